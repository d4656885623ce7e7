/*
 * Reads the number of busted hackers from BustedHackerStore and posts it in a notification.
 * Tapping the notification opens BustedHacker.
 */
package org.lanmetix.hackunalite.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.BustedHacker;
import app.db.BustedHackerStore;

public class Notification_receiver_spy extends BroadcastReceiver {
    /**
     * Overwritten on every broadcast with the count read at that time.
     */
    public int bustedCount;
    BustedHackerStore spyStats;

    @Override
    public void onReceive(Context context, Intent intent) {
        spyStats = new BustedHackerStore(context, null, null, 1);
        // An empty BustedHackerStore is reported as 0 instead of being queried for a count.
        bustedCount = spyStats.isEmpty() ? 0 : spyStats.countHackers();


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(context, BustedHacker.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 200 with FLAG_UPDATE_CURRENT reuses an existing matching pending intent and
        // updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,200,i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notification= new NotificationCompat.Builder(context, "exampleServiceChannel");
        notification.setContentIntent(pendingIntent);
        notification.setSmallIcon(R.drawable.gaming);
        notification.setContentTitle("Catch Hackers!");
        notification.setContentText("Busted Hackers: "+bustedCount);
        notification.setAutoCancel(true);

        // Id 100 is shared with Notification_receiver, so this notification replaces that reminder
        // and the reminder replaces this one.
        manager.notify(100,notification.build());




    }



}
