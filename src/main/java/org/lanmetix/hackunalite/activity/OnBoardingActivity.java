/*
 * Runs the first-launch introduction: a pager of five image pages with a row of dots that marks
 * the current page. Forward movement onto the last page slides a get-started button up, and moving
 * back from it slides the button down; the button opens MainActivity and closes this screen. On
 * creation it also creates database helper instances and schedules a unique periodic notification
 * worker. The order in onCreate matters: pages are loaded before the adapter is built, and the
 * dots are created after the adapter exists because they are sized from its count.
 */
package org.lanmetix.hackunalite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.db.BlockerSettings;
import app.db.PrimaryDbHelper;
import app.db.SecondaryDbHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.lanmetix.hackunalite.R;
import org.lanmetix.hackunalite.worker.SpyNotifWorker;

import wifiscanner.OnboardItem;
import wifiscanner.OnboardPagerAdapter;

public class OnBoardingActivity extends AppCompatActivity {

    private OnboardPagerAdapter pagerAdapter;
    private ViewPager pager;
    private LinearLayout dotsLayout;
    /**
     * One dot per page, indexed like the pager positions; created in setupDots, and read and
     * updated by the page listener.
     */
    private ImageView[] dots;
    private Button getStartedButton;
    /**
     * Set in setupDots from the adapter; the page listener depends on it, and page selections only
     * happen after onCreate has returned.
     */
    private int pageCount;

    /**
     * Holds the previously selected position plus one; it starts at 0 while page 0 is shown, then
     * becomes 2 after the first move to page 1.
     */
    int currentPage = 0;

    ArrayList<OnboardItem> pages = new ArrayList<>();


    private void setupDots() {

        // Sized from the adapter rather than the pages list, so the dots always match what the
        // pager shows.
        pageCount = pagerAdapter.getCount();
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(6, 0, 6, 0);

            dotsLayout.addView(dots[i], params);
        }

        // The first dot is highlighted to match setCurrentItem(0); this needs at least one page,
        // and loadPages supplies five.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));

    }


    private void scheduleNotifications() {

        // Runs SpyNotifWorker every 12 hours through WorkManager, under one name, so a later visit
        // keeps the schedule already there.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(SpyNotifWorker.class, 12, TimeUnit.HOURS).build();

        WorkManager.getInstance().enqueueUniquePeriodicWork("SpyNotifWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest);


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        WorkManager.getInstance();
        // These helpers are created and discarded; any setup comes from their constructors alone.
        new BlockerSettings(getApplicationContext(), null, null, 1);
        new SecondaryDbHelper(getApplicationContext(), null, null, 1);
        new PrimaryDbHelper(getApplicationContext(), null, null, 1);

        getStartedButton = findViewById(R.id.btn_get_started);
        pager = findViewById(R.id.pager_introduction);
        dotsLayout = findViewById(R.id.viewPagerCountDots);

        loadPages();

        pagerAdapter = new OnboardPagerAdapter(this, pages);
        pager.setAdapter(pagerAdapter);
        // The page listener is added only after this call, so this initial selection triggers no
        // listener code.
        pager.setCurrentItem(0);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first and the selected one marked after, so exactly one dot
                // is highlighted.
                for (int i = 0; i < pageCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, R.drawable.non_selected_item_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, R.drawable.selected_item_dot));
                // With 5 pages, moving from index 3 to 4 gives position + 1 = 5 = pageCount and
                // currentPage = 4 = pageCount - 1, so the button is shown; moving from 4 back to 3
                // gives position + 1 = 4 and currentPage = 5, so it is hidden. Other moves change
                // nothing.
                if (position + 1 == pageCount && currentPage == pageCount - 1) {
                    showGetStartedButton();
                } else if (position + 1 == pageCount-1 && currentPage == pageCount) {
                    hideGetStartedButton();
                }

                currentPage = position + 1;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and finishes onboarding, so Back does not return here.
                Intent mainActivity = new Intent(OnBoardingActivity.this, MainActivity.class);
                startActivity(mainActivity);
                finish();
            }
        });



        setupDots();

        scheduleNotifications();






    }

    public  void  hideGetStartedButton() {
        //Hides the get started button with a slide-down animation
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down_anim);
        getStartedButton.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getStartedButton.clearAnimation();
                getStartedButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void loadPages() {

            // Each drawable becomes one page in this order; its length sets pageCount and
            // therefore the number of dots.
            int[] imageResourceIDList = new int[] {
                    R.drawable.ob2,
                    R.drawable.ob3,
                    R.drawable.ob4,
                    R.drawable.ob1,
                    R.drawable.revolution_plain
            };

            for (int i = 0; i < imageResourceIDList.length; i++) {

                OnboardItem singleItem = new OnboardItem();

                singleItem.setImageId(imageResourceIDList[i]);

                pages.add(singleItem);
            }
        }



    public void showGetStartedButton(){
        //Shows the get started button with a slide-up animation
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up_anim);
        getStartedButton.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible as the animation starts, so the slide-up is drawn from its first
                // frame.
                getStartedButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getStartedButton.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    }
