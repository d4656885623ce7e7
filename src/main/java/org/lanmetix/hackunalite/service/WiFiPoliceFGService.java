/*
 * Runs a bound foreground service that watches the Wi-Fi gateway's ARP entry for a MAC change and
 * reacts when the change persists. onStartCommand starts a monitor thread that wakes every five
 * seconds. Each time it reads the neighbour table, finds the gateway row and compares its IP and
 * MAC with the baseline stored in settingsDb. When they differ, it checks the change again, picks
 * the neighbour that shares the gateway's MAC, and records it in BustedHackerStore. It then posts
 * a high-priority notification, disconnects Wi-Fi and clears the protection status. The
 * alertMessage, alertDetail and alertIcon fields it writes are read back by bound clients through
 * LocalBinder.
 */
package org.lanmetix.hackunalite.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.db.SecondaryDbHelper;
import app.db.BlockedDeviceLog;
import app.db.BustedHackerStore;
import app.db.BlockerSettings;
import app.db.ProtectionState;
import app.db.DeviceHistoryDb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lanmetix.hackunalite.util.PrefsManager;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.WiFiPolice;

public class WiFiPoliceFGService extends Service {

    /**
     * Network snapshot fields, refreshed by onCreate and by several branches of monitorLoop.
     * gatewayIp and yourIp hold dotted-quad strings built by formatIp.
     */
    public String ssid;
    public String bssid;
    public String gatewayIp;
    public String yourIp;
    /**
     * Set only when a gateway MAC change is being confirmed; hackerIp can also take the literal
     * value "Anonymous" when no neighbour row could be picked.
     */
    String hackerIp;
    String hackerMac;
    /**
     * Both indexes persist between calls: findGatewayIndex and findHackerIndex return the stored
     * value when no row matches, so callers check them against the list size.
     */
    public int gatewayIndex;
    public  int hackerIndex;
    /**
     * True while the platform hides the SSID; exposed through isSsidDenied.
     */
    boolean ssidDenied;
    /**
     * Shared stop flag for every monitor thread started by onStartCommand. It is set true there
     * and cleared by stopMonitoring.
     */
    private boolean running;
    BlockedDeviceLog settingsDb;
    BustedHackerStore logDb;
    /**
     * Static, and replaced with a new instance each time a gateway MAC change is being confirmed.
     */
    static   DeviceHistoryDb deviceDb;
    ProtectionState statusDb;
    /**
     * Delay between monitor iterations; each round sleeps this long before doing any work, so the
     * first check happens five seconds after start.
     */
    final static private long ONE_LOOP = 5000;//Millisecond
    int alertIcon;
    /**
     * Text for bound clients, written by monitorLoop and read through getAlertMessage and
     * getAlertDetail.
     */
    public String alertMessage;
    public String alertDetail;
    public String networkName;
    WifiManager wifiManager;
    DhcpInfo dhcpInfo;
    private IBinder myServiceBinder = new LocalBinder();

    /**
     * Results shared by the MAC vendor lookups. lastLookupResult is written by five of the lookup
     * methods, so each call overwrites what the previous one left.
     */
    public String lastVendorName  = "";
    public String lastLookupResult  = "";
    /**
     * One flag per lookup method. Each is set true at the start of its lookup and false when a
     * matching line is found, ending that method's read loop.
     */
    public boolean deviceLookupPending = true;
    public boolean vendorLookupPending = true;
    public boolean iconLookupPending = true;
    public boolean brandLookupPending = true;
    public boolean macNameLookupPending = true;
    public boolean brandNameLookupPending = true;
    public boolean vendorTypeLookupPending =  true;

    /**
     * Parallel lists filled by loadArpTable: entry i of macList is the MAC of the address at entry
     * i of ipList. Both are cleared at the start of every load.
     */
    ArrayList<String> ipList = new ArrayList<>();
    ArrayList<String> macList = new ArrayList<>();
    /**
     * MACs that triggered an alert; they are appended, and nothing in this class reads them back.
     */
    ArrayList<String> alertedMacs = new ArrayList<>();
    /**
     * Refreshed from PrefsManager.isWifiBlocked() before each alert; it chooses between the
     * detailed and the reduced alert text.
     */
    private boolean premiumActive = false;
    static {
        // Loads the native library behind nativeIPNeigh when the class is first initialised, so
        // the native method is bound before loadArpTable can call it on Android 11 and later.
        System.loadLibrary("ipneigh");
    }

    /**
     * Lets a client in the same process that binds to the service get the service object itself
     * and call its public getters.
     */
    public class LocalBinder extends Binder {
        public WiFiPoliceFGService getService(){
            return WiFiPoliceFGService.this;
        }
    }

    /**
     * Called at the start of every monitor iteration. Any exception from the recursive delete,
     * including one from a directory listing that returns null, is printed and ignored.
     */
    public static void clearCache(Context context)

    {

        try {

            //Delete Cache File

            deleteRecursive(context.getCacheDir());

        } catch (Exception e) {

            e.printStackTrace();

        }



    }


    /**
     * Deletes depth-first: children first, then the directory itself, since a non-empty directory
     * can't be removed. It returns false as soon as any child fails, leaving the remaining
     * siblings and the parent in place. A null argument or a path that is neither file nor
     * directory gives false.
     */
    public static boolean deleteRecursive(File dir)

    {

        if (dir!=null && dir.isDirectory())

        {

            String[] children = dir.list();

            for (int i = 0; i < children.length; i++)

            {

                // Recurses into subdirectories; plain files fall to the isFile branch below.
                boolean success = deleteRecursive(new File(dir, children[i]));

                if (!success)

                {

                    return false;

                }

            }

            // Reached only when every child was deleted, so the directory is now empty.
            return dir.delete();

        }

        else if(dir!= null && dir.isFile())

        {

            return dir.delete();

        }

        else

        {

            return false;

        }

    }



