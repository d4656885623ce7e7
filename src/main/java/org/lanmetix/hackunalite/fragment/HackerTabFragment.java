/*
 * Drives a dashboard screen: onViewCreated binds the views, seeds the backing stores with starting
 * rows on first run, reads the stored score into the progress bar and label, and loads an
 * interstitial ad for non-premium users. onResume re-reads the score, heart count and battery
 * level and recolors the status with updateStatus, whose thresholds map the score to one of three
 * text, color and icon sets. onClick routes each row to its screen; for the two Wi-Fi screens a
 * non-premium user sees the loaded ad first, and the screen opens when the ad is dismissed or
 * fails to show. Both lifecycle methods finish by deleting the app cache directory.
 */
package org.lanmetix.hackunalite.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.db.AccessDatabase;
import app.db.ActivityTracker;
import app.db.BatteryDatabase;
import app.db.DeviceHistoryDb;
import app.db.HeartDatabase;
import app.db.BlockedDeviceLog;
import app.db.ProtectionState;
import app.db.BlockerSettings;
import app.db.SecondaryDbHelper;

import java.io.File;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.BustedHacker;
import org.lanmetix.hackunalite.activity.Settings;
import org.lanmetix.hackunalite.activity.WiFiPolice;
import org.lanmetix.hackunalite.activity.WiFiScanner;

import org.lanmetix.hackunalite.util.PrefsManager;

public class HackerTabFragment extends Fragment implements View.OnClickListener {
    TextView levelText;
    TextView heartText;
    TextView statusText;
    TextView batteryText;
    BlockerSettings securityScore;
    WifiManager wifiManager;
    SecondaryDbHelper securityHelper;
    HeartDatabase heartCounter;
    BatteryDatabase batteryMonitor;
    ProtectionState wifiMonitor;
    SharedPreferences sharedPreferences;
    LinearLayout premiumLayout;
    LinearLayout wifiLayout;
    LinearLayout wifiScannerLayout;
    LinearLayout hackersLayout;
    LinearLayout adsLayout;
    LinearLayout profileLayout;
    LinearLayout settingsLayout;
    ProgressBar securityProgressBar;
    DhcpInfo dhcpInfo;
    ImageView batteryIcon;
    ImageView shieldIcon;
    /**
     * Null until a load succeeds and set back to null when a load fails; onClick checks it to
     * decide between showing the ad and opening the screen directly.
     */
    private InterstitialAd interstitialAd;
    /**
     * Read once in onViewCreated from PrefsManager.isWifiBlocked(); when false, ads are shown
     * before the Wi-Fi screens.
     */
    private boolean isPremium = false;

