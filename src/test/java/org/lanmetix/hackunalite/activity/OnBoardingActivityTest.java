/*
 * Checks the onboarding pager and the background work it schedules. The first test turns the five
 * pages one by one. Through selectedDots it checks which indicator dot is drawn as selected, and
 * that Get Started shows only on the last page and opens MainActivity. The second test opens the
 * screen twice and checks that WorkManager holds a single SpyNotifWorker job repeating every 12
 * hours.
 */
package org.lanmetix.hackunalite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.worker.SpyNotifWorker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * Returns the index of the last dot drawn with selected_item_dot, or -1 when none is.
     */
    private static int selectedDots(LinearLayout dots) {
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.selected_item_dot) {
                selected = i;
            }
        }
        return selected;
    }

    /**
     * setCurrentItem may scroll smoothly; advancing the main looper's clock by a second lets the
     * scroll and the page-change callback finish before the views are read.
     */
    private static void turnTo(ViewPager pager, int page) {
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theLastPageShowsGetStartedWhichOpensMain() {
        OnBoardingActivity first = Robolectric.setupActivity(OnBoardingActivity.class);
        ViewPager pager = first.findViewById(R.id.pager_introduction);
        LinearLayout dots = first.findViewById(R.id.viewPagerCountDots);
        View getStarted = first.findViewById(R.id.btn_get_started);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(5, dots.getChildCount());
        assertEquals(0, selectedDots(dots));
        assertEquals(View.GONE, getStarted.getVisibility());

        // Pages are turned one at a time, so each page-change callback runs for its own page.
        for (int page = 1; page <= 4; page++) {
            turnTo(pager, page);
        }
        assertEquals(4, selectedDots(dots));
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        // Going back a page hides the button again, so visibility follows the current page rather
        // than staying on once shown.
        turnTo(pager, 3);
        assertEquals(View.GONE, getStarted.getVisibility());
        turnTo(pager, 4);
        assertEquals(View.VISIBLE, getStarted.getVisibility());

        getStarted.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void theFirstRunSchedulesTheHackerCountEvery12HoursOnce() throws Exception {
        // Two openings stand for two launches; the work is expected to be enqueued once, not once
        // per opening.
        Robolectric.setupActivity(OnBoardingActivity.class);
        Robolectric.setupActivity(OnBoardingActivity.class);
        // The tag is the worker's class name; get() blocks until WorkManager answers.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag(SpyNotifWorker.class.getName()).get();
        assertEquals(1, work.size());
        // Room answers off the main thread only.
        long interval = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                .getWorkDatabase().workSpecDao().getWorkSpec(work.get(0).getId().toString()).intervalDuration).get();
        assertEquals(TimeUnit.HOURS.toMillis(12), interval);
    }
}
