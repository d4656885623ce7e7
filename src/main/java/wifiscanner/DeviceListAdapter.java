/*
 * Binds scanned devices to list rows. Each row has two buttons that open a popup for setting the
 * device's status. DeviceHistoryDb holds the status per MAC. Binding a row registers its MAC and
 * shows the button that fits the stored status. The click and menu listener classes then write the
 * new status back through updateSafeStatus.
 */
package wifiscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.lanmetix.hackunalite.R;

import app.db.DeviceHistoryDb;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    private List<HackerItem> devices;
    public Context context;

    private DeviceHistoryDb markStore;

    /**
     * Passes value to the store for this MAC and returns whatever setSafeStatus returns.
     */
    public int updateSafeStatus(String macAddress, int value) {
        return markStore.setSafeStatus(macAddress, value);
    }

    public DeviceListAdapter(List<HackerItem> devices, Context context) {
        this.devices = devices;
        this.context = context;

        markStore = new DeviceHistoryDb(context);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as both item ID and view type, so each position gets its own view type
        // and holders are not reused across positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, final int position) {
        HackerItem device = devices.get(position);

        // Called on every bind with 0, so each MAC shown in the list is passed to the store.
        markStore.addDevice(device.getMac(), 0);

        viewHolder.icon.setImageResource(device.getIcon());
        viewHolder.deviceName.setText(device.getDeviceName());
        viewHolder.brand.setText(device.getBrand());
        viewHolder.ip.setText(device.getIp());
        viewHolder.mac.setText(device.getMac());
        viewHolder.date.setText(device.getDate());
        viewHolder.wifi.setText(device.getWifi());

        if (markStore == null) {
            markStore = new DeviceHistoryDb(viewHolder.mac.getContext());
        }

        // Both buttons carry the MAC as a tag. The menu listeners read it back from the tag
        // instead of from the device list.
        viewHolder.markSafeButton.setTag(device.getMac());
        viewHolder.markUnsafeButton.setTag(device.getMac());

        // If the store reports the MAC as unsafe, only the mark-safe button is shown; otherwise
        // only the mark-unsafe button is.
        if (markStore.isUnsafe(device.getMac())) {
            viewHolder.markSafeButton.setVisibility(View.VISIBLE);
            viewHolder.markUnsafeButton.setVisibility(View.GONE);
        } else {
            viewHolder.markSafeButton.setVisibility(View.GONE);
            viewHolder.markUnsafeButton.setVisibility(View.VISIBLE);
        }

        // Fresh listeners are created on each bind, so each one refers to the holder it was bound
        // to.
        viewHolder.markSafeButton.setOnClickListener(new MarkSafeClickListener(this, viewHolder));
        viewHolder.markUnsafeButton.setOnClickListener(new MarkUnsafeClickListener(this, viewHolder));
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter is the view type, which getItemViewType sets to the position.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hacker_list_row, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName, ip, mac, brand, date, wifi;
        public ImageView icon;
        public Button markSafeButton, markUnsafeButton;

        public DeviceViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.rowHIcon);
            deviceName = view.findViewById(R.id.rowHDevice);
            brand = view.findViewById(R.id.rowHBrand);
            ip = view.findViewById(R.id.rowHIp);
            mac = view.findViewById(R.id.rowHMac);
            date = view.findViewById(R.id.rowHDate);
            wifi = view.findViewById(R.id.rowHWifi);
            markSafeButton = view.findViewById(R.id.markSafe);
            markUnsafeButton = view.findViewById(R.id.markUnSafe);
        }
    }
}
