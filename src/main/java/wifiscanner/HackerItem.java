/*
 * Immutable holder for one list row. All seven values are set once in the constructor and only
 * read through getters, with no checks, so any string may be null.
 */
package wifiscanner;

/**
 * One row of the busted-hackers list.
 */
public class HackerItem {
    private final int icon;
    private final String deviceName;
    private final String brand;
    private final String ip;
    private final String mac;
    private final String wifi;
    /**
     * The date is kept as the string the caller gives; nothing here parses or formats it.
     */
    private final String date;

    public HackerItem(int icon, String deviceName, String brand, String ip, String mac, String wifi, String date) {
        this.icon = icon;
        this.deviceName = deviceName;
        this.brand = brand;
        this.ip = ip;
        this.mac = mac;
        this.wifi = wifi;
        this.date = date;
    }

    public int getIcon() {
        return icon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getBrand() {
        return brand;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getWifi() {
        return wifi;
    }

    public String getDate() {
        return date;
    }
}
