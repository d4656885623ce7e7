package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's host: starts one activity in Robolectric, as a device would, runs it to the resumed
 * state, prints the texts on its screen and saves its window as target/screens/NAME.png.
 * mvn test -Dtest=StartApp [-Dactivity=Ranking]; with no activity named, the manifest's launcher.
 * It also plays the system's part for the manifest's services (runServices), on a Wi-Fi network
 * whose device and gateway are loopback addresses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Keyed by each service's full class name, as the manifest lists it.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Robolectric gives each test a new Application; when it changes, the controllers and counts
     * of the old run are dropped.
     */
    private static Application servicesApp;
    /**
     * Shared by all services, so each onStartCommand gets a new, rising start id.
     */
    private static int startId;
    /**
     * The bind records counted so far, so each call skips only the records added since then.
     */
    private static int bindsSeen;

    @Test
    public void start() throws Exception {
        start(System.getProperty("activity", ""));
    }

    /** Starts the named activity (a simple name in the activity folder, or a full class name). */
    public static Activity start(String name) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // The first activity found for the launcher intent; this throws when the manifest
            // declares none.
            ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = info.activityInfo.name;
        } else if (!name.contains(".")) {
            // A simple name like Ranking becomes the package name followed by ".activity.Ranking".
            name = context.getPackageName() + ".activity." + name;
        }
        intent = new Intent().setClassName(context, name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The network is set before any service or activity exists, so both read it from the
        // start.
        network("127.0.0.1", "127.0.0.2", "HomeWifi");
        // Creates every manifest service before the activity binds to one.
        runServices();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Handles the starts and binds the activity made during setup.
        runServices();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " ==\n" + texts);
        save(root, new File("target/screens", type.getSimpleName() + ".png"));
        return activity;
    }

    /** Connects the device to a Wi-Fi network with these addresses, as its DHCP gave them. */
    public static void network(String gateway, String device, String ssid) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = toInt(gateway);
        dhcp.ipAddress = toInt(device);
        // A /24 netmask.
        dhcp.netmask = toInt("255.255.255.0");
        Shadows.shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = new WifiInfo.Builder()
                .setSsid(ssid.getBytes(StandardCharsets.UTF_8))
                .setBssid("02:00:00:00:00:01")
                .build();
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int toInt(String address) throws Exception {
        byte[] bytes = InetAddress.getByName(address).getAddress();
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /**
     * Plays the system's part for the manifest's services: each can be bound (the running
     * instance, or a new one), a started one gets onStartCommand and a stopped one is destroyed.
     * Call it before the first screen and after each step that may start or stop a service.
     */
    public static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            servicesApp = app;
            services.clear();
            bindsSeen = 0;
        }
        ShadowApplication system = Shadows.shadowOf(app);
        // Only services not yet in the map are created, so a running instance is kept between
        // calls.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            if (!services.containsKey(info.name)) {
                createService(app, info.name);
            }
        }
        // Robolectric lists each bindService among the started services too; those are no
        // starts. (Only WiFiPolice binds, and only to the service it starts.)
        int binds = system.getBoundServiceConnections().size() + system.getUnboundServiceConnections().size();
        int bindRecords = binds - bindsSeen;
        bindsSeen = binds;
        for (Intent started; (started = system.getNextStartedService()) != null; ) {
            if (bindRecords > 0) {
                bindRecords--;
                continue;
            }
            // The running instance gets the start, so a second start reaches the same instance, as
            // on a device.
            services.get(started.getComponent().getClassName()).withIntent(started).startCommand(0, ++startId);
        }
        for (Intent stopped; (stopped = system.getNextStoppedService()) != null; ) {
            String name = stopped.getComponent().getClassName();
            // A stopped service is destroyed and replaced at once by a freshly created one, so a
            // later bind or start finds an instance.
            services.remove(name).destroy();
            createService(app, name);
        }
        // Runs the main-thread work the services and bindings posted, such as the connection
        // callbacks.
        ShadowLooper.idleMainLooper();
    }

    /** The running instance of a manifest service. */
    public static <T extends Service> T service(Class<T> type) {
        // Throws NullPointerException for a class that is not a manifest service or before
        // runServices has run.
        return type.cast(services.get(type.getName()).get());
    }

    private static void createService(Application app, String name) throws Exception {
        // create() runs onCreate now, before any start or bind.
        ServiceController<? extends Service> controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create();
        services.put(name, controller);
        ComponentName component = new ComponentName(app, name);
        // onBind runs once here with an empty intent, and its binder answers every bind to this
        // component.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, controller.get().onBind(new Intent()));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views not VISIBLE are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    public static void save(View root, File file) throws Exception {
        // A fixed 1080 by 1920 pixel frame, measured exactly, so every screen is saved at the same
        // size.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens the first time.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
