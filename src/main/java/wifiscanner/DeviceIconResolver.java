/*
 * Maps a scanned device to a drawable resource, then to a label string. It uses the last octet of
 * the IP, substring tests on the vendor name and known MAC prefixes. resolveIcon stores its result
 * in iconResId, and getIconLabel reads that field. The label therefore describes the most recent
 * resolveIcon call.
 */
package wifiscanner;

import android.content.Context;
import android.content.res.Resources;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.WiFiScanner;

public class DeviceIconResolver {
    int iconResId;
    Context context;
    /**
     * Reads WiFiScanner.appContext when the object is constructed, so that context must be set
     * before any instance is created.
     */
    Resources resources = (context = WiFiScanner.appContext).getResources();

    public int resolveIcon(String vendor, String mac, String ip) {
        if (ip.split("\\.")[3].equals("1")) {
            iconResId = R.drawable.router;
            return iconResId;
        } else if (vendor.contains("Apple (PCI bus Macs)") ||
                vendor.contains("Lite-On") ||
                mac.contains("00:16:Cb") ||
                mac.contains("78:31:c1") ||
                mac.contains("28:cf:da") ||
                mac.contains("e0:f8:47") ||
                mac.contains("00:1e:52") ||
                mac.contains("00:1e:c2") ||
                mac.contains("70:56:81") ||
                mac.contains("68:5b:35") ||
                mac.contains("00:25:00") ||
                mac.contains("f8:1e:df") ||
                mac.contains("d4:9a:20") ||
                mac.contains("80:e6:50") ||
                mac.contains("00:17:f2") ||
                mac.contains("00:03:93") ||
                mac.contains("00:0a:27") ||
                mac.contains("00:0a:95") ||
                mac.contains("00:0d:93") ||
                mac.contains("00:11:24") ||
                mac.contains("00:14:51") ||
                mac.contains("00:16:cb") ||
                mac.contains("00:19:e3") ||
                mac.contains("00:1b:63") ||
                mac.contains("00:1d:4f") ||
                mac.contains("00:30:65") ||
                mac.contains("00:50:e4") ||
                vendor.contains("Apple (PCI Mac)") ||
                mac.contains("08:00:07") ||
                mac.contains("00:10:fa") ||
                mac.contains("b4:8b:19") ||
                mac.contains("4c:74:bf") ||
                mac.contains("20:a2:e4")) {
            // contains is case-sensitive, so each MAC prefix matches only in the case written
            // here. That is why one prefix is listed both as "00:16:Cb" and as "00:16:cb".
            iconResId = R.drawable.apple;
            return iconResId;
        } else if (mac.contains("30:9c:23") || vendor.contains("Giga-Byte") || vendor.contains("MSI") ||
                vendor.contains("GIGA-BYTE")) {
            iconResId = R.drawable.desktop;
            return iconResId;
        } else if (vendor.contains("Intel") || vendor.contains("Liteon") || vendor.contains("Dell") ||
                vendor.contains("Toshiba") || vendor.contains("Rosewill") || vendor.contains("Realtek") ||
                vendor.contains("Microtech") || vendor.contains("Elitegroup") || vendor.contains("IBM") ||
                vendor.contains("Hon Hai Precision")) {
            iconResId = R.drawable.laptop;
            return iconResId;
        } else if (vendor.contains("Samsung") || vendor.contains("ASUS") || vendor.contains("Vivo") ||
                vendor.contains("Murata") || vendor.contains("Nokia") || vendor.contains("Oppo") ||
                vendor.contains("Mobile") || vendor.contains("Huawei") || vendor.contains("Xiaomi") ||
                vendor.contains("Motorola") || vendor.contains("Realme") || vendor.contains("Poco")) {
            iconResId = R.drawable.android;
            return iconResId;
        } else if (vendor.contains("Nest Labs Inc.") || vendor.contains("Avtec")) {
            iconResId = R.drawable.camera;
            return iconResId;
        } else if (vendor.contains("Hitachi Reftechno, Inc.")) {
            iconResId = R.drawable.refrigerator;
            return iconResId;
        } else if (vendor.contains("Apple")) {
            iconResId = R.drawable.iphone;
            return iconResId;
        } else {
            // Fallback for any vendor and MAC not matched above. A null vendor throws
            // NullPointerException at the first vendor test, unless the IP already matched the
            // router branch.
            iconResId = R.drawable.circle_unknown;
            return iconResId;
        }
    }

    public String getIconLabel() {
        if (iconResId == R.drawable.router) {
            return resources.getString(R.string.deviceIcon_router);
        } else if (iconResId == R.drawable.apple) {
            return resources.getString(R.string.deviceIcon_mac);
        } else if (iconResId == R.drawable.desktop) {
            return resources.getString(R.string.deviceIcon_computer);
        } else if (iconResId == R.drawable.laptop) {
            return resources.getString(R.string.deviceIcon_laptop);
        } else if (iconResId == R.drawable.android || iconResId == R.drawable.iphone) {
            return resources.getString(R.string.deviceIcon_mobile);
        } else if (iconResId == R.drawable.camera) {
            return resources.getString(R.string.deviceIcon_camera);
        } else if (iconResId == R.drawable.refrigerator) {
            return resources.getString(R.string.deviceIcon_refrigerator);
        } else if (iconResId == R.drawable.circle_unknown) {
            return resources.getString(R.string.deviceIcon_generic);
        } else {
            // Reached only if iconResId matches none of the icons above, for example when
            // resolveIcon has not yet been called and the field is still 0.
            return "Device";
        }
    }
}
