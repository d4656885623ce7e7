/*
 * Shows the user's stored day streak, a battery image chosen from it and a bonus of two points per
 * streak day. The streak comes from DayStreakDatabase, which is given a row of 0 when it is empty,
 * so there is always a value to show. The theme and the stored language are applied the same way
 * as on the other screens: the theme before super.onCreate, and "en" when no language is stored.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.R;
import app.db.DayStreakDatabase;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;

public class Ranking extends AppCompatActivity {
    ThemeHelper themeHelper;
    private  Toolbar toolbar;
    ImageView batteryIcon;
    DayStreakDatabase streakCounter;
    TextView dayStreakText;
    TextView bonusText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate so the layout is inflated with it.
        themeHelper  = new ThemeHelper(this);
        Boolean  themepref = themeHelper.isLightTheme();
        if (themepref) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Ranking");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // The toolbar has to become the support action bar before getSupportActionBar is called,
        // or that call has no bar to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null)
            Paper.book().write("language", "en");


        applyLanguage(Paper.book().read("language"));
        batteryIcon = findViewById(R.id.myBat);
        dayStreakText = findViewById(R.id.myDayStreak);
        bonusText = findViewById(R.id.myBonusReward);
        // The application context is passed so the database does not hold on to this activity.
        streakCounter = new DayStreakDatabase(getApplicationContext(), null, null, 1);
        // An empty table is seeded with 0 so that getStreak has a row to read.
        if (streakCounter.isEmpty()) streakCounter.insertStreak(0);

        int currstreak =  streakCounter.getStreak();
        dayStreakText.setText(" "+currstreak);
        // A streak of 1, 2 or 3 picks the 25, 50 or 75 image. Any other value, including 0 and
        // every value above 3, falls through to the 100 image.
        if(currstreak == 1){
            batteryIcon.setImageResource(R.drawable.battery25);
        }else if(currstreak == 2){
            batteryIcon.setImageResource(R.drawable.battery50);
        }else if(currstreak == 3){
            batteryIcon.setImageResource(R.drawable.battery75);
        }else{
            batteryIcon.setImageResource(R.drawable.battery100);
        }

        // Two bonus points per streak day. For example, a streak of 3 is shown as " 6 BP".
        int rewardbonus = currstreak *2;

        bonusText.setText(" "+rewardbonus+" BP");
    }

    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }
}
