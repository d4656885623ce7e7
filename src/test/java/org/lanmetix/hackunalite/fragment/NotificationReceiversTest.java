/*
 * Calls the two notification receivers directly with an empty intent and reads back what each
 * posted under id 100 from the shadow NotificationManager. The reminder must open the main screen.
 * The second receiver must read the busted-hacker count from the database and open the
 * busted-hacker list. Each notification is read right after its receiver runs because both share
 * the id.
 */
package org.lanmetix.hackunalite.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.db.BustedHackerStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.activity.BustedHacker;
import org.lanmetix.hackunalite.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Notification posted() {
        // Both receivers post under id 100, so reading by that id gets whichever posted last.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    @Test
    public void eachReceiverPostsItsNotificationWithItsTarget() {
        new Notification_receiver().onReceive(app, new Intent());
        Notification reminder = posted();
        assertEquals("Hackuna Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Check if you're being hacked!", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("exampleServiceChannel", reminder.getChannelId());
        // The content intent is a PendingIntent, and the shadow returns the Intent it wraps so its
        // target class can be compared.
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // One stored row makes the count read 1; the row's field values do not matter to this
        // check.
        new BustedHackerStore(app, null, null, 1).insertHacker("Phone", "Brand", "127.0.0.5", "02:00:00:00:00:05", "HomeWifi", "01-01-26 10:00 AM", R.drawable.android);
        new Notification_receiver_spy().onReceive(app, new Intent());
        Notification spy = posted();
        assertEquals("Catch Hackers!", spy.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Busted Hackers: 1", spy.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(BustedHacker.class.getName(), shadowOf(spy.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
