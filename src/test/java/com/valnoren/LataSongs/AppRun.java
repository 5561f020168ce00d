package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.valnoren.LataSongs.utillities.Utillities;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

/**
 * Runs the app under Robolectric against the stand-in servers of stubs/server, started once on a
 * free loopback port, with the app's settings pointed at them and its shared counters reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    private static String server;

    @Before
    public void pointAppAtStubs() throws Exception {
        if (server == null) {
            server = StubServers.start("stubs/data");
        }
        Constants.ServiceUrl = server + StubServers.CATEGORY_PATH;
        Constants.ImageUrl = server + "/images/";
        ServerUtillities.apiUrl = server + StubServers.YOUTUBE_PATH;
        ServerUtillities.videoThumbUrl = server + "/vi/";
        ServerUtillities.apiKey = "stub-key";
        ServerUtillities.username = "lata";
        ServerUtillities.password = "songs";
        Utillities.overAllCount = 0;
        AllListsOfCategoriesActivity.isAdShownOnScreen = 0;
        AllListsOfCategoriesActivity.isAdShownOnActivityBack = 0;
        AllListsOfCategoriesActivity.adsShowenBackCount = 0;
        AllListsOfCategoriesActivity.arrayListRedirectionForVideos = null;
        VideoDescriptionActivity.howManyClicks = 0;
    }

    /** Idles the main looper, a little at a time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The categories screen, as the launcher starts it, once its answer is shown. */
    static AllListsOfCategoriesActivity categories() throws InterruptedException {
        final AllListsOfCategoriesActivity activity = launch(AllListsOfCategoriesActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        waitFor(() -> activity.findViewById(R.id.loading_spinner).getVisibility() == View.GONE);
        waitFor(() -> activity.mAdapter == null || activity.emptyView.getVisibility() == View.VISIBLE
                || activity.categoriesList.getChildCount() > 0);
        return activity;
    }

    /** What the categories screen starts when the card of that name is tapped. */
    static Intent openCategory(String name) throws InterruptedException {
        AllListsOfCategoriesActivity screen = categories();
        row(screen.categoriesList, R.id.menuTitle, name).findViewById(R.id.card_view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** What the video list screen starts when the video of that title is tapped. */
    static Intent openVideo(MainActivity list, String title) {
        row(list.videosList, R.id.tvPlaylistTitle, title).findViewById(R.id.vCardView).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** The video list screen for intent, once its first answer is shown. */
    static MainActivity videoList(Intent intent) throws InterruptedException {
        MainActivity screen = launch(MainActivity.class, intent);
        waitFor(() -> screen.findViewById(R.id.loading_progress_New).getVisibility() == View.GONE);
        waitFor(() -> screen.videosList.getAdapter() == null || screen.videosList.getChildCount() > 0);
        return screen;
    }

    /** The video details screen for intent, once its related videos are answered. */
    static VideoDescriptionActivity details(Intent intent) throws InterruptedException {
        VideoDescriptionActivity screen = launch(VideoDescriptionActivity.class, intent);
        waitFor(() -> screen.relatedVideosAniText.getVisibility() == View.GONE);
        return screen;
    }

    /** Checks that the screen's last start opened the store page of that package. */
    static void assertOpenedStorePage(Activity screen, String packageName) {
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + packageName, store.getDataString());
    }

    /** The shown row of list whose title view (titleId) reads title, or null. */
    static View row(RecyclerView list, int titleId, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
