/*
 * Handles the mark-unsafe button. A click opens the same optionmenu2 popup, anchored on this
 * button, and MarkUnsafeMenuListener handles the chosen item, reaching the adapter and row through
 * this listener.
 */
package wifiscanner;

import android.view.View;
import android.widget.PopupMenu;

import org.lanmetix.hackunalite.R;

class MarkUnsafeClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final DeviceListAdapter.DeviceViewHolder holder;

    MarkUnsafeClickListener(DeviceListAdapter adapter, DeviceListAdapter.DeviceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The anchor is this holder's mark-unsafe button, so the menu opens at the row that was
        // clicked.
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.markUnsafeButton);
        popupMenu.inflate(R.menu.optionmenu2);

        popupMenu.setOnMenuItemClickListener(new MarkUnsafeMenuListener(this));
        popupMenu.show();
    }
}
