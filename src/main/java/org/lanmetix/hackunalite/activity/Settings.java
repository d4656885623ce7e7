/*
 * Shows the preference list from R.xml.preferences under a toolbar. The stored light theme is
 * applied first, then the language stored under Paper's "language" key. The framework
 * PreferenceFragment saves its switches to the default shared preferences, where ThemeHelper reads
 * the light-theme choice.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;

/**
 * Settings: the switches for the default preferences that the other screens read (the light
 * theme, pref_reSet and rateUsTriggered).
 */
public class Settings extends AppCompatActivity {

    /**
     * This is the framework fragment class, not the support one, so it is attached with
     * getFragmentManager rather than getSupportFragmentManager.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before any resources load, so the activity's strings come from the
        // stored language's resources.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView, or the views keep the
        // manifest's theme.
        setTheme(new ThemeHelper(this).isLightTheme() ? R.style.LightTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Paper.init must come before any book read. On a first launch "en" is written so that the
        // read that follows is not null.
        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null) {
            Paper.book().write("language", "en");
        }
        // The key is read again instead of reusing the local variable, so a default that was just
        // written is the one applied.
        applyLanguage(Paper.book().read("language"));

        // On recreation the fragment manager restores the fragment itself; replacing it again
        // would throw away that restored state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
        }
    }

    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow finishes this screen; the item is still passed to super, and
        // super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
