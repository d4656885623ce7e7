/*
 * Runs SpyNotifWorker synchronously and inspects the notification it posts. The checks cover its
 * title, its text with the number of busted hackers in the database, its channel and the screen it
 * opens. The run helper builds WorkerParameters by hand, so no WorkManager setup is needed. It
 * returns the most recently posted notification, so repeated runs each see their own result.
 */
package org.lanmetix.hackunalite.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.db.BustedHackerStore;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.BustedHacker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpyNotifWorkerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Notification run() {
        // Runnable::run as executor keeps any work on the calling thread, and the remaining
        // collaborators are null since doWork is called directly.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork must report success, and the notification is read only after it returns.
        assertEquals(ListenableWorker.Result.success(), new SpyNotifWorker(app, params).doWork());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last entry is taken because notifications from earlier runs in the same test stay in
        // the shadow's list.
        return posted.get(posted.size() - 1);
    }

    @Test
    public void postsTheBustedCountOpeningTheList() {
        Notification none = run();
        assertEquals("Catch Hackers!", none.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Busted Hackers: 0", none.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("exampleServiceChannel", none.getChannelId());
        // The shadow may record a single intent or an array depending on how the PendingIntent was
        // made, so both are handled and the last intent is the screen opened.
        List<Intent> opens = shadowOf(none.contentIntent).getSavedIntents() == null
                ? Collections.singletonList(shadowOf(none.contentIntent).getSavedIntent())
                : java.util.Arrays.asList(shadowOf(none.contentIntent).getSavedIntents());
        assertEquals(BustedHacker.class.getName(), opens.get(opens.size() - 1).getComponent().getClassName());

        BustedHackerStore store = new BustedHackerStore(app, null, null, 1);
        // Two inserted rows give "Busted Hackers: 2" on the next run.
        store.insertHacker("Phone", "Brand", "127.0.0.5", "02:00:00:00:00:05", "HomeWifi", "01-01-26 10:00 AM", R.drawable.android);
        store.insertHacker("Phone", "Brand", "127.0.0.6", "02:00:00:00:00:06", "HomeWifi", "01-02-26 10:00 AM", R.drawable.android);
        assertEquals("Busted Hackers: 2", run().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
