/*
 * Checks three plain screens right after creation. For the About screen: its toolbar title, its
 * five link texts and its home button. For Rewards: its toolbar. For Ranking: the streak, bonus
 * points and battery icon shown for each streak stored in DayStreakDatabase.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.db.DayStreakDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void aboutShowsFiveClickableLinksAndHomeCloses() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("About Hackuna", ((Toolbar) about.findViewById(R.id.atoolbar1)).getTitle().toString());
        // ids and urls pair by index: each text view must carry that URL as its first link span
        // and hand taps to LinkMovementMethod.
        int[] ids = {R.id.ppp, R.id.qqq, R.id.sss, R.id.ttt, R.id.uuu};
        String[] urls = {"https://app.example/privacy-policy.html", "https://www.creator.example",
                "https://www.facebook.com/janedoe", "https://app.example/", "https://www.youtube.com/channel/CHANNEL_ID"};
        for (int i = 0; i < ids.length; i++) {
            TextView link = about.findViewById(ids[i]);
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
            assertEquals(urls[i], spans[0].getURL());
        }
        // Choosing home from the options menu is expected to finish the screen.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void rewardShowsItsToolbarWithBackArrow() {
        Reward reward = Robolectric.setupActivity(Reward.class);
        Toolbar toolbar = reward.findViewById(R.id.atoolbar1);
        assertEquals("Rewards", toolbar.getTitle().toString());
        assertTrue(toolbar.getNavigationIcon() != null);
    }

    @Test
    public void rankingShowsStoredStreakItsBatteryAndDoublePoints() {
        DayStreakDatabase store = new DayStreakDatabase(RuntimeEnvironment.getApplication(), null, null, 1);
        // Each pair is a stored streak and the battery icon the screen should show for it: 0 and 4
        // give battery100, 1 gives battery25, 2 battery50 and 3 battery75.
        int[][] cases = {{0, R.drawable.battery100}, {1, R.drawable.battery25}, {2, R.drawable.battery50}, {3, R.drawable.battery75}, {4, R.drawable.battery100}};
        for (int[] c : cases) {
            // The first case opens on a fresh install: nothing is stored and the screen seeds 0.
            if (c[0] > 0) store.updateStreak(c[0]);
            // A new screen is built for each case so it reads the streak just stored; destroying
            // it at the end keeps the cases apart.
            ActivityController<Ranking> controller = Robolectric.buildActivity(Ranking.class).setup();
            Ranking ranking = controller.get();
            assertEquals(" " + c[0], ((TextView) ranking.findViewById(R.id.myDayStreak)).getText().toString());
            // Bonus points are twice the streak, so a streak of 3 reads " 6 BP".
            assertEquals(" " + (c[0] * 2) + " BP", ((TextView) ranking.findViewById(R.id.myBonusReward)).getText().toString());
            ImageView battery = ranking.findViewById(R.id.myBat);
            assertEquals(c[1], shadowOf(battery.getDrawable()).getCreatedFromResId());
            controller.destroy();
        }
    }
}
