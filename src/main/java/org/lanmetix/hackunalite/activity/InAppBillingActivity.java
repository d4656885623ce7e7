/*
 * Shows the upgrade screen, passes purchase taps to BillingAgent, and records premium status in
 * the wifi-blocker preference and in PrefsManager. onCreate picks the theme before super.onCreate,
 * creates the agent, makes sure a language is stored, and then shows either the activated state or
 * the purchase buttons, depending on the preference. onResume asks the agent to check the
 * subscription. onDestroy ends the agent's connection and sets it to null, so the button handlers
 * do nothing after that. When onTokenConsumed fires on a screen built for a non-premium user,
 * recreate rebuilds it in the activated state.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.billing.BillingAgent;
import callbacks.PurchaseListener;
import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.ThemeHelper;
import org.lanmetix.hackunalite.util.PrefsManager;

/**
 * Upgrade screen. Purchase results arrive through the PurchaseListener callbacks below.
 */
public class InAppBillingActivity extends AppCompatActivity implements PurchaseListener {

     /**
      * Read once in onCreate. onTokenConsumed uses it to decide whether the screen must be
      * rebuilt.
      */
     boolean wifiBlockerEnabled;
     private SharedPreferences prefs;

    /**
     * Created in onCreate and set to null in onDestroy. Every use checks for null first.
     */
    private BillingAgent billingAgent;
    ThemeHelper themeHelper;

    Button freeButton,yearlyButton,activatedButton;
    private  Toolbar toolbar;
    LinearLayout purchaseButtons;
    TextView byPurchasingText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));

    }
    /**
     * Starts the monthly purchase. It does nothing once onDestroy has cleared billingAgent.
     */
    public void btn_Actpremium(View view) {
         if(billingAgent!=null){
                     billingAgent.purchaseMonthly();
         }
    }

    public void btn_ActpremiumYearly(View view) {
        if(billingAgent!=null){
            billingAgent.purchaseYearly();
        }
    }



    @Override
    public void onTokenConsumed() {
        // apply() updates the in-memory preference right away, so the recreated screen's onCreate
        // already reads true.
        prefs.edit().putBoolean(this.getResources().getString(R.string.pref_wifi_blocker),true).apply();

        PrefsManager.setWifiBlocked(true);
        // A screen that was built for a non-premium user is rebuilt so that onCreate shows the
        // activated state. A screen that already shows that state is left as it is.
        if (!wifiBlockerEnabled) recreate();
    }



    @Override
    public void onPremiumOff() {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen. FLAG_ACTIVITY_CLEAR_TOP then brings back an
        // existing MainActivity in the task and clears the activities above it.
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the views are
        // inflated with the default theme.
        themeHelper  = new ThemeHelper(this);
        Boolean  themepref = themeHelper.isLightTheme();
        if (themepref) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Upgrade");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        billingAgent = new BillingAgent(this, this);

        // Paper must be initialised before the book is read. A missing language is stored as "en",
        // and the value is read again so that applyLanguage always gets the stored one.
        Paper.init(this);
        String language = Paper.book().read("language");
        if (language == null)
            Paper.book().write("language","en");


        applyLanguage(Paper.book().read("language"));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

         freeButton = findViewById(R.id.wbprem1);
        byPurchasingText = findViewById(R.id.byPurchasing);
        purchaseButtons =  findViewById(R.id.purchasebuttons2);
         activatedButton = findViewById(R.id.activatedprem2);
         yearlyButton = findViewById(R.id.wbprem3A);

        wifiBlockerEnabled
                = prefs.getBoolean(this.getResources().getString(R.string.pref_wifi_blocker),false);

        // Premium state: the activated button is shown disabled and grey. INVISIBLE hides the
        // purchase buttons but keeps their layout space.
        if(wifiBlockerEnabled) {
            activatedButton.setEnabled(false);
            activatedButton.setBackgroundResource(R.drawable.roundedbuttongray);
            activatedButton.setVisibility(View.VISIBLE);
            purchaseButtons.setVisibility(View.INVISIBLE);
            byPurchasingText.setClickable(true);
            // LinkMovementMethod makes the anchor in the HTML text respond to taps.
            byPurchasingText.setMovementMethod(LinkMovementMethod.getInstance());
            byPurchasingText.setText(Html.fromHtml("<b><a href='https://books.example/#books'>Get your Free Hacker Book Here!</a></b>"));

        }else{
            // For non-premium users, writes false explicitly and syncs PrefsManager so the
            // preference and the setting agree.
            prefs.edit().putBoolean(this.getResources().getString(R.string.pref_wifi_blocker),false).apply();
            PrefsManager.setWifiBlocked(false);
            freeButton.setEnabled(true);
        }
    }

    private void applyLanguage(String language) {
        LocaleUtils.setLocale(this, language);
    }

    @Override
    protected void onDestroy() {
        // Ending the connection and clearing the field stops any later button tap or onResume
        // check from using a closed agent.
        if (billingAgent != null)
            billingAgent.endConnection();
        billingAgent = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Runs on every return to the foreground, so a subscription change is picked up without
       // restarting the screen.
       if (billingAgent != null)
            billingAgent.checkSubscription();
    }



}
