/*
 * Runs the upgrade screen, whose layout depends on the stored pref_wifi_blocker flag. When the
 * flag is true, it shows four premium cards, a manage-subscriptions button and a support link.
 * Otherwise it shows three feature cards and a yearly/monthly choice whose upgrade button starts a
 * purchase through BillingAgent. The agent is created in onCreate, asked to check the subscription
 * on every onResume, and closed in onDestroy. When onTokenConsumed arrives, the flag is written as
 * true to both SharedPreferences and PrefsManager, and the activity recreates itself so onCreate
 * rebuilds the premium layout.
 */
package org.lanmetix.hackunalite.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import callbacks.PurchaseListener;

import io.paperdb.Paper;

import java.util.ArrayList;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;
import org.lanmetix.hackunalite.util.LocaleUtils;
import org.lanmetix.hackunalite.util.PrefsManager;
import org.lanmetix.hackunalite.util.ThemeHelper;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.billing.BillingAgent;

import wifiscanner.PremiumCard;
import wifiscanner.PremiumCardPagerAdapter;

public class InAppPurchaseActivity extends AppCompatActivity implements PurchaseListener {
    TextView supportText;
    ThemeHelper themeHelper;
    Button manageSubsButton;
    Button upgradeButton;
    LinearLayout upgradeButtonLayout;
    LinearLayout manageSubsLayout;
    RadioGroup optionsGroup;
    RadioButton optionA;
    RadioButton optionB;
    /**
     * Snapshot of pref_wifi_blocker taken in onCreate; true means the premium layout was built,
     * and onTokenConsumed uses it to decide whether a rebuild is needed.
     */
    boolean wifiBlocked;




    private Toolbar toolbar;
    private ViewPager viewPager;
    DotsIndicator dotsIndicator;
    private PremiumCardPagerAdapter pagerAdapter;
    private ArrayList<PremiumCard> items;


    private SharedPreferences preferences;


    /** Google Billing */
    private BillingAgent mBillingAgent;



    /**
     * Binds the cards already in items to the pager; callers must fill items first, because the
     * adapter receives the list as it is.
     */
    private void setupPager() {

        pagerAdapter = new PremiumCardPagerAdapter(this, items);
        viewPager.setAdapter(pagerAdapter);
        // Insets each page by 50 pixels on the left and right.
        viewPager.setPadding(50, 0, 50, 0);
        // Attached after setAdapter so the indicator is bound to a pager that already has its
        // adapter.
        dotsIndicator.setViewPager(viewPager);

    }

    /**
     * Appends the three feature cards for the non-premium layout; items is created fresh in
     * onCreate right before this is called, so cards are not duplicated.
     */
    private void loadFreeItems() {

        String title = getResources().getString(R.string.ss_unliTrack);
        String desc = getResources().getString(R.string.ss_unliTrack_desc);
        items.add(new PremiumCard(title, desc, R.drawable.handwithphone_crop));

        String title2 = getResources().getString(R.string.ss_remove);
        String desc2 = getResources().getString(R.string.ss_remove_desc) ;
        items.add(new PremiumCard(title2, desc2, R.drawable.no_ads2));

        String title3 = getResources().getString(R.string.ss_superSec);
        String desc3 = getResources().getString(R.string.ss_superSec_desc);
        items.add(new PremiumCard(title3, desc3, R.drawable.shield_arrow));



        setupPager();

    }

    /**
     * Same cards as loadFreeItems, preceded by an activated card, giving four pages for the
     * premium layout.
     */
    private void loadPremiumItems() {

        String title = getResources().getString(R.string.ss_premium_activated);
        String desc = getResources().getString(R.string.ss_premium_activated_description);
        items.add(new PremiumCard(title, desc, R.drawable.premium_icon2));

        String title2 = getResources().getString(R.string.ss_unliTrack);
        String desc2 = getResources().getString(R.string.ss_unliTrack_desc);
        items.add(new PremiumCard(title2, desc2, R.drawable.handwithphone_crop));

        String title3 = getResources().getString(R.string.ss_remove);
        String desc3 = getResources().getString(R.string.ss_remove_desc) ;
        items.add(new PremiumCard(title3, desc3, R.drawable.no_ads2));

        String title4 = getResources().getString(R.string.ss_superSec);
        String desc4 = getResources().getString(R.string.ss_superSec_desc);
        items.add(new PremiumCard(title4, desc4, R.drawable.shield_arrow  ));


        setupPager();

    }

    private void applyLanguage(String lang){
        LocaleUtils.setLocale(this, lang);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

        // Uses the framework FragmentManager: with an empty back stack the activity simply closes,
        // otherwise the default handling pops the top entry.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            this.finish();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        themeHelper = new ThemeHelper(this);
        if (themeHelper.isLightTheme()){
            setTheme(R.style.LightTheme);

        }
        else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);
        toolbar = findViewById(R.id.atoolbar1);
        toolbar.setTitle("Upgrade");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        /**
         * Google Billing
         */
        mBillingAgent = new BillingAgent(this,this);

