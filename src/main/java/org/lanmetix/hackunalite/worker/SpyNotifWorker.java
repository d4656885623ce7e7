/*
 * Reads how many busted hackers are stored and posts a high-priority notification showing that
 * count; tapping it opens BustedHacker on top of its parent back stack. doWork runs
 * showNotification once and always returns success, so each run only posts one notification. The
 * tracker and bustedCount fields are overwritten on every run.
 */
package org.lanmetix.hackunalite.worker;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Date;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.BustedHacker;
import app.db.BustedHackerStore;

public class SpyNotifWorker extends Worker {

    BustedHackerStore tracker;
    public int bustedCount;

    public SpyNotifWorker(
            Context context,
            WorkerParameters params)
    {
        super(context, params);
    }


    private void showNotification() {

        // Seconds since the epoch modulo Integer.MAX_VALUE, so runs in different seconds post
        // separate notifications while runs in the same second replace each other; for example
        // 5,000,000,000 s gives 5,000,000,000 − 4,294,967,294 = 705,032,706.
        int notifyID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        // A fresh BustedHackerStore is opened on every run, so the count is read from storage, not cached
        // state.
        tracker = new BustedHackerStore(this.getApplicationContext(), null, null, 1);

        // An empty store yields 0 without calling countHackers.
        if (tracker.isEmpty()) {
            bustedCount = 0;
        } else {
            bustedCount = tracker.countHackers();
        }


        NotificationManagerCompat notMgr = NotificationManagerCompat.from(this.getApplicationContext());
        Intent spyintent = new Intent(this.getApplicationContext(), BustedHacker.class);

        PendingIntent defIntent;

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.getApplicationContext());
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addNextIntentWithParentStack(spyintent);
        // Gets a PendingIntent containing the entire back stack
        defIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android 8 and later, this channel id must already exist for the notification to
        // appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "exampleServiceChannel");
        builder.setContentIntent(defIntent);

        builder.setSmallIcon(R.drawable.premium);

        builder.setContentTitle("Catch Hackers!");
        builder.setContentText("Busted Hackers: " + bustedCount);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        // The notification is dismissed once the user taps it.
        builder.setAutoCancel(true);
        notMgr.notify(notifyID, builder.build());
    }

    @Override
    public ListenableWorker.Result doWork()
    {
        showNotification();
        return ListenableWorker.Result.success();
    }
}