    /**
     * Every bind gets the same LocalBinder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Service Demo", "In OnBind");
        return myServiceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Service Demo", "In onUnbind");
        // Returning true asks the system to call onRebind, rather than onBind, when a client binds
        // again after all clients have unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i("Service Demo", "In OnReBind");
    }

    // ===Foreground Implementation===

    @Override
    public void onCreate() {
        super.onCreate();

        // Opens the helpers with the application context so they don't hold on to the service's
        // own context.
        BlockerSettings preferencesDb  = new BlockerSettings(getApplicationContext(), null, null, 1);
        statusDb = new ProtectionState(getApplicationContext(), null, null, 1);
        SecondaryDbHelper addedSettingsDb = new SecondaryDbHelper(getApplicationContext(), null, null, 1);
        settingsDb = new BlockedDeviceLog(getApplicationContext(), null, null, 1);

        // Takes an initial network snapshot so gatewayIp and yourIp are set before the first
        // monitor round, which starts at least five seconds later.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID();
        bssid = wifiInfo.getBSSID();
        dhcpInfo = wifiManager.getDhcpInfo();
        // DhcpInfo holds addresses as ints, turned into dotted text by formatIp.
        gatewayIp = String.valueOf(formatIp(dhcpInfo.gateway));
        yourIp = String.valueOf(formatIp(dhcpInfo.ipAddress));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the running flag so the monitor thread exits at its next check instead of working
        // on after the service is gone.
        stopMonitoring();
        Log.i("Service Demo", "Service Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // build a custom notification
        if(statusDb.getStatus() == 1) {
            Notification notification = new NotificationCompat.Builder(WiFiPoliceFGService.this, "Alert")
                    .setContentTitle("Hackuna is Working!")
                    .setContentText("Blocking WiFi Hackers....")
                    .setSmallIcon(R.drawable.cowled)
                    .setOngoing(true)
                    .build();
            // Id 1 is shared with the detection notifications, so a detection replaces this
            // ongoing notice instead of adding a second one.
            startForeground(1, notification);
        }
        Log.i("Foreground", "In onStartCommend, thread id: "
                + Thread.currentThread().getId());
        // Set before the thread starts so the loop's first check sees it true. Each onStartCommand
        // call starts another thread; all of them share this flag and stop together when it is
        // cleared.
        running = true;
        // set up the monitor thread

        Thread monitor = new Thread(new Runnable() {
            @Override
            public void run() {
                monitorLoop();
            }
        });
        monitor.start();
        // START_STICKY asks the system to recreate the service after it kills it for memory, and
        // to call onStartCommand again, which starts a new monitor thread.
        return Service.START_STICKY;
    }

    /**
     * Sends a reachability probe to every address in yourIp's /24 on a separate thread and only
     * logs the ones that reply. The sweep covers 256 addresses at 200 ms each and can take about
     * 51 seconds, so with a five-second loop several sweeps can be running at once.
     */
    private void scanSubnet()
    {
        // The Wi-Fi address is read again because it may have changed since onCreate.
        wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        dhcpInfo = wifiManager.getDhcpInfo();
        yourIp = String.valueOf(formatIp(dhcpInfo.ipAddress));
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Binds the probes to the interface that owns yourIp, so they leave through
                    // the Wi-Fi interface.
                    NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(yourIp));
                    //it will return 0 to 255
                    for(int i=0; i <= 255; i++){
                        int timeout = 200; //milis second
                        String ping = yourIp;
                        String ip = ping.substring(0,ping.lastIndexOf('.')+1)+i;
                        InetAddress inetAddress = InetAddress.getByName(ip);
                        // Arguments are the interface, a 200 ms timeout and a hop limit of 50. Any
                        // IOException ends the whole sweep silently.
                        if(inetAddress.isReachable(networkInterface, timeout, 50)){
                            Log.d("Ping: ", inetAddress.getHostAddress());
                        }
                    }
                } catch (IOException e) {
                }

            }
        });
        newThread.start();

    }

    /**
     * Refills ipList and macList from the kernel neighbour table. Android 11 and later use the
     * native helper, Android 10 runs "ip neighbor", and older versions parse /proc/net/arp. On 10
     * and later it reads the table twice: once only to test that access works, then again to read
     * the rows. On any failure the lists are left empty or partly filled, and nothing is thrown to
     * the caller.
     */
    private void loadArpTable()
    {

            // Both lists are cleared together, so they stay the same length and every early return
            // leaves them empty.
            ipList.clear();
            macList.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Process process = null;
                // Starts as a nonzero value so any path that never sets it counts as a failure
                // below.
                int status = 255;
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Get the IO streams
                        ParcelFileDescriptor[] pfds = ParcelFileDescriptor.createPipe();
                        // The native side writes into the write end; the read end is wrapped so
                        // closing the stream also closes that descriptor.
                        ParcelFileDescriptor readPfd = pfds[0], writePfd = pfds[1];
                        // detachFd gives up this object's ownership of the descriptor, so from
                        // here the native code is responsible for closing the write end.
                        ParcelFileDescriptor.AutoCloseInputStream readStream = new ParcelFileDescriptor.AutoCloseInputStream(readPfd);
                        // Make the native call
                        status = nativeIPNeigh(writePfd.detachFd());
                        // Close the unused write stream from native code
                        readStream.close();
                    } else {
                        process = Runtime.getRuntime().exec("ip neighbor");
                        // Waits for the command to finish so its exit code can be checked.
                        process.waitFor();
                        status = process.exitValue();
                        process.destroy();
                    }
                    if(status != 0) {
                        // Toast needs a Looper thread, and this method runs on the monitor thread,
                        // so the toast is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Unable to access ARP entries", Toast.LENGTH_SHORT).show());
                        // Returning here leaves both lists empty, so monitorLoop's size check
                        // skips the rest of that round.
                        return;
                    }
                } catch (IOException | InterruptedException e) {
                    // An exception only shows the toast; it doesn't return, so the second read
                    // below is still attempted.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Unable to access ARP entries", Toast.LENGTH_SHORT).show());
                }
            } else {
                // Before Android 10 the table is read straight from the proc file instead of
                // through a command.
                final File arpTable = new File ("/proc/net/arp");
                if (!arpTable.exists()){
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Unable to find ARP table", Toast.LENGTH_SHORT).show());
                    return;
                } else if (!arpTable.canRead()) {
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Unable to read ARP table", Toast.LENGTH_SHORT).show());
                }
            }
            BufferedReader bufferedReader = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Process process = null;
                    int status = 255;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Get the IO streams
                        ParcelFileDescriptor[] pfds = ParcelFileDescriptor.createPipe();
                        ParcelFileDescriptor readPfd = pfds[0], writePfd = pfds[1];
                        ParcelFileDescriptor.AutoCloseInputStream readStream = new ParcelFileDescriptor.AutoCloseInputStream(readPfd);
                        // Make the native call
                        status = nativeIPNeigh(writePfd.detachFd());

                        // Create the reader from the read stream
                        bufferedReader = new BufferedReader(new InputStreamReader(readStream, "UTF-8"));
                    } else {
                        process = Runtime.getRuntime().exec("ip neighbor");
                        // The command has finished before its output is read.
                        process.waitFor();
                        status = process.exitValue();

                        // Create the reader from the process
                        bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                    }
                    if(status != 0) {
                        // Goes to the catch below, so a failed read is logged and leaves the lists
                        // empty.
                        throw new Exception("Unable to access ARP entries");
                    }

                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        String[] tokens = line.split("\\s+");
                        // Rows with five tokens or fewer carry no MAC at index 4 and are skipped.
                        if (tokens.length <= 4) continue;
                        String address = tokens[0];
                        // The address text is an IP literal, so this parses it and doesn't look up
                        // a name.
                        InetAddress inetAddr = InetAddress.getByName(address);
                        // Link-local addresses such as IPv6 fe80:: rows and loopback rows are left
                        // out, so only routable neighbours are listed.
                        if (inetAddr.isLinkLocalAddress() || inetAddr.isLoopbackAddress()) continue;

                        String addrMac = tokens[4];
                        String stateMac = tokens[tokens.length - 1];
                        // FAILED and INCOMPLETE rows have no resolved MAC to compare, so they are
                        // skipped.
                        if ("FAILED".equals(stateMac) || "INCOMPLETE".equals(stateMac))
                            continue;

                        ipList.add(address);
                        macList.add(addrMac);
                    }
                    if (process != null) process.destroy();
                } else {
                    bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/arp"), "UTF-8"));
                    String line;
                    bufferedReader.readLine(); // skip the first line of the table
                    while ((line = bufferedReader.readLine()) != null) {
                        // IP address       HW type     Flags       HW address            Mask     Device
                        String[] tokens = line.split(" +");
                        if (tokens != null && tokens.length >= 4) {
                            String ip = tokens[0];
                            String mac = tokens[3];
                            // Keeps only fields with the six-pair colon MAC layout. An all-zero
                            // MAC, which the proc table shows for unresolved entries, is dropped.
                            if (mac.matches("..:..:..:..:..:..") && !mac.equals("00:00:00:00:00:00")) {
                                ipList.add(ip);
                                macList.add(mac);
                            }
                        }
                    } // END: while ((line = bufferedReader.readLine()) != null)
                }//END OF IF ELSE
            }// END: try
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Closes whichever stream was opened, the pipe, process output or proc file, on
                // both success and failure.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }


    }

    /**
     * Runs on the thread started by onStartCommand until running is cleared. Each round sleeps
     * five seconds, refreshes the SSID, reloads the neighbour table and compares the gateway row
     * with the stored baseline. A match only updates the status text. A mismatch is checked a
     * second time before the alert, log entry, notification and Wi-Fi shutdown. Every continue
     * skips the rest of a round and goes back to the sleep.
     */
    private void monitorLoop() {
        while (true){
            // The flag is read both before and after the sleep, so a stop requested during the
            // sleep takes effect as soon as it ends.
            if (!running) break; // main thread trying to stop
            try {
                Thread.sleep(ONE_LOOP);

                if (!running) break; // main thread trying to stop


                // Runs on this background thread every five seconds.
                clearCache(getApplicationContext());
                Log.d("Foreground", "Start Looping...");

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // May be null when nothing is connected; the checks at the branches below call
                // isOnline first, so getType is reached only when a network was active at that
                // moment.
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ssid = wifiInfo.getSSID();

                // Android returns this placeholder SSID when the app lacks the permission to read
                // it, so the name is shown as denied instead.
                if (ssid.equals("<unknown ssid>"))
                {
                    networkName = "Permission Denied";
                    ssidDenied = true;

                }
                else
                {
                    ssidDenied = false;
                    networkName = ssid;

                }




                boolean oldStatus = premiumActive;

                if(!isOnline())
                {
                    alertMessage = "You are Offline";
                    Log.d("Foreground", "Offline");
                }


                // The full check runs only on Wi-Fi and only once a baseline exists in settingsDb;
                // mobile data is handled by the final branch.
                if(isOnline() && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)  && (!settingsDb.isEmpty()) )
                {

                    // The sweep runs on its own thread, so loadArpTable below doesn't wait for it
                    // to finish.
                    scanSubnet();
                    // A substring test against the stored SSID, compared in the form WifiInfo
                    // reports it.
                    if (!ssid.contains(settingsDb.getSsid()))
                    {
                        if (WiFiPolice.instance != null)
                        {
                            // On another network the activity is restarted and the network fields
                            // are refreshed. The continue skips the comparison this round; if no
                            // activity instance exists, the comparison goes ahead anyway.
                            WiFiPolice.instance.restartActivity(); //restart the activity
                            Log.d("Foreground", "Restart the App");
                            ssid = wifiInfo.getSSID();
                            bssid = wifiInfo.getBSSID();
                            dhcpInfo = wifiManager.getDhcpInfo();
                            gatewayIp = String.valueOf(formatIp(dhcpInfo.gateway));
                            yourIp = String.valueOf(formatIp(dhcpInfo.ipAddress));
                            continue;

                        }

                    }
                    loadArpTable();
                    String ipGate;
                    String macGate;
                    // findGatewayIndex can return a stale index, so the size check keeps get from
                    // going out of range. When no row is usable the round is skipped.
                    if(ipList.size() != 0 && findGatewayIndex() < ipList.size())
                    {
                        ipGate = ipList.get(findGatewayIndex());
                        macGate = macList.get(findGatewayIndex());
                    }
                    else
                    {
                        Log.d("Foreground", "ipGate Array is empty");
                        ipGate = null;
                        macGate = null;
                        continue;
                    }
                    try
                    {
                        // Both stored values must contain the current gateway IP and MAC; with the
                        // same IP but a different MAC the else branch handles a possible spoof.
                        if(settingsDb.getIpGate().contains(ipGate) && settingsDb.getMacGate().contains(macGate)){
                            if(isOnline() && (!gatewayIp.equals("0.0.0.0")))
                            {
                                // Only status text changes here: network, device class and brand
                                // of the gateway, built from the asset vendor lookups.
                                alertMessage = "WiFi: "+ networkName + "\nDevice: " +getDeviceType(lookupMacVendor(macGate), macGate, ipGate) + "\nBrand: " +  lookupBrand(macGate);
                                alertDetail = "Gateway IP: " + gatewayIp + "\nGateway MAC: "+ macGate + "\nBSSID: "+ bssid + "\nYour IP: " + yourIp;
                                alertIcon = getDeviceIcon(lookupVendorIcon(macGate), macGate, ipGate);

                            }
                            else
                            {
                                // Offline or without a gateway, the message is cleared and the
                                // snapshot is refreshed for the next round.
                                alertMessage = "";
                                ssid = wifiInfo.getSSID();
                                bssid = wifiInfo.getBSSID();
                                dhcpInfo = wifiManager.getDhcpInfo();
                                gatewayIp = String.valueOf(formatIp(dhcpInfo.gateway));
                                yourIp = String.valueOf(formatIp(dhcpInfo.ipAddress));

                            }

                        }
                        else
                        {

                                // Uses the DhcpInfo already held rather than reading it again.
                                gatewayIp = String.valueOf(formatIp(dhcpInfo.gateway));
                                hackerMac = macGate;
                                // Reads the table a second time; the alert path runs only if the
                                // gateway still maps to the same changed MAC, so one stale read
                                // doesn't trigger it.
                                loadArpTable();
                                int index = findGatewayIndex();
                                String macOfHacker = index < macList.size() ? macList.get(index) : "";
                                deviceDb = new DeviceHistoryDb(getApplicationContext());
                                // Three conditions must hold: the MAC survived the second read,
                                // deviceDb.checkMac accepts it, and the vendor lookup doesn't
                                // class it as a router.
                                if(macOfHacker.equals(hackerMac) && (deviceDb.checkMac(hackerMac)) && getDeviceName(lookupVendorModel(hackerMac),hackerMac) != "Router")
                                {

                                    // Looks for another neighbour that uses the gateway's MAC; its
                                    // IP is the one reported.
                                    hackerIndex = findHackerIndex();
                                    // An index past the end means no row could be chosen, so the
                                    // IP is reported as "Anonymous".
                                    if(hackerIndex >= ipList.size())
                                    {
                                        loadArpTable();
                                        hackerIp = "Anonymous";
                                    }
                                    else
                                        hackerIp = ipList.get(hackerIndex);
                                    // When the chosen row is the gateway itself, no separate IP
                                    // was found, so the alerts below show "Unknown" for the IP.
                                    if(hackerIp.equals(gatewayIp))
                                    {
                                        Log.d("[1] It didn't work", String.valueOf(hackerIp.length()));
                                        Log.d("Foreground", "Line 402: IP of Hacker is equal to Gateway IP");
                                        // Acts only when online with a real gateway and when the
                                        // changed MAC differs from the stored one; otherwise the
                                        // round is skipped.
                                        if(isOnline() && (!gatewayIp.equals("0.0.0.0")) && (!settingsDb.getMacGate().equals(hackerMac)))
                                        {

                                            Log.d("Foreground", "isOnline() && !s_gateway.equals(\"0.0.0.0\") && !arpDB.getMac().equals(macOfHacker)");
                                            premiumActive = PrefsManager.isWifiBlocked();
                                            logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                            // The stored detection count picks the alert variant
                                            // below when the flag is off.
                                            int count  = logDb.countHackers();
                                            if(premiumActive == true)
                                            {

                                                alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                                alertDetail = "Hacker IP: "+ "Unknown" +"\nHacker MAC: "+ hackerMac;
                                                alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                                Date date = new Date();
                                                // Create the java simple date format object
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                                // Use the java simple date format object to get the date/time as a string
                                                String dateTimeString = simpleDateFormat.format(date);
                                                // The date stored under the current count is
                                                // compared with the current minute. A second
                                                // detection at the same "MM-dd-yy hh:mm a" value,
                                                // for example 03-04-25 10:15 AM, adds no new row.
                                                String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                                if(!dateTimeString.equals(lastDate ))
                                                {
                                                    logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                    logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                            lookupBrandName(hackerMac),
                                                            "Unknown",
                                                            hackerMac,
                                                            ssid,
                                                            dateTimeString,
                                                            getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));

                                                }


                                            }
                                            else if(count > 3)
                                            {
                                                alertMessage = "Hacker Detected!!!\nUpgrade to Premium\nTo See the Hacker!";
                                                alertDetail = "Upgrade to Premium as low as $2.99\nTo see the details of the hacker ";
                                                alertIcon = R.drawable.dread;
                                                Date date = new Date();
                                                // Create the java simple date format object
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                                // Use the java simple date format object to get the date/time as a string
                                                String dateTimeString = simpleDateFormat.format(date);
                                                String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                                if(!dateTimeString.equals(lastDate))
                                                {
                                                    logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                    logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                            lookupBrandName(hackerMac),
                                                            hackerIp,
                                                            hackerMac,
                                                            ssid,
                                                            dateTimeString,
                                                            getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                                }

                                            }
                                            else
                                            {
                                                alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                                alertDetail = "Hacker IP: "+ "Unknown" +"\nHacker MAC: "+ hackerMac;
                                                alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                                Date date = new Date();
                                                // Create the java simple date format object
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                                // Use the java simple date format object to get the date/time as a string
                                                String dateTimeString = simpleDateFormat.format(date);
                                                String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                                if(!dateTimeString.equals(lastDate))
                                                {
                                                    logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                    logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                            lookupBrandName(hackerMac),
                                                            "Unknown",
                                                            hackerMac,
                                                            ssid,
                                                            dateTimeString,
                                                            getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                                }
                                            }

                                            Notification notification = new NotificationCompat.Builder(WiFiPoliceFGService.this, "Alert")
                                                    .setContentTitle("Hacker Detected!")
                                                    .setContentText("Hacker Info")
                                                    .setStyle(premiumActive ? new NotificationCompat.BigTextStyle().bigText("Hacker IP:" + hackerIp + "\n" + "Hacker MAC:" + hackerMac + "\n" + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!") : (count >= 3 ? new NotificationCompat.BigTextStyle().bigText("Upgrade to Premium to See the Hacker\nAs low as $2.99!!!").setBigContentTitle("Hacker Detected!") : new NotificationCompat.BigTextStyle().bigText("Hacker IP: Unknown\nHacker MAC:" + hackerMac + "\n"  + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!")))
                                                    .setSmallIcon(R.drawable.pirate)
                                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                    .build();
                                            // Same id as the ongoing notice, so this replaces it.
                                            startForeground(1, notification);
                                            // Disconnects first, then turns Wi-Fi off, and stores
                                            // status 0 so onStartCommand won't go foreground again
                                            // until the status is set back.
                                            wifiManager.disconnect();
                                            wifiManager.setWifiEnabled(false);
                                            statusDb.setStatus(0);

                                        }
                                        else
                                        {
                                            // This continue also skips the stopMonitoring call at
                                            // the end of the block, so monitoring carries on.
                                            continue;
                                        }

                                    }
                                    else if(hackerIp.contains(gatewayIp) || settingsDb.getMacGate().contains(hackerMac))
                                    {

                                        premiumActive = PrefsManager.isWifiBlocked();
                                        logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                        // Same three-way choice as above: full details when the
                                        // flag is on, reduced text when more than three detections
                                        // are stored, full details otherwise.
                                        int count  = logDb.countHackers();
                                        if(premiumActive == true) {
                                            alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                            alertDetail = "Hacker IP: " + hackerIp + "\nHacker MAC: " + hackerMac;
                                            alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if (!dateTimeString.equals(lastDate)) {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                            }
                                        }
                                        else if(count > 3)
                                        {
                                            alertMessage = "Hacker Detected!!!\nDevice: " + "Upgrade to Premium" + "\nBrand: " + "Click the Upgrade button";
                                            alertDetail = "Hacker IP: "+ "Upgrade to Premium as low as $2.99" +"\nHacker MAC: "+ "To see the details of the hacker ";
                                            alertIcon = R.drawable.dread;
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if(!dateTimeString.equals(lastDate))
                                            {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                            }
                                        }
                                        else
                                        {
                                            alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                            alertDetail = "Hacker IP: "+ hackerIp +"\nHacker MAC: "+ hackerMac;
                                            alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if(!dateTimeString.equals(lastDate))
                                            {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                            }
                                        }

                                        // Records the gateway MAC seen this round, which equals
                                        // hackerMac on this path.
                                        alertedMacs.add(macGate);
                                        Notification notification = new NotificationCompat.Builder(WiFiPoliceFGService.this, "Alert")
                                                .setContentTitle("Hacker Detected!")
                                                .setContentText("Hacker Info")
                                                .setStyle(premiumActive ? new NotificationCompat.BigTextStyle().bigText("Hacker IP:" + hackerIp + "\n" + "Hacker MAC:" + hackerMac + "\n" + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!") : (count >= 3 ? new NotificationCompat.BigTextStyle().bigText("Upgrade to Premium to See the Hacker\nAs low as $2.99!!!").setBigContentTitle("Hacker Detected!") : new NotificationCompat.BigTextStyle().bigText("Hacker IP:" + hackerIp + "\n" + "Hacker MAC:" + hackerMac + "\n"  + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!")))
                                                .setSmallIcon(R.drawable.pirate)
                                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                .build();
                                        startForeground(1, notification);
                                        wifiManager.disconnect();
                                        wifiManager.setWifiEnabled(false);
                                        Log.d("Foreground", "WiFi Disconnect!");
                                        statusDb.setStatus(0);
                                        // Clears running, so the loop ends at its next check after
                                        // this round.
                                        stopMonitoring();
                                        Log.d("Foreground", "Last Else");
                                        Log.d("Foreground", "Loop Stopped!");


                                    }
                                    else
                                    {

                                        // Fallback branch, reached when the chosen IP neither
                                        // contains the gateway IP nor has its MAC stored as the
                                        // baseline; it alerts and disconnects the same way.
                                        premiumActive = PrefsManager.isWifiBlocked();
                                        logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                        int count  = logDb.countHackers();
                                        if(premiumActive == true)
                                        {

                                            alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                            alertDetail = "Hacker IP: "+ hackerIp +"\nHacker MAC: "+ hackerMac;
                                            alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if(!dateTimeString.equals(lastDate ))
                                            {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));

                                            }


                                        }
                                        else if(count > 3)
                                        {
                                            alertMessage = "Hacker Detected!!!\nDevice: " + "Upgrade to Premium" + "\nBrand: " + "Click the Upgrade button";
                                            alertDetail = "Hacker IP: "+ "Upgrade to Premium as low as $2.99" +"\nHacker MAC: "+ "To see the details of the hacker ";
                                            alertIcon = R.drawable.dread;
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if(!dateTimeString.equals(lastDate))
                                            {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                            }

                                        }
                                        else
                                        {
                                            alertMessage = "Hacker Detected!!!\nDevice: " + getDeviceName(lookupVendorModel(hackerMac), hackerMac) + "\nBrand: " + lookupBrandName(hackerMac);
                                            alertDetail = "Hacker IP: "+ hackerIp +"\nHacker MAC: "+ hackerMac;
                                            alertIcon = getDeviceIconRes(lookupVendorType(hackerMac), hackerMac);
                                            Date date = new Date();
                                            // Create the java simple date format object
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yy hh:mm a");
                                            // Use the java simple date format object to get the date/time as a string
                                            String dateTimeString = simpleDateFormat.format(date);
                                            String lastDate = logDb.isEmpty() ? "none" : logDb.getDate(String.valueOf(count));
                                            if(!dateTimeString.equals(lastDate))
                                            {
                                                logDb = new BustedHackerStore(getApplicationContext(), null, null, 1);
                                                logDb.insertHacker(getDeviceName(lookupVendorModel(hackerMac), hackerMac),
                                                        lookupBrandName(hackerMac),
                                                        hackerIp,
                                                        hackerMac,
                                                        ssid,
                                                        dateTimeString,
                                                        getDeviceIconRes(lookupVendorType(hackerMac), hackerMac));
                                            }
                                        }

                                        alertedMacs.add(macGate);
                                        Notification notification = new NotificationCompat.Builder(WiFiPoliceFGService.this, "Alert")
                                                .setContentTitle("Hacker Detected!")
                                                .setContentText("Hacker Info")
                                                .setStyle(premiumActive ? new NotificationCompat.BigTextStyle().bigText("Hacker IP:" + hackerIp + "\n" + "Hacker MAC:" + hackerMac + "\n" + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!") : (count >= 3 ? new NotificationCompat.BigTextStyle().bigText("Upgrade to Premium to See the Hacker\nAs low as $2.99!!!").setBigContentTitle("Hacker Detected!") : new NotificationCompat.BigTextStyle().bigText("Hacker IP:" + hackerIp + "\n" + "Hacker MAC:" + hackerMac + "\n"  + "Brand: " + lookupVendorName(hackerMac)).setBigContentTitle("Hacker Detected!")))
                                                .setSmallIcon(R.drawable.pirate)
                                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                .build();
                                        startForeground(1, notification);
                                        wifiManager.disconnect();
                                        wifiManager.setWifiEnabled(false);
                                        statusDb.setStatus(0);

                                    }
                                    // Ends monitoring after any alert from the two branches above;
                                    // the gateway-IP branch stops here too unless it took its
                                    // continue.
                                    stopMonitoring();

                                }

                        }
                    }
                    catch(NullPointerException e)
                    {
                        // A null anywhere in the comparison, for example from a lookup or the
                        // stored settings, abandons only this round; the loop goes on.
                        Log.i("WPolice Service", "NullPointerException ignored");

                    }

                }
                else if(isOnline() && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE))
                {
                    // On mobile data no ARP check is made; only the status text changes.
                    alertMessage = "You're connected to mobile data";
                }


            } catch (InterruptedException ee)
            {
                // An interrupt during the sleep is logged and the loop keeps going unless running
                // has been cleared.
                Log.i("Service Demo", "Thread Interrupted");
            }
        }
    }

    /**
     * The monitor thread sees this at its next check; if it is sleeping, up to five seconds can
     * pass before it exits.
     */
    private void stopMonitoring() {
        running = false;
    }

    // ===Other methods===

    public String formatIp(int ip_address){
        return (ip_address & 0xFF)+ "." + ((ip_address >> 8 ) & 0xFF)
                + "." + ((ip_address >> 16 ) & 0xFF) + "."
                + ((ip_address >> 24 ) & 0xFF);
    }
    public boolean isOnline()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Also true while a connection is still being set up, so the checks in monitorLoop can run
        // before the link is fully up.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public int findGatewayIndex()
    {
        for (int i = 0; i < ipList.size(); i++)
        {
            if (gatewayIp.equals(ipList.get(i))) {
                if(!macList.get(i).equals("00:00:00:00:00:00"))
                {
                    gatewayIndex = i;
                    break;

                }


            }

        }
        return gatewayIndex;

    }
    /**
     * Picks the first row whose IP isn't contained in gatewayIp and whose MAC is contained in
     * hackerMac, meaning another address that answers with the gateway's MAC. Both tests are
     * substring tests, not equality. Without a match it returns the previous hackerIndex, which
     * monitorLoop checks against the list size.
     */
    public int findHackerIndex()
    {
        for (int i = 0; i < macList.size(); i++)
        {
            if(!gatewayIp.contains(ipList.get(i)) && hackerMac.contains(macList.get(i)))
            {
                hackerIndex = i;
                break;
            }

        }
        return hackerIndex;

    }

    // =====Methods for Hardware Information=====
    public int    getDeviceIcon(String yourDevice, String macAddress, String currentIp)
    {

        int toReturn = 0;
        Log.d("WPolice Service", "getAPIcon");
        String[] arrOfStr = currentIp.split("\\.");
        // Matches are substring tests on the vendor text from the asset file, plus one fixed MAC
        // prefix.
        if(arrOfStr[3].equals("1") || yourDevice.contains("Wireless") || yourDevice.contains("Cisco") || yourDevice.contains("TP-LINK") || yourDevice.contains("D-Link") || yourDevice.contains("Ubiquiti")|| yourDevice.contains("Linksys")|| yourDevice.contains("Securifi")|| yourDevice.contains("Open Mesh")|| yourDevice.contains("Netgear") || macAddress.contains("8c:25:05")||yourDevice.contains("Huawei")){
            Log.d("WPolice Service", "getAPIcon: router");
            toReturn= R.drawable.router;
        }

        else if(yourDevice.contains("Apple (PCI bus Macs)") || yourDevice.contains("Lite-On") || macAddress.contains("00:16:Cb") || macAddress.contains("78:31:c1")|| macAddress.contains("28:cf:da")|| macAddress.contains("e0:f8:47")|| macAddress.contains("00:1e:52")|| macAddress.contains("00:1e:c2")|| macAddress.contains("70:56:81")|| macAddress.contains("68:5b:35")|| macAddress.contains("00:25:00")|| macAddress.contains("f8:1e:df")|| macAddress.contains("d4:9a:20")|| macAddress.contains("80:e6:50")|| macAddress.contains("00:17:f2")|| macAddress.contains("00:03:93")|| macAddress.contains("00:0a:27")|| macAddress.contains("00:0a:95")|| macAddress.contains("00:0d:93")|| macAddress.contains("00:11:24")|| macAddress.contains("00:14:51")|| macAddress.contains("00:16:cb")|| macAddress.contains("00:19:e3")|| macAddress.contains("00:1b:63")|| macAddress.contains("00:1d:4f")|| macAddress.contains("00:30:65")|| macAddress.contains("00:50:e4")|| yourDevice.contains("Apple (PCI Mac)")|| macAddress.contains("08:00:07")|| macAddress.contains("00:10:fa")|| macAddress.contains("b4:8b:19")|| macAddress.contains("4c:74:bf")|| macAddress.contains("20:a2:e4"))
        {   toReturn = R.drawable.apple;

        }
        else if(yourDevice.contains("Intel Corporate") || yourDevice.contains("Liteon") || yourDevice.contains("Dell Inc.")|| yourDevice.contains("Toshiba") || yourDevice.contains("Rosewill") || yourDevice.contains("Realtek")|| yourDevice.contains("Microtech")|| yourDevice.contains("Elitegroup")|| yourDevice.contains("IBM")|| yourDevice.contains("GIGA")|| yourDevice.contains("Hon Hai Precision"))
        {   toReturn= R.drawable.laptop;

        }

        else if(macAddress.contains("30:9c:23")|| yourDevice.contains("Giga-Byte")|| yourDevice.contains("MSI") || yourDevice.contains("GIGA-BYTE") )
        {   toReturn= R.drawable.desktop;

        }
        else if(yourDevice.contains("Samsung")|| yourDevice.contains("ASUSTek") || yourDevice.contains("vivo")|| yourDevice.contains("Murata")|| yourDevice.contains("Mobile")|| yourDevice.contains("Nokia")|| yourDevice.contains("HUAWEI")|| yourDevice.contains("Xiaomi"))
        {   toReturn= R.drawable.android;
        }
        else if(yourDevice.contains("Nest Labs Inc.")|| yourDevice.contains("Avtec"))
        {   toReturn= R.drawable.camera;

        }
        else if(yourDevice.contains("Hitachi Reftechno, Inc."))
        {   toReturn= R.drawable.refrigerator;

        }
        else if(yourDevice.contains("Apple"))
        {   toReturn= R.drawable.iphone;
        }
        else
        {   yourDevice.contains("Not found");
            // Every MAC that matches no group gets the generic icon.
            toReturn= R.drawable.cannot_specify;
        }
        return toReturn;
    }

    /**
     * Turns getDeviceIcon's drawable into a label. The camera and refrigerator drawables have no
     * case here, so those devices get an empty string.
     */
    public String getDeviceType(String yourDevice, String macAddress, String currentIp){
        Log.d("WPolice Service", "getDev");
        String deviceType = "";
        switch (getDeviceIcon(yourDevice, macAddress, currentIp)){
            case R.drawable.router:{
                Log.d("WPolice Service", "getDev: Router");
                deviceType = "Router";
                break;

            }

            case R.drawable.iphone:{
                deviceType = "iPhone";
                break;

            }

            case R.drawable.apple:{

                deviceType = "Mac Computer";
                break;
            }
            case R.drawable.laptop:{
                deviceType = "Laptop";

                break;
            }
            case R.drawable.desktop:{
                deviceType = "Desktop";
                break;
            }
            case R.drawable.android:{
                deviceType = "Android Phone";
                break;
            }

            case R.drawable.cannot_specify:{
                deviceType = "Cannot Specify";
                break;
            }
        }

        return deviceType;
    }

    /**
     * Getters for the alert state written by monitorLoop on the monitor thread; a bound client
     * reads whatever the latest round left.
     */
    public int getAlertIcon()
    {
        return alertIcon;
    }

    public String getAlertDetail()
    {
        return alertDetail;
    }

    public String getAlertMessage()
    {
        return alertMessage;
    }

    /**
     * Scans the macvendor.txt asset for the line that contains the MAC's OUI, its first eight
     * characters upper-cased, e.g. "a4:5e:60:12:34:56" gives "A4:5E:60". The result is that line
     * with the OUI text removed. A blank line or the end of the file stops the scan. If the scan
     * stops before comparing any line, the value left by an earlier lookup is returned. The MAC
     * must be at least eight characters long, or substring throws.
     */
    public  String lookupMacVendor(String phoneMAC){
        //=====Lookup vendor name=====

        AssetManager am = getAssets();
        try {
            String phoneMACUpper = phoneMAC.toUpperCase();
            Log.d("WPolice Service", "getDevices:uppercase "+phoneMACUpper);
            String oui = phoneMACUpper.substring(0,8);
            Log.d("WPolice Service", "getDevices:substring "+oui);
            deviceLookupPending = true;
            // The asset is opened and read from the start on every call; no result is cached
            // between lookups.
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            Log.d("WPolice Service", "getDevices:String line "+line);
            // deviceLookupPending ends the search once the MAC is found.
            while (line != null && deviceLookupPending) {
                Log.d("WPolice Service", "getDevices: while(line != null && kkk)");
                line = br.readLine();
                // Any line other than a match sets "Not found", and the search goes on to the end.
                if(line == null || line.equals(""))
                {
                    Log.d("WPolice Service", "getDevices: line.equals(\"\")");
                    break;
                }
                else
                {
                    Log.d("WPolice Service", "getDevices: line.equals(\"\") ELSE");
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        Log.d("WPolice Service", "getDevices: yes contain");
                        Log.d("WPolice Service", "getDevices: "+lastLookupResult);
                        deviceLookupPending = false;
                        break;

                    }
                    else
                    {
                        lastLookupResult = "Not found";
                        Log.d("WPolice Service", "getDevices: not contain");
                        Log.d("WPolice Service", "getDevices: "+lastLookupResult);
                    }
                }

            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the shared field, so the value is also visible to the other lookup methods until
        // one of them overwrites it.
        return lastLookupResult;

    }
    /**
     * Labels a device from getDeviceIconRes instead of getDeviceIcon, so no IP is needed. Every
     * drawable without its own case, including camera and refrigerator, gives "Cannot specify".
     */
    public String getDeviceName(String lookupResult, String vendorMac)
    {
        String toReturnName = "";
        int checker = getDeviceIconRes(lookupResult,vendorMac);
        switch (checker) {
            case R.drawable.router: {
                toReturnName = "Router";
                break;
            }
            case R.drawable.iphone: {
                toReturnName = "iPhone";
                break;
            }
            case R.drawable.apple: {
                toReturnName = "Mac Computer";
                break;
            }
            case R.drawable.laptop: {
                toReturnName = "Laptop";
                break;
            }
            case R.drawable.desktop: {
                toReturnName = "Desktop";
                break;
            }
            case R.drawable.android: {
                toReturnName = "Android Phone";
                break;
            }
            default:{
                toReturnName = "Cannot specify";
            }
        }
        return toReturnName;

    }
    /**
     * Like getDeviceIcon but without the IP test. It also treats vendor text containing "Router"
     * or "Network" as a router and checks one MAC prefix written without colons. Here the desktop
     * group is tested before the laptop group, and the first match wins.
     */
    public int getDeviceIconRes(String vendorName, String macAddress)
    {
        int toReturn = 0;

        if(vendorName.contains("Wireless") || vendorName.contains("Cisco") || vendorName.contains("TP-LINK") || vendorName.contains("D-Link") || vendorName.contains("Ubiquiti") || vendorName.contains("Linksys") || vendorName.contains("Securifi") || vendorName.contains("Open Mesh") || vendorName.contains("Netgear") || vendorName.contains("Router") || macAddress.contains("8C2505") || vendorName.contains("Network")){
            toReturn= R.drawable.router;

        }
        else if(vendorName.contains("Apple (PCI bus Macs)") || vendorName.contains("Lite-On") || macAddress.contains("00:16:Cb") || macAddress.contains("78:31:c1")|| macAddress.contains("28:cf:da")|| macAddress.contains("e0:f8:47")|| macAddress.contains("00:1e:52")|| macAddress.contains("00:1e:c2")|| macAddress.contains("70:56:81")|| macAddress.contains("68:5b:35")|| macAddress.contains("00:25:00")|| macAddress.contains("f8:1e:df")|| macAddress.contains("d4:9a:20")|| macAddress.contains("80:e6:50")|| macAddress.contains("00:17:f2")|| macAddress.contains("00:03:93")|| macAddress.contains("00:0a:27")|| macAddress.contains("00:0a:95")|| macAddress.contains("00:0d:93")|| macAddress.contains("00:11:24")|| macAddress.contains("00:14:51")|| macAddress.contains("00:16:cb")|| macAddress.contains("00:19:e3")|| macAddress.contains("00:1b:63")|| macAddress.contains("00:1d:4f")|| macAddress.contains("00:30:65")|| macAddress.contains("00:50:e4")|| vendorName.contains("Apple (PCI Mac)")|| macAddress.contains("08:00:07")|| macAddress.contains("00:10:fa")|| macAddress.contains("b4:8b:19")|| macAddress.contains("4c:74:bf")|| macAddress.contains("20:a2:e4"))
        {
            toReturn = R.drawable.apple;

        }
        else if(vendorName.contains("Giga-Byte") || vendorName.contains("MSI") || vendorName.contains("GIGA-BYTE") ){
            toReturn= R.drawable.desktop;

        }
        else if(vendorName.contains("Intel Corporate") || vendorName.contains("Liteon") || vendorName.contains("Dell Inc.") || vendorName.contains("Toshiba") || vendorName.contains("Rosewill") || vendorName.contains("Realtek") || vendorName.contains("Microtech") || vendorName.contains("Elitegroup") || vendorName.contains("IBM") || vendorName.contains("Hon Hai Precision"))
        {   toReturn= R.drawable.laptop;

        }
        else if(vendorName.contains("Samsung")|| vendorName.contains("ASUSTek") || vendorName.contains("vivo")|| vendorName.contains("Murata")|| vendorName.contains("Mobile")|| vendorName.contains("Nokia")|| vendorName.contains("HUAWEI")|| vendorName.contains("Xiaomi"))
        {   toReturn= R.drawable.android;
        }
        else if(vendorName.contains("Nest Labs Inc.")|| vendorName.contains("Avtec"))
        {   toReturn= R.drawable.camera;

        }
        else if(vendorName.contains("Hitachi Reftechno, Inc."))
        {   toReturn= R.drawable.refrigerator;

        }
        else if(vendorName.contains("Apple"))
        {   toReturn= R.drawable.iphone;

        }
        else
        {   vendorName.contains("Not found");
            toReturn= R.drawable.cannot_specify;

        }
        return toReturn;

    }

    /**
     * Same scan as lookupMacVendor, but it stores its result in lastVendorName, so it doesn't
     * disturb lastLookupResult. It feeds the "Brand" line of the detection notifications.
     */
    public String  lookupVendorName(String resultMac){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {

            String oui = resultMac.toUpperCase().substring(0,8);
            vendorLookupPending = true;
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            // Each lookup method has its own pending flag, which ends the search once the MAC is
            // found.
            while (line != null && vendorLookupPending) {
                line = br.readLine();
                if(line == null || line.equals(""))
                {

                    break;
                }
                else
                {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastVendorName = vendor;
                        vendorLookupPending = false;
                        break;

                    }
                    else
                    {
                        lastVendorName = "Not found";
                    }
                }

            }//END: while
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return lastVendorName;
    }


    /**
     * Same scan again with its own pending flag; the result goes to the shared lastLookupResult.
     * monitorLoop calls it for the brand in alert text and log rows.
     */
    public String  lookupBrandName(String resultMac){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {

            String oui = resultMac.toUpperCase().substring(0,8);
            brandNameLookupPending = true;
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            while (line != null && brandNameLookupPending) {
                line = br.readLine();
                if(line == null || line.equals(""))
                {
                    break;
                }
                else
                {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        brandNameLookupPending = false;
                        break;

                    }
                    else
                    {
                        lastLookupResult = "Not found";
                    }
                }

            }//END: while
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return lastLookupResult;
    }

    /**
     * Identical scan whose result feeds getDeviceName, both for the router test before an alert
     * and for the logged device name.
     */
    public String  lookupVendorModel(String resultMac){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {

            String oui = resultMac.toUpperCase().substring(0,8);
            macNameLookupPending = true;
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            while (line != null && macNameLookupPending) {
                line = br.readLine();
                if(line == null || line.equals(""))
                {

                    break;
                }
                else
                {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        macNameLookupPending = false;
                        break;

                    }
                    else
                    {
                        lastLookupResult = "Not found";
                    }
                }

            }//END: while
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return lastLookupResult;
    }
    /**
     * Identical scan whose result feeds getDeviceIconRes for the stored alert icon.
     */
    public String  lookupVendorType(String resultMac){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {

            String oui = resultMac.toUpperCase().substring(0,8);
            vendorTypeLookupPending = true;
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            while (line != null && vendorTypeLookupPending) {
                line = br.readLine();
                if(line == null || line.equals(""))
                {

                    break;
                }
                else
                {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        vendorTypeLookupPending = false;
                        break;

                    }
                    else
                    {
                        lastLookupResult = "Not found";
                    }
                }

            }//END: while
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return lastLookupResult;
    }
    /**
     * Unlike the lookups above, it starts from an empty result and maps "no match" to "Not found"
     * at the end. A non-matching last line therefore can't leave an earlier lookup's value behind.
     */
    public String  lookupVendorIcon(String phoneMAC){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {
            String phoneMACUpper = phoneMAC.toUpperCase();
            Log.d("WPolice Service", "getTheIcon:uppercase "+phoneMACUpper);
            String oui = phoneMACUpper.substring(0,8);
            Log.d("WPolice Service", "getTheIcon:substring "+oui);
            iconLookupPending = true;
            // Cleared before the scan so an empty value after it reliably means nothing matched.
            lastLookupResult = "";
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            while (line != null && iconLookupPending) {
                line = br.readLine();
                // The null check stops the loop cleanly at end of file. With no match the result
                // stays empty.
                if(line == null || line.equals(""))
                {

                    break;
                }
                else
                {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        Log.d("WPolice Service", "getTheIcon: "+lastLookupResult);
                        iconLookupPending = false;
                        break;

                    }

                }

            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if(lastLookupResult.equals("")){
            lastLookupResult = "Not found";
            Log.d("WPolice Service", "getTheIcon: "+lastLookupResult);
        }
        return lastLookupResult;
    }

    /**
     * Same empty-start scan as lookupVendorIcon; monitorLoop uses it for the gateway's brand in
     * the status text.
     */
    public String lookupBrand(String phoneMAC){
        //=====Lookup vendor name=====
        AssetManager am = getAssets();
        try {
            String phoneMACUpper = phoneMAC.toUpperCase();
            Log.d("WPolice Service", "getTheBrand: "+phoneMACUpper);
            String oui = phoneMACUpper.substring(0,8);
            Log.d("WPolice Service", "getTheBrand: "+oui);
            brandLookupPending = true;
            lastLookupResult = "";
            InputStream ims = am.open("macvendor.txt");
            BufferedReader br= new BufferedReader(new InputStreamReader(ims));
            String line = br.readLine();
            while (line != null && brandLookupPending) {
                line = br.readLine();
                if (line == null || line.equals("")) {
                    Log.d("WPolice Service", "getTheBrand:  line.equals(\"\")");
                    break;
                }
                else {
                    if (line.contains(oui)) {
                        String vendor = line.replace(oui, "");
                        vendor.replace("\\s+", "");
                        lastLookupResult = vendor;
                        Log.d("WPolice Service", "getTheBrand:yourDevice "+lastLookupResult);
                        brandLookupPending = false;
                        break;

                    }

                }

            }
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing found gives "Not found", as in lookupVendorIcon.
        if(lastLookupResult == null || lastLookupResult.equals("")){
            lastLookupResult = "Not found";
            Log.d("WPolice Service", "getTheBrand: "+lastLookupResult);
            brandLookupPending = false;
        }
        return lastLookupResult;
    }

    /**
     * Reads the neighbour table and returns the MAC listed at the gateway's IP, or null when the
     * gateway has no entry. WiFiPolice stores it as the baseline the monitor compares against.
     */
    public String readGatewayMac() {
        loadArpTable();
        int index = findGatewayIndex();
        // findGatewayIndex can return a stale index, so the gateway IP is compared again before
        // that row's MAC is trusted.
        return index < ipList.size() && gatewayIp.equals(ipList.get(index)) ? macList.get(index) : null;
    }

    /**
     * Implemented in the ipneigh library. It writes neighbour table text to the given descriptor
     * and returns a status; loadArpTable treats any nonzero value as failure.
     */
    public native int nativeIPNeigh(int fd);

    public boolean isSsidDenied()
    {
        // Reflects the SSID check from the most recent monitor round, so it stays false until the
        // first round runs.
        return ssidDenied;
    }

}
