/*
 * Shows an about screen with a themed toolbar and five text views, each rendering one bold HTML
 * link. onCreate picks the theme before inflating the layout, makes sure a language entry exists
 * in the Paper store, then sets up the link views. The toolbar's up button closes the screen.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.ThemeHelper;

import org.lanmetix.hackunalite.R;

/**
 * Activity for the information menu
 */
public class AboutActivity extends AppCompatActivity {
    private Toolbar toolbar;
    TextView privacyLink;
    TextView creatorLink;
    TextView facebookLink;
    TextView websiteLink;
    TextView youtubeLink;
    ThemeHelper themePreferences;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate runs, lets this activity's resources resolve through the
        // context that LanguageContextWrapper returns.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themePreferences = new ThemeHelper(this);
        // setTheme must come before super.onCreate and setContentView, or the views are inflated
        // with the manifest theme instead.
        this.setTheme(themePreferences.isLightTheme() ? R.style.LightTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("About Hackuna");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only after setSupportActionBar has installed the
        // toolbar, so this call must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paper init
        Paper.init(this);
        // Read the saved language
        String language = Paper.book().read("language");
        // Writes the default code only when no language is stored; an existing choice is left as
        // it is and is not used further here.
        if (language == null) {
            Paper.book().write("language", "en"); // set default language
        }
        // Links
        privacyLink = findViewById(R.id.ppp);
        creatorLink = findViewById(R.id.qqq);
        facebookLink = findViewById(R.id.sss);
        websiteLink = findViewById(R.id.ttt);
        youtubeLink = findViewById(R.id.uuu);
        // Set links to be clickable.
        privacyLink.setClickable(true);
        creatorLink.setClickable(true);
        facebookLink.setClickable(true);
        websiteLink.setClickable(true);
        youtubeLink.setClickable(true);

        // LinkMovementMethod lets taps on link spans in the text open them; without it the HTML
        // anchors render but do nothing.
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        creatorLink.setMovementMethod(LinkMovementMethod.getInstance());
        facebookLink.setMovementMethod(LinkMovementMethod.getInstance());
        websiteLink.setMovementMethod(LinkMovementMethod.getInstance());
        youtubeLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Add HTML formatted links.
        privacyLink.setText(Html.fromHtml("<b><a href='https://app.example/privacy-policy.html'>" + "Privacy Policy" + "</a></b>"));
        creatorLink.setText(Html.fromHtml("<b><a href='https://www.creator.example'>" + "Creator: Jane Doe" + "</a></b>"));
        facebookLink.setText(Html.fromHtml("<b><a href='https://www.facebook.com/janedoe'>" + "FB: Jane Doe" + "</a></b>"));
        websiteLink.setText(Html.fromHtml("<b><a href='https://app.example/'>" + "Website: https://app.example" + "</a></b>"));
        youtubeLink.setText(Html.fromHtml("<b><a href='https://www.youtube.com/channel/CHANNEL_ID'>" + "YouTube: Sample Channel" + "</a></b>"));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button is handled: it closes the screen, and every item still goes
        // on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
