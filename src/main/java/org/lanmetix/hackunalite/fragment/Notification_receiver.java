/*
 * Posts a reminder notification on the channel registered when the app starts. Tapping the
 * notification opens MainActivity and clears the activities above it.
 */
package org.lanmetix.hackunalite.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.MainActivity;
import app.db.BatteryDatabase;
import app.db.HackerDatabase;

public class Notification_receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        BatteryDatabase batteryStore = new BatteryDatabase(context, null, null, 1);
        HackerDatabase hackerSpottedStore = new HackerDatabase(context);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 100 and creates
        // a new one for each broadcast.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,100,i, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notification= new NotificationCompat.Builder(context, "exampleServiceChannel");
        notification.setContentIntent(pendingIntent);
        notification.setSmallIcon(R.drawable.gaming);
        notification.setContentTitle("Hackuna Reminder");
        notification.setContentText("Check if you're being hacked!");
        // Auto-cancel removes the notification once it is tapped.
        notification.setAutoCancel(true);

        // Uses id 100, the same id the spy receiver posts with, so each of these notifications
        // replaces the other.
        manager.notify(100,notification.build());


    }
}