        /**
         * Paper db
         */
        Paper.init(this);

        /**
         * app language
         */
        String language = Paper.book().read("language");
        // On first run no language is stored, so "en" is written; the value is then read again so
        // applyLanguage always gets a non-null code.
        if(language == null) {
            Paper.book().write("language", "en");
        }
        applyLanguage(Paper.book().read("language"));

        // The default SharedPreferences holds the premium flag that decides between the two
        // layouts below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        viewPager = findViewById(R.id.viewPager2);
        dotsIndicator = findViewById(R.id.dot2);
        manageSubsButton = findViewById(R.id.btn_manage_subs2);
        supportText = findViewById(R.id.supp2);
        upgradeButtonLayout = findViewById(R.id.upgradebutton_layout2);
        manageSubsLayout = findViewById(R.id.manage_subs_layout2);
        upgradeButton = findViewById(R.id.upgrade2) ;
        optionsGroup = findViewById(R.id.radiobuttongroup2) ;
        optionA = findViewById(R.id.rb_option_a2);
        optionB = findViewById(R.id.rb_option_b2);


        items = new ArrayList<>();

        // Each option label is followed by a small italic subtitle on its own line, built as HTML
        // and rendered by Html.fromHtml; option A is the yearly plan and option B the monthly one
        // (see the upgrade click handler).
        String subDescA = "<br />" + "<small><i>" +
                getResources().getString(R.string.ss_buttonsub2) + "</i></small><br />";
        String subDescB = "<br />" +"<small><i>" +
                getResources().getString(R.string.ss_buttonsub) +"</i></small><br />";
        String labelA = getResources().getString(R.string.ss_buttondesc2);
        String labelB = getResources().getString(R.string.ss_buttondesc);

        optionA.setText(Html.fromHtml(labelA + subDescA
        ));
        optionB.setText(Html.fromHtml(labelB + subDescB
        ));

        wifiBlocked = preferences.getBoolean(this.getResources().getString(R.string.pref_wifi_blocker), false);
        // Premium layout: the purchase controls are hidden and subscription management is shown
        // instead.
        if(wifiBlocked) {
            upgradeButtonLayout.setVisibility(View.GONE);
            optionsGroup.setVisibility(View.GONE);
            manageSubsLayout.setVisibility(View.VISIBLE);

            supportText.setClickable(true);
            // LinkMovementMethod makes the anchor in the HTML text respond to taps; setClickable
            // alone would not follow the link.
            supportText.setMovementMethod(LinkMovementMethod.getInstance());
            String text = "<b><a href='https://author-site.example/#books'>Get your Free Hacker E-Book Here!</a></b>";
            supportText.setText(Html.fromHtml(text));
            loadPremiumItems();


        } else {
            // Free layout: false is written explicitly to both the preference and PrefsManager, so
            // the two stores agree even when the key was never set.
            preferences.edit().putBoolean(getResources().getString(R.string.pref_wifi_blocker), false).apply();
            PrefsManager.setWifiBlocked(false);
            loadFreeItems();


        }

        /**
         * Click Manage Subscriptions
         */
        manageSubsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store's subscription page through ACTION_VIEW; if no app can handle
                // it, the exception is printed and the screen stays as it is.
                String url = "https://play.google.com/store/account/subscriptions?hl=en-US";
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Click Upgrade Button
         */
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns -1 when no option is checked, which matches neither case, so the tap
                // does nothing.
                int selectedRadioButtonID = optionsGroup.getCheckedRadioButtonId();
                switch (selectedRadioButtonID){
                    case R.id.rb_option_a2 :
                        // The null check guards against taps arriving after onDestroy has released
                        // the agent.
                        if(mBillingAgent != null) mBillingAgent.purchaseYearly();
                        break;
                    case R.id.rb_option_b2 :
                        if(mBillingAgent != null) mBillingAgent.purchaseMonthly();
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {

        if(mBillingAgent != null){
            // Closes the billing connection and clears the field, so the null checks in onResume
            // and the click handler skip the released agent.
            mBillingAgent.endConnection();
        }
        mBillingAgent = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // There is no break, so after finish() the call still falls through to the superclass
            // handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTokenConsumed() {
        // Persists premium in both SharedPreferences and PrefsManager, matching how the else
        // branch of onCreate writes false to both.
        preferences.edit().putBoolean(this.getResources().getString(R.string.pref_wifi_blocker), true).apply();
        PrefsManager.setWifiBlocked(true);

        // Rebuilds only when the free layout is showing, so onCreate reads the new flag and
        // switches to the premium layout; if the premium layout is already up, nothing is redrawn.
        if (!wifiBlocked) recreate();
    }

    @Override
    public void onPremiumOff() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mBillingAgent != null) {
            // Re-checks the subscription each time the screen returns to the foreground.
            mBillingAgent.checkSubscription();
        }

    }
}
