/*
 * Handles the mark-safe button. A click opens the optionmenu2 popup anchored on that button, and
 * MarkSafeMenuListener handles the chosen item, reaching the adapter and row through this
 * listener.
 */
package wifiscanner;

import android.view.View;
import android.widget.PopupMenu;

import org.lanmetix.hackunalite.R;

class MarkSafeClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final DeviceListAdapter.DeviceViewHolder holder;

    MarkSafeClickListener(DeviceListAdapter adapter, DeviceListAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is used for the popup. The anchor is this holder's button, so the
        // menu opens at the row that was clicked.
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.markSafeButton);
        popupMenu.inflate(R.menu.optionmenu2);

        popupMenu.setOnMenuItemClickListener(new MarkSafeMenuListener(this));
        popupMenu.show();
    }
}
