/*
 * Runs as a foreground service that reads the kernel ARP table once when it starts and then every
 * ten seconds. It sends one broadcast for each device row, carrying the device's IP, MAC, vendor
 * name and icon resource. onCreate prepares the single broadcast intent. onStartCommand posts the
 * ongoing notification, scans once, and starts one worker thread running the loop, guarded by the
 * volatile running flag that onDestroy clears. Each loop pass first deletes the app's cache
 * directory. Vendor names come from a MAC-prefix search of a bundled asset list, and icons come
 * from ordered substring rules over the vendor text, the MAC and the IP.
 */
package org.lanmetix.hackunalite.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.lanmetix.hackunalite.R;
import wifiscanner.WifiDevice;
import org.lanmetix.hackunalite.network.DeviceList;

public class ForegroundPolice extends Service {

    WifiManager wifiManager;
    /**
     * A single Intent is reused for every device. scanArpTable overwrites its four extras before
     * each send.
     */
    Intent broadcastIntent;
    DhcpInfo dhcpInfo;
    /**
     * Set by onStartCommand and cleared by onDestroy. It is volatile so the worker thread sees the
     * change without locking. It also stops a repeated start command from launching a second loop.
     */
    private volatile boolean running;
    private List<WifiDevice> devices = new ArrayList<WifiDevice>();
    ArrayList<String> ips = new ArrayList<>();
    ArrayList<String> macs = new ArrayList<>();
    /**
     * The IP of the row being processed. getDeviceIcon reads this field, so it must be set before
     * that call.
     */
    String deviceIp;
    String vendor;
    int deviceIcon;
    private IBinder binder = new ForegroundPolice.LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Service Demo", "In OnBind");
        return binder;
    }

    public class LocalBinder extends Binder {

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Receivers must register for exactly this action string to get the device broadcasts,
        // which go to this app's own receivers only.
        broadcastIntent = new Intent("org.lanmetix.hackuna002.displayevent");
        broadcastIntent.setPackage(getPackageName());
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Read once when the service is created and not refreshed afterwards.
        dhcpInfo = wifiManager.getDhcpInfo();

        DeviceList arpTable = new DeviceList(this.devices);

    }





    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel id must match one registered by the Application class, or the notification
        // has no channel on newer platform versions.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "exampleServiceChannel")
            .setContentTitle("Securing WiFi!")
            .setContentText("Hackuna finding hacker");


        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText("Hackuna is Working...");
        bigText.setBigContentTitle("Securing WiFi!");
        notification.setStyle(bigText);

        notification.setSmallIcon(R.drawable.dragon);

        // High priority, so the service notification is shown prominently while the service
        // runs.
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setCategory(NotificationCompat.CATEGORY_MESSAGE);

        Notification notifi = notification.build();


        // Runs on every start command, before the running check, so the service is promoted to the
        // foreground even when a loop already exists.
        startForeground(3, notifi);

        // A repeated start command keeps the loop that is already running.
        if (running) return Service.START_STICKY;
        // The first scan runs on the thread that called onStartCommand, so its broadcasts go out
        // before the loop's first ten-second wait.
        scanArpTable();
        running = true;

        // If policeLoop throws a NullPointerException, the thread rescans once and enters the loop
        // again. The retry is not wrapped, so a second exception propagates out of run.
        new Thread(new Runnable() {
            public void run() {
                try {
                    policeLoop();
                } catch (NullPointerException e) {
                    scanArpTable();
                    policeLoop();
                }

            }
        }).start();
        return Service.START_STICKY;

    }

    /**
     * Each pass sleeps ten seconds and then checks running again, so a stop during the sleep skips
     * that pass's work. An interrupt is only logged, and the loop then goes back to its condition.
     */
    private void policeLoop() {
        while (running) {
            try {
                Thread.sleep(10000);
                if (running) {

                    clearCache(getApplicationContext());
                    scanArpTable();
                    Log.d("ServiceRunnable", "Entering findHacker();");
                }
            } catch (InterruptedException e) {
                Log.i("Service Demo", "Thread Interrupted");
            }
        }

    }



    private  void stopPolice() {
        this.running = false;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i("Service Demo", "In OnReBind");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolice();
        Log.i("Service Demo", "Service Destroyed");

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Service Demo", "In onUnbind");
        return false;
    }

    private void scanArpTable() {
        BufferedReader br = null;
        String line;

        // Every scan starts from empty lists, so macs and ips hold only the rows accepted in the
        // current read.
        devices.clear();
        ips.clear();
        macs.clear();
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));

            while ((line = br.readLine()) != null) {
                String[] divide = line.split(" +");
                if (divide != null && divide.length >= 4) {
                    String ip = divide[0];
                    String macghost = "00:00:00:00:00:00";
                    boolean isNotTaken = true;
                    String mac = divide[3];

                    // matches() checks the whole string: exactly 17 characters with a colon at
                    // every third position.
                    if (mac.matches("..:..:..:..:..:..")) {
                        for (int x = 0; x < macs.size(); x++) {
                            if (macs.get(x).equals(mac)) {
                                isNotTaken = false;
                                break;
                            }
                        }
                        // The all-zero MAC is skipped the first time it appears. Because it is
                        // never added to macs, it is skipped every time.
                        if (mac.equals(macghost) && isNotTaken)
                            continue;
                        Log.d("TEST", "Resultsssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");

                        // Opens and searches the asset list once for every accepted row.
                        vendor = lookupVendor(mac);

                        deviceIp = ip;
                        deviceIcon = getDeviceIcon(vendor, mac);
                        ips.add(ip);
                        macs.add(mac);

                        // "vendormac" carries the drawable id from getDeviceIcon, not the MAC. The
                        // MAC is sent under "mac".
                        broadcastIntent.putExtra("getvendor", vendor);
                        broadcastIntent.putExtra("vendormac", deviceIcon);
                        broadcastIntent.putExtra("ip", ip);
                        broadcastIntent.putExtra("mac", mac);
                        sendBroadcast(broadcastIntent);

                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the app's cache directory itself along with everything in it. Any exception is
     * caught and printed, so the loop keeps running.
     */
    public static void clearCache(Context context) {
        try {

            File dir = context.getCacheDir();

            deleteRecursive(dir);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Works depth-first: children are deleted before their directory. The first child that fails
     * makes the method return false at once, leaving the remaining siblings and the directory in
     * place. A null path, or one that is neither a directory nor a file, returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {



        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {

            String[] children = fileOrDirectory.list();

            for (int i = 0; i < children.length; i++)

            {

                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));

                if (!success) {

                    return false;

                }

            }

            return fileOrDirectory.delete();

        }



        return fileOrDirectory != null && fileOrDirectory.isFile() && fileOrDirectory.delete();

    }

    /**
     * The checks run in order and the first match picks the icon, so the broad vendor test near
     * the end applies only when no earlier, more specific string matched. Matching is
     * case-sensitive substring search on vendor and mac, plus exact comparison of the deviceIp
     * field with three addresses. When nothing matches, the default android drawable is returned.
     */
    public int getDeviceIcon(String vendor, String mac) {
        int icon = R.drawable.android;

        if (vendor.contains("Wireless") ||
            vendor.contains("Cisco") ||
            vendor.contains("TP-LINK") ||
            vendor.contains("D-Link") ||
            vendor.contains("Ubiquiti") ||
            vendor.contains("Linksys") ||
            vendor.contains("Securifi") ||
            vendor.contains("Open Mesh") ||
            vendor.contains("Netgear") ||
            vendor.contains("Router") ||
            mac.contains("8C2505") || deviceIp.equals("192.168.254.254") || deviceIp.equals("192.168.1.1")
            || deviceIp.equals("192.168.0.1") || vendor.contains("Network")) {
            icon = R.drawable.router;

        } else if (vendor.contains("Apple (PCI bus Macs)")
            || vendor.contains("Lite-On")
            || mac.contains("00:16:Cb")
            || mac.contains("78:31:c1")
            || mac.contains("28:cf:da")
            || mac.contains("e0:f8:47")
            || mac.contains("00:1e:52")
            || mac.contains("00:1e:c2")
            || mac.contains("70:56:81")
            || mac.contains("68:5b:35")
            || mac.contains("00:25:00")
            || mac.contains("f8:1e:df")
            || mac.contains("d4:9a:20")
            || mac.contains("80:e6:50")
            || mac.contains("00:17:f2")
            || mac.contains("00:03:93")
            || mac.contains("00:0a:27")
            || mac.contains("00:0a:95")
            || mac.contains("00:0d:93")
            || mac.contains("00:11:24")
            || mac.contains("00:14:51")
            || mac.contains("00:16:cb")
            || mac.contains("00:19:e3")
            || mac.contains("00:1b:63")
            || mac.contains("00:1d:4f")
            || mac.contains("00:30:65")
            || mac.contains("00:50:e4")
            || vendor.contains("Apple (PCI Mac)")
            || mac.contains("08:00:07")
            || mac.contains("00:10:fa")
            || mac.contains("b4:8b:19")
            || mac.contains("4c:74:bf")
            || mac.contains("20:a2:e4")) {
            icon = R.drawable.apple;

        } else if (vendor.contains("Giga-Byte")) {
            icon = R.drawable.computer;

        } else if (vendor.contains("Intel Corporate") ||
            vendor.contains("Liteon") ||
            vendor.contains("Dell Inc.") ||
            vendor.contains("Toshiba") ||
            vendor.contains("Rosewill") ||
            vendor.contains("Realtek") ||
            vendor.contains("Microtech") ||
            vendor.contains("Elitegroup") ||
            vendor.contains("IBM") ) {
            icon = R.drawable.laptop;
        }


        else if (vendor.contains("Samsung")||
            vendor.contains("ASUSTek")||
            vendor.contains("vivo")||
            vendor.contains("Murata")||
            vendor.contains("Mobile")||
            vendor.contains("Nokia")||
            vendor.contains("HUAWEI")||
            vendor.contains("Xiaomi")) {
            icon = R.drawable.android;
        }


        // Others
        else if (vendor.contains("Nest Labs Inc.")
            || vendor.contains("Avtec")) {
            icon = R.drawable.camera;
        }
        else if (vendor.contains("Hitachi Reftechno, Inc.")) {
            icon = R.drawable.refrigerator;
        }
        else if (vendor.contains("Apple")) {
            icon = R.drawable.iphone;

        }
        return icon;
    }

    public String intToIp(int addr) {
        return ((addr & 0xFF) + "." +
            ((addr >>>= 8) & 0xFF) + "." +
            ((addr >>>= 8) & 0xFF) + "." +
            ((addr >>>= 8) & 0xFF));
    }

    /**
     * Each lookupVendor call resets and writes these fields. lookupResult keeps the answer from
     * the most recent call.
     */
    public boolean lookupActive = true;
    public String lookupResult = "";

    /**
     * Matches the MAC's first six hex digits against maclist.txt and returns the matching line
     * with those digits removed. For example, "8c:25:05:aa:bb:cc" searches for "8C2505". The first
     * line of the file is read and never compared, and an empty line ends the search. Each call
     * searches for its own MAC.
     */
    public String lookupVendor(String mac) {
        // This code section searches for the vendor info in asset files(maclist.txt).

        BufferedReader reader;
        String line;
        AssetManager assetManager = getAssets();
        lookupActive = true;
        lookupResult = "";
        try {
            // scanArpTable passes only MACs that match the 17-character pattern, so twelve
            // characters remain after the colons are removed, and the first six form the prefix.
            String oui = mac.toUpperCase().replace(":", "").substring(0, 6);
            InputStream file = assetManager.open("maclist.txt");
            reader = new BufferedReader(new InputStreamReader(file));
            line = reader.readLine();
            // A match sets lookupActive to false and ends the search.
            while (line != null && lookupActive) {
                line = reader.readLine();
                if (line == null || line.equals("")) {
                    break;
                }
                if (line.contains(oui)) {
                    String vendorName = line.replace(oui, "");
                    vendorName.replace("\\s+", "");
                    lookupResult = vendorName;
                    lookupActive = false;
                    reader.close();
                    return vendorName;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // No match, an empty line and end of file all leave lookupResult empty, and it then
        // becomes "Unknown".
        if (lookupResult.equals("")) {
            lookupResult = "Unknown";
        }
        return lookupResult;
    }
}
