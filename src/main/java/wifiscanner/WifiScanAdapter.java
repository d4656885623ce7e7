/*
 * Binds WifiDevice objects to scan result rows and can reorder them by IPv4 address. The adapter
 * keeps the caller's list. sortByIp sorts that list in place and then refreshes every row.
 */
package wifiscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.lanmetix.hackunalite.R;

public class WifiScanAdapter extends RecyclerView.Adapter<WifiScanAdapter.WifiViewHolder> {

    private Context context;
    private List<WifiDevice> devices;

    public WifiScanAdapter(Context context, List<WifiDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(WifiViewHolder viewHolder, final int position) {

        WifiDevice device = devices.get(position);
        // The hostname is null until it has been set on the device.
        viewHolder.deviceName.setText(device.getHostname());
        viewHolder.ip.setText(device.getIp());
        viewHolder.mac.setText(device.getMac());
        viewHolder.vendor.setText(device.getVendor());
        viewHolder.icon.setImageResource(device.getIconRes());
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the adapter's own context, not the parent's, for inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.wifiscanner_listrow, viewGroup, false);
        return new WifiViewHolder(view);
    }

    public void sortByIp() {
        // Sorts the same list the caller passed in, so the caller sees the new order too.
        Collections.sort(devices,
                (d1,d2) -> compareByIp(d1,d2));
        notifyDataSetChanged();
    }

    private static int compareByIp(WifiDevice d1, WifiDevice d2) {
        return ByteBuffer.wrap(d1.getAddressBytes()).getInt() - ByteBuffer.wrap(d2.getAddressBytes()).getInt();
    }

    public class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName, ip, mac, vendor;
        public ImageView icon;

        public WifiViewHolder(View view) {
            super(view);
            deviceName = view.findViewById(R.id.rowDevicename);
            ip = view.findViewById(R.id.rowIp);
            mac = view.findViewById(R.id.rowMac);
            vendor = view.findViewById(R.id.rowVendor);
            icon = view.findViewById(R.id.rowIcon);
        }
    }
}
