package org.lanmetix.hackunalite.util;

/**
 * In-memory copies of the flags the screens load from the default preferences.
 * The wifi-blocked flag (pref_wifi_blocker) is also the premium flag.
 */
public class PrefsManager {
    /**
     * Static fields last only as long as the process: they start false and must be loaded again
     * from the preferences after a restart.
     */
    private static boolean wifiBlocked;
    private static boolean resetEnabled;
    private static boolean rateUsTriggered;

    public static boolean isWifiBlocked() {
        return wifiBlocked;
    }

    public static void setWifiBlocked(boolean value) {
        wifiBlocked = value;
    }

    public static boolean isResetEnabled() {
        return resetEnabled;
    }

    public static void setResetEnabled(boolean value) {
        resetEnabled = value;
    }

    public static boolean isRateUsTriggered() {
        return rateUsTriggered;
    }

    public static void setRateUsTriggered(boolean value) {
        rateUsTriggered = value;
    }
}
