/*
 * Builds a context whose configuration uses the given language and also sets it as the JVM default
 * locale.
 */
package org.lanmetix.hackunalite.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Switches a context's resources to a language.
 */
public class LocaleUtils {

    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // setDefault changes the default for the whole process, so formatting outside this context
        // uses the new language too.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Only the returned context carries the new locale; the configuration of the context
        // passed in is not changed.
        return context.createConfigurationContext(config);
    }
}
