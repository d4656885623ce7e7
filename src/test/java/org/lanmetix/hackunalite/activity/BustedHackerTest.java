/*
 * Checks the screen that lists hackers saved in BustedHackerStore, as Robolectric renders it. Each
 * test seeds the store with store(), builds a fresh BustedHacker activity, and reads bound rows
 * back through row(). The list is expected newest record first. For a free user, records past the
 * third oldest have their device name replaced by the upgrade text; the pref_wifi_blocker
 * preference unlocks them. Safe and unsafe marks made from a row's popup menu are checked in
 * DeviceHistoryDb and again in a second activity built from the same stored data.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.BustedHackerStore;
import app.db.DeviceHistoryDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The very tall screen lets the list lay out every row, so row() finds a view holder at each
 * position the tests read; RecyclerView gives null for positions it has not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BustedHackerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void store(int records) {
        BustedHackerStore store = new BustedHackerStore(app, null, null, 1);
        for (int i = 1; i <= records; i++) {
            store.insertHacker("Phone " + i, "Brand " + i, "127.0.0." + (10 + i), "aa:bb:cc:00:00:0" + i, "HomeWifi", "2026-12-0" + i, R.drawable.android);
        }
    }

    /**
     * Reads the text of one child view of the row bound at an adapter position.
     */
    private static String row(BustedHacker screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.rec_view);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsStoredHackersNewestFirstWithPlaceholdersPastThreeUnlessPremium() {
        BustedHacker empty = Robolectric.setupActivity(BustedHacker.class);
        assertEquals("0", ((TextView) empty.findViewById(R.id.numHack)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noHackersFound).getVisibility());

        // Positions count from the newest record, so position 0 is record 5 and position 2 is
        // record 3.
        store(5);
        BustedHacker free = Robolectric.setupActivity(BustedHacker.class);
        assertEquals("5", ((TextView) free.findViewById(R.id.numHack)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.noHackersFound).getVisibility());
        assertEquals(5, ((RecyclerView) free.findViewById(R.id.rec_view)).getAdapter().getItemCount());
        // The newest record is past the third, so its name is masked while its date still shows.
        assertEquals("Upgrade to Premium", row(free, 0, R.id.rowHDevice));
        assertEquals("2026-12-05", row(free, 0, R.id.rowHDate));
        assertEquals("Phone 3", row(free, 2, R.id.rowHDevice));
        assertEquals("HomeWifi", row(free, 2, R.id.rowHWifi));
        View upgrade = free.findViewById(R.id.upPrem);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());

        // A new activity reads the preference when it is created, so the same five records now
        // show unmasked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_wifi_blocker", true).commit();
        BustedHacker premium = Robolectric.setupActivity(BustedHacker.class);
        assertEquals("Phone 5", row(premium, 0, R.id.rowHDevice));
        // Position 1 is record 4, whose address is 127.0.0.(10 + 4).
        assertEquals("127.0.0.14", row(premium, 1, R.id.rowHIp));
    }

    @Test
    public void placeholdersStartAtTheFourthRecord() {
        store(3);
        BustedHacker three = Robolectric.setupActivity(BustedHacker.class);
        assertEquals("Phone 3", row(three, 0, R.id.rowHDevice));
        assertEquals(View.GONE, three.findViewById(R.id.upPrem).getVisibility());
        // This adds a second "Phone 1" as a fourth, newest record, which alone is masked while the
        // three older ones move down a row.
        store(1);
        BustedHacker four = Robolectric.setupActivity(BustedHacker.class);
        assertEquals("Upgrade to Premium", row(four, 0, R.id.rowHDevice));
        assertEquals("Phone 3", row(four, 1, R.id.rowHDevice));
        assertEquals(View.VISIBLE, four.findViewById(R.id.upPrem).getVisibility());
    }

    @Test
    public void safeMarkRoundTripsThroughTheMenuAndSurvivesARestart() {
        store(1);
        String mac = "aa:bb:cc:00:00:01";
        BustedHacker screen = Robolectric.setupActivity(BustedHacker.class);
        View rowView = ((RecyclerView) screen.findViewById(R.id.rec_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, rowView.findViewById(R.id.markSafe).getVisibility());
        rowView.findViewById(R.id.markSafe).performClick();
        // Picking Safe swaps the row's buttons at once and stores the mark, after which checkMac
        // reports false for that MAC.
        choose(R.id.safe);
        assertEquals(View.GONE, rowView.findViewById(R.id.markSafe).getVisibility());
        assertEquals(View.VISIBLE, rowView.findViewById(R.id.markUnSafe).getVisibility());
        DeviceHistoryDb marks = new DeviceHistoryDb(app);
        assertFalse(marks.checkMac(mac));

        BustedHacker again = Robolectric.setupActivity(BustedHacker.class);
        View againRow = ((RecyclerView) again.findViewById(R.id.rec_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, againRow.findViewById(R.id.markUnSafe).getVisibility());
        againRow.findViewById(R.id.markUnSafe).performClick();
        choose(R.id.unsafe);
        assertEquals(View.VISIBLE, againRow.findViewById(R.id.markSafe).getVisibility());
        assertTrue(marks.checkMac(mac));
    }

    /**
     * Answers the most recently shown popup by calling its item listener with the chosen menu
     * item, instead of tapping a drawn menu.
     */
    private static void choose(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
