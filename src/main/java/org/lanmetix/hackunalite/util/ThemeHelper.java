package org.lanmetix.hackunalite.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the light-theme choice that the Settings screen's theme switch writes.
 */
public class ThemeHelper {
    public static final String KEY_LIGHT_THEME = "pref_light_theme";
    private final Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }

    public boolean isLightTheme() {
        // False when the switch was never set, so AppTheme is the default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_LIGHT_THEME, false);
    }
}
