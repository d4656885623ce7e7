package org.lanmetix.hackunalite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.activity.Reward;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void storedLanguageIsAppliedToWrappedContexts() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("en", LanguageContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        Paper.init(app);
        Paper.book().write("language", "fr");
        assertEquals("fr", LanguageContextWrapper.wrap(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void lightThemeChoiceSelectsTheLightStyle() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(isLight(Robolectric.setupActivity(Reward.class)));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(ThemeHelper.KEY_LIGHT_THEME, true).commit();
        assertTrue(new ThemeHelper(app).isLightTheme());
        assertTrue(isLight(Robolectric.setupActivity(Reward.class)));
    }

    private static boolean isLight(Context screen) {
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }
}
