/*
 * Shows the rewards layout under a toolbar with an up button. It applies the saved theme before
 * super.onCreate, and the stored language after writing "en" when none is stored.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;

public class Reward extends AppCompatActivity{
    private  Toolbar toolbar;
    ThemeHelper themeHelper;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only affects views inflated afterwards, so it must come before super.onCreate
        // and setContentView.
        themeHelper  = new ThemeHelper(this);
        Boolean  themepref = themeHelper.isLightTheme();
        if (themepref) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Rewards");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // setSupportActionBar must come before getSupportActionBar, which otherwise has no bar to
        // configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Paper is initialised before any read. The second read makes sure the default just
        // written is the value that gets applied.
        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null)
            Paper.book().write("language", "en");

        applyLanguage(Paper.book().read("language"));



    }

    private void applyLanguage(String language){
        LocaleUtils.setLocale(this, language);
    }
}
