/*
 * Handles the item chosen from the popup opened by the mark-unsafe button. It reaches the adapter
 * and row holder through the click listener that created it.
 */
package wifiscanner;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import org.lanmetix.hackunalite.R;

class MarkUnsafeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MarkUnsafeClickListener clickListener;

    MarkUnsafeMenuListener(MarkUnsafeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the unsafe item changes anything: it hides the mark-unsafe button, shows the
        // mark-safe button and writes status 0 for the MAC in the button's tag. The safe item only
        // shows a toast.
        switch (item.getItemId()) {
            case R.id.safe:
                Toast.makeText(clickListener.adapter.context, "Mark Safe", Toast.LENGTH_SHORT).show();
                break;

            case R.id.unsafe: {
                clickListener.holder.markUnsafeButton.setVisibility(View.GONE);
                clickListener.holder.markSafeButton.setVisibility(View.VISIBLE);
                clickListener.adapter.updateSafeStatus((String) clickListener.holder.markUnsafeButton.getTag(), 0);
                Toast.makeText(clickListener.adapter.context, "Mark Unsafe", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // Returns false in both cases, so the click is reported as not consumed.
        return false;
    }
}
