package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The project's own test hosts (build/netns.sh): the tests run as the phone 10.77.0.2 whose
 * gateway is 10.77.0.1; the gateway's neighbour entry is changed here to play a spoofer.
 */
public final class TestHosts {
    /**
     * The gateway address the tests run against; its neighbour entry is rewritten to play a
     * spoofer.
     */
    public static final String GATEWAY = "10.77.0.1";
    public static final String PHONE = "10.77.0.2";
    public static final String GATEWAY_MAC = "00:14:22:01:23:45";

    private TestHosts() {
    }

    /** Makes the phone's neighbour table list the gateway's IP at this MAC. */
    public static void gatewayMac(String mac) throws Exception {
        neighbour(GATEWAY, mac);
    }

    /** Makes the phone's neighbour table list a host at this IP and MAC. */
    public static void neighbour(String address, String mac) throws Exception {
        // "replace" adds the entry or overwrites the existing one, and "permanent" keeps the
        // kernel from aging it out during a test.
        ip("neigh", "replace", address, "lladdr", mac, "dev", "hk0", "nud", "permanent");
    }

    /** Takes a host out of the phone's neighbour table. */
    public static void forget(String address) throws Exception {
        ip("neigh", "del", address, "dev", "hk0");
    }

    /**
     * Prepends "ip" to the arguments and waits for it. Any non-zero exit stops the test, so it
     * never asserts against an unchanged neighbour table.
     */
    private static void ip(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "ip";
        System.arraycopy(args, 0, command, 1, args.length);
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("ip failed: run the tests through mvn (build/netns.sh)");
        }
    }

    /** Runs the main looper, its clock in step, until the condition holds: 30 seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass sleeps 100 ms of real time and advances the looper clock by the same 100
            // ms, so delayed posts fire in step with the wall clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
