/*
 * Handles the item chosen from the popup opened by the mark-safe button. It reaches the adapter
 * and row holder through the click listener that created it.
 */
package wifiscanner;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import org.lanmetix.hackunalite.R;

class MarkSafeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MarkSafeClickListener clickListener;

    MarkSafeMenuListener(MarkSafeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the safe item changes anything: it hides the mark-safe button, shows the
        // mark-unsafe button and writes status 1 for the MAC in the button's tag. The unsafe item
        // only shows a toast.
        switch (item.getItemId()) {
            case R.id.safe: {
                clickListener.holder.markSafeButton.setVisibility(View.GONE);
                clickListener.holder.markUnsafeButton.setVisibility(View.VISIBLE);
                clickListener.adapter.updateSafeStatus((String) clickListener.holder.markSafeButton.getTag(), 1);
                Toast.makeText(clickListener.adapter.context, "Mark Safe", Toast.LENGTH_SHORT).show();
                // Returns false in both cases, so the click is reported as not consumed.
                return false;
            }

            case R.id.unsafe:
                Toast.makeText(clickListener.adapter.context, "Mark Unsafe", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }
}
