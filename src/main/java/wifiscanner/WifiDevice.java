/*
 * Holds one scanned network device: its IP, MAC, raw address bytes, hostname, vendor and icon
 * resource. The four-argument constructor fills in the vendor through MacVendorLookup. It then
 * picks the icon through DeviceIconResolver from that vendor.
 */
package wifiscanner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class WifiDevice {
    private final String ip;
    private final String mac;
    /**
     * Raw address bytes, used to sort the list by IP.
     */
    private final byte[] addressBytes;
    private String hostname;
    private String vendor;
    private int iconRes;

    public WifiDevice(String ip, String mac) throws UnknownHostException {
        this.ip = ip;
        // Resolves the address when the object is built. A literal IP needs no lookup; a name that
        // cannot be resolved throws UnknownHostException.
        this.addressBytes = InetAddress.getByName(ip).getAddress();
        this.mac = mac;
    }

    public WifiDevice(String ip, String mac, MacVendorLookup vendorLookup, DeviceIconResolver iconResolver) throws IOException {
        this(ip, mac);
        // The vendor must be loaded first, because resolveIcon reads it.
        loadVendor(vendorLookup);
        resolveIcon(iconResolver);
    }

    public static String vendorFromMac(String mac, MacVendorLookup vendorLookup) {
        // Passes only the first eight characters of the MAC. lookupVendor takes the same prefix
        // again, so the result is the same as passing the full MAC.
        return vendorLookup.lookupVendor(mac.substring(0, 8));
    }

    private void resolveIcon(DeviceIconResolver resolver) {
        iconRes = resolver.resolveIcon(vendor, mac, ip);
    }

    private void loadVendor(MacVendorLookup vendorLookup) {
        this.vendor = vendorFromMac(mac, vendorLookup);
    }

    public byte[] getAddressBytes() {
        return addressBytes;
    }

    public String getHostname() {
        // Stays null until setHostname is called.
        return hostname;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getVendor() {
        return vendor;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}
