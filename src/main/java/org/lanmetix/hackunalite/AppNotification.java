package org.lanmetix.hackunalite;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.multidex.MultiDex;

import org.lanmetix.hackunalite.util.LanguageContextWrapper;

public class AppNotification extends Application{


    @Override
    public void onCreate() {
        super.onCreate();
        createChannel();

    }

    /**
     * On API 26 and above every notification must name a registered channel. This registers
     * "exampleServiceChannel", the id that ForegroundPolice passes to its builder. Older versions
     * have no channels, so this block is skipped there.
     * "Alert" is the channel WiFiPoliceFGService posts on.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                "exampleServiceChannel",
                "Example Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
            manager.createNotificationChannel(new NotificationChannel(
                "Alert",
                "Wi-Fi Police Alerts",
                NotificationManager.IMPORTANCE_HIGH));
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before it reaches the superclass, so the application context
        // carries the chosen language from the start.
        super.attachBaseContext(LanguageContextWrapper.wrap(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the language wrapping after a configuration change such as rotation or a
        // system locale switch.
        LanguageContextWrapper.wrap(AppNotification.this);
    }


}
