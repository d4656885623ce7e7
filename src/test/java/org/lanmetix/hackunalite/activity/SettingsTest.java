/*
 * Drives the settings screen under Robolectric. Clicking the first preference row must flip the
 * ThemeHelper flag from dark to light. A screen opened afterwards must then resolve isLightTheme
 * as true, and the home button must finish the activity.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.util.ThemeHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theThemeSwitchMakesTheNextScreensLight() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        // A fresh application starts dark, so the later true can only come from the click.
        assertFalse(new ThemeHelper(RuntimeEnvironment.getApplication()).isLightTheme());
        ListView list = ((Settings.SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.settings_container)).getListView();
        // Row 0 is taken to be the theme switch, so reordering the preferences breaks this test.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(new ThemeHelper(RuntimeEnvironment.getApplication()).isLightTheme());

        TypedValue light = new TypedValue();
        // The new activity reads the stored choice when it is created, and resolveAttribute puts a
        // nonzero value in data when the attribute is true.
        Robolectric.setupActivity(Reward.class).getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertTrue(light.data != 0);
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }
}
