package org.lanmetix.hackunalite.util;

import android.content.Context;
import android.content.ContextWrapper;

import io.paperdb.Paper;

/**
 * Wraps a context in the language stored under Paper's "language" key; a context is returned
 * as it is while no language is stored.
 */
public class LanguageContextWrapper extends ContextWrapper {

    public LanguageContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        // attachBaseContext runs before the activity's onCreate, so Paper is initialised here too.
        Paper.init(context);
        String language = Paper.book().read("language");
        if (language == null) {
            // With no language stored, the context keeps the device's locale.
            return new LanguageContextWrapper(context);
        }
        return new LanguageContextWrapper(LocaleUtils.setLocale(context, language));
    }
}