    /**
     * Failures are printed and swallowed, so a partial cleanup never reaches the caller; the cache
     * directory itself is removed too, because deleteRecursive deletes the directory it is given.
     */
    public static void clearCache(Context context){
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Works depth-first: children are removed before their parent because File.delete refuses a
     * non-empty directory. The first failing child stops the walk and returns false, leaving later
     * siblings and the parent in place. A null path, or one that is neither a file nor a directory
     * (for example, missing), returns false.
     */
    public static boolean deleteRecursive(File dir){
        if (dir!=null && dir.isDirectory()){
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success){
                    return false;
                }
            }
            // Only reached when every child was deleted, so the directory is empty at this point.
            return dir.delete();
        } else if(dir!= null && dir.isFile()){ return dir.delete(); }
        else { return false; }
    }



    private void loadInterstitialAd() {
        // Request a new interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous and the result arrives in one of the two callbacks below, so
        // interstitialAd is still unchanged right after this call.
        InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.d("ContentValues", loadAdError.toString());
                // Clearing the field makes later clicks skip the ad and open the screen directly.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
            }
        });
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            // The ad is shown on the hosting activity; callers install the full-screen callback
            // first so that navigation follows the ad.
            interstitialAd.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @SuppressLint("ResourceAsColor")
    public void updateStatus(int progress){
        // Layer 1 of the progress drawable is recolored, so the bar must use a LayerDrawable with
        // at least two layers or the cast or lookup fails.
        LayerDrawable layerDrawable = (LayerDrawable) securityProgressBar.getProgressDrawable();
        Drawable progressLayer = layerDrawable.getDrawable(1);

        // There are three non-overlapping bands, so exactly one block runs: up to 40 is danger, 41
        // to 84 is risky, and 85 and above is secure. For example, 40 gives dangerStat with
        // skull2, 60 gives riskyStat with good2, and 90 gives secureStat with fire2.
        if(progress == 40 || progress < 40){
            progressLayer.setColorFilter(ContextCompat.getColor(requireContext(),R.color.unsecure), PorterDuff.Mode.SRC_IN);
            statusText.setTextColor(getResources().getColor(R.color.unsecure));
            statusText.setText(R.string.dangerStat);
            shieldIcon.setImageResource(R.drawable.skull2);
        }
        if(progress < 85 && progress > 40){
            progressLayer.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
            statusText.setText(R.string.riskyStat);
            shieldIcon.setImageResource(R.drawable.good2);
        }
        if(progress >= 85){
            progressLayer.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
            statusText.setText(R.string.secureStat);
            shieldIcon.setImageResource(R.drawable.fire2);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The stored score is loaded into the bar first so that updateStatus reads the fresh value
        // rather than the one left from the last visit.
        updateSecurityProgress();

        updateStatus(securityProgressBar.getProgress());
        updateHeartCount();
        updateBatteryIcon();
        // Runs on every resume, so nothing kept in the cache directory survives returning to this
        // screen.
        clearCache(requireContext());
    }

    public void updateHeartCount(){
        // A fresh helper is made on each call and replaces the field, so the count is always read
        // from storage; a count of 3 shows "+3".
        heartCounter = new HeartDatabase(requireContext(), null, null, 1);
        int heartCount = heartCounter.getHeartCount();
        heartText.setText("+" + heartCount);
    }

    public void updateBatteryIcon(){
        batteryMonitor = new BatteryDatabase(requireContext(), null, null, 1);
        int batteryLevel = batteryMonitor.getBatteryLevel();
        batteryText.setText("" + batteryLevel);
        // Matching happens on the displayed text: 1, 2 and 3 pick the 25, 50 and 75 icons, and any
        // other value, including 0, falls through to the full icon. For example, level 2 sets "2"
        // and battery50new.
        if(batteryText.getText().equals("1")){
            batteryIcon.setImageResource(R.drawable.battery25new);
        } else if(batteryText.getText().equals("2")){
            batteryIcon.setImageResource(R.drawable.battery50new);
        } else if(batteryText.getText().equals("3")){
            batteryIcon.setImageResource(R.drawable.battery75new);
        } else {
            batteryIcon.setImageResource(R.drawable.battery100new);
        }
    }

    // Formats an IPv4 address stored with its first octet in the lowest byte
    public String formatIp(int ip){
        // Each byte is masked after shifting so that sign extension of negative ints doesn't leak
        // in. For example, 0x0101A8C0 yields 192.168.1.1.
        return ((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 24) & 0xFF));
     }

    @Override
    @SuppressLint("MissingPermission")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These helpers are kept in fields because the seeding below and updateSecurityProgress
        // read them.
        securityScore = new BlockerSettings(requireContext(), null, null, 1);
        securityHelper = new SecondaryDbHelper(requireContext(), null, null, 1);
        heartCounter = new HeartDatabase(requireContext(), null, null, 1);
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        new BlockedDeviceLog(requireContext(), null, null, 1);
        new DeviceHistoryDb(requireContext());
        batteryMonitor = new BatteryDatabase(requireContext(), null, null, 1);
        new AccessDatabase(requireContext(), null, null, 1);
        new ActivityTracker(requireContext());


        heartText = view.findViewById(R.id.heart);
        batteryText = view.findViewById(R.id.thunder);
        premiumLayout = view.findViewById(R.id.premium_icon_layout);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Resets the sptheme preference to false every time the view is created.
        sharedPreferences.edit().putBoolean("sptheme", false).apply();

        ImageView rankIcon = view.findViewById(R.id.rankIcon);
        securityProgressBar = view.findViewById(R.id.progressBar);
        levelText = view.findViewById(R.id.levelTxt);
        statusText = view.findViewById(R.id.statusAll);
        wifiLayout = view.findViewById(R.id.wifiLinear);
        shieldIcon = view.findViewById(R.id.myShield);
        wifiScannerLayout = view.findViewById(R.id.wifiScanner);
        batteryIcon = view.findViewById(R.id.battery);
        hackersLayout = view.findViewById(R.id.goToViewHackers);
        adsLayout = view.findViewById(R.id.hackertab_ads_layout);
        profileLayout = view.findViewById(R.id.profileIcon_row);
        settingsLayout = view.findViewById(R.id.settings_layout);

        // All five rows share this fragment as their listener; onClick tells them apart by view
        // id.
        wifiLayout.setOnClickListener(this);
        wifiScannerLayout.setOnClickListener(this);
        hackersLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);

        wifiManager = (WifiManager) requireContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiInfo.getMacAddress();
        wifiInfo.getSSID();
        dhcpInfo = wifiManager.getDhcpInfo();
        formatIp(dhcpInfo.gateway);
        formatIp(dhcpInfo.ipAddress);

        new Handler();


        // On first run an empty score store gets a starting row and the alert store a zeroed
        // entry, so later reads have a row to return.
        if (securityScore.isEmpty()) {
            securityScore.insertProgress(5, 0, 0, 0, 0,
                    0, 0);
            securityHelper.insertAlert(0,0, 0);
        }

        wifiMonitor = new ProtectionState(requireContext(), null, null, 1);
        // An empty protection store is seeded with 0, and the stored score is reset through
        // setProgressNow(0) at the same time.
        if (wifiMonitor.isEmpty()) {
            wifiMonitor.insertData(0);
            securityScore.setProgressNow(0);
        }

        updateStatus(securityProgressBar.getProgress());
        updateSecurityProgress();

        // Non-premium users get the premium icon hidden, the ads area shown and one interstitial
        // requested per view creation.
        isPremium = PrefsManager.isWifiBlocked();
        if (!isPremium) premiumLayout.setVisibility(View.GONE);
        if (!isPremium) {
            adsLayout.setVisibility(View.VISIBLE);
            loadInterstitialAd();
        }

        updateBatteryIcon();

        updateHeartCount();
        clearCache(requireContext());
    }

    public void updateSecurityProgress(){
        // A stored value of 60 sets the bar to 60 and the label to "60%"; the label shows the raw
        // value even if the bar clamps it to its range.
        int i = securityScore.getProgressNow();
        securityProgressBar.setProgress(i);
        levelText.setText(i + "%");
    }

    @Override
    public void onClick(View v) {
        // All five intents are built on every click, although only the one matching the clicked id
        // is started.
        final Intent wifiAnalyzeIntent = new Intent(getActivity(), WiFiPolice.class);
        final Intent wifiScannerIntent = new Intent(getActivity(), WiFiScanner.class);
        final Intent hackerslistIntent = new Intent(getActivity(), BustedHacker.class);
        final Intent profileIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/profile"));
        final Intent settingsIntent = new Intent(getActivity(), Settings.class);

        switch (v.getId()) {
            case R.id.wifiLinear:
                // Both branches of the SDK check run the same premium and ad logic for this
                // screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (isPremium) {
                        startActivity(wifiAnalyzeIntent);
                    } else {
                        if (interstitialAd != null) {
                            // The screen opens from the callback, so it appears after the ad
                            // closes or when the ad cannot be shown; a shown ad only logs.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    startActivity(wifiAnalyzeIntent);
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    startActivity(wifiAnalyzeIntent);
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            showInterstitialAd();
                        } else {
                            // With no loaded ad the user goes straight to the screen instead of
                            // waiting.
                            startActivity(wifiAnalyzeIntent);
                        }
                    }
                } else if (isPremium){
                    startActivity(wifiAnalyzeIntent);
                } else  {
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                startActivity(wifiAnalyzeIntent);
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                startActivity(wifiAnalyzeIntent);
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        showInterstitialAd();
                    } else {
                        startActivity(wifiAnalyzeIntent);
                    }

                }
                break;
            case R.id.wifiScanner:
                // Same flow as the Wi-Fi row: premium opens the scanner directly; otherwise the
                // loaded ad runs first and the scanner opens on dismissal or on failure to show.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (isPremium) {
                        startActivity(wifiScannerIntent);
                    } else {
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    startActivity(wifiScannerIntent);
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    startActivity(wifiScannerIntent);
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            showInterstitialAd();
                        } else {
                            startActivity(wifiScannerIntent);
                        }
                    }
                } else if (isPremium){
                    startActivity(wifiScannerIntent);
                } else  {
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                startActivity(wifiScannerIntent);
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                startActivity(wifiScannerIntent);
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        showInterstitialAd();
                    } else {
                        startActivity(wifiScannerIntent);
                    }
                }
                break;
            case R.id.goToViewHackers:
                startActivity(hackerslistIntent);
                break;
            case R.id.profileIcon_row:
                startActivity(profileIntent);
                break;
            case R.id.settings_layout:
                startActivity(settingsIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_hacker_tab, container, false);
        return rootView;
    }
}
