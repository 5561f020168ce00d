/*
 * Robolectric tests start the categories screen with the inherited categories() helper and check
 * its public fields and views. They cover how the category answer becomes a grid with one
 * full-width slider row followed by cards, which ad settings and promoted entries end up in the
 * activity's fields, and how error answers, empty answers and clicks behave. Some tests change
 * ServerUtillities credentials or Constants.ServiceUrl before the screen starts, so the screen's
 * first request is the one that fails.
 */
package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.valnoren.LataSongs.model.RedirectionModel;
import com.valnoren.LataSongs.utillities.ServerUtillities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTest extends AppRun {

    /**
     * Reads the menuTitle text of each child the RecyclerView has attached, in on-screen order.
     * The slider row has no menuTitle view, so findViewById returns null and that row is skipped.
     * Cards that are not laid out are missing from the result.
     */
    private static List<String> cardTitles(AllListsOfCategoriesActivity screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.categoriesList.getChildCount(); i++) {
            android.widget.TextView title = screen.categoriesList.getChildAt(i).findViewById(R.id.menuTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void showsActiveCategoriesAsThreeColumnCardsUnderOneSlider() throws Exception {
        AllListsOfCategoriesActivity screen = categories();

        GridLayoutManager grid = (GridLayoutManager) screen.categoriesList.getLayoutManager();
        // With three spans, the span lookup gives position 0 (the slider row) all three spans and
        // each card one span, as the next asserts check.
        assertEquals(3, grid.getSpanCount());
        ViewPager slider = screen.categoriesList.getChildAt(0).findViewById(R.id.viewpager);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // Inactive entries and slider entries make no card.
        assertEquals(List.of("Evergreen Melodies", "Duets", "Karaoke App"), cardTitles(screen));
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void lastActiveEntrySetsTheAdModeAndCounters() throws Exception {
        AllListsOfCategoriesActivity screen = categories();

        // The activity keeps the ad mode and the interstitial id on the instance, but the counters
        // and the promoted-video list are static fields, so they are read from the class.
        assertEquals(2, screen.isSingleAdShow);
        assertEquals(0, AllListsOfCategoriesActivity.isAdShownOnScreen);
        assertEquals(1, AllListsOfCategoriesActivity.isAdShownOnActivityBack);
        assertEquals(2, AllListsOfCategoriesActivity.adsShowenBackCount);
        assertEquals("am-inter", screen.am_interstitial);
        // Only the store-link slider entry is kept for the video lists.
        assertEquals(1, AllListsOfCategoriesActivity.arrayListRedirectionForVideos.size());
        RedirectionModel promoted = (RedirectionModel) AllListsOfCategoriesActivity.arrayListRedirectionForVideos.get(0);
        assertEquals("Lyrics App", promoted.name);
    }

    @Test
    public void anExceptionAnswerShowsTheErrorAlertWhoseRetryAsksAgain() throws Exception {
        // A wrong password makes the service send an Exception element instead of categories, and
        // its text becomes the alert message under the "Error" title.
        ServerUtillities.password = "wrong";
        AllListsOfCategoriesActivity screen = categories();

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("Invalid username or password.", shadowOf(alert).getMessage().toString());

        // The address was made in onCreate, so Retry asks again with the same account.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog changes only once a new one is shown, so this waits until Retry's
        // second request has failed with the same account and opened its own alert.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != alert);
        assertEquals("Invalid username or password.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void noConnectionShowsTheErrorAlertWhoseCancelClosesTheScreen() throws Exception {
        // Port 1 on the loopback address refuses the connection, so the screen gets no answer at
        // all and shows the connection-problem message instead of a server error.
        Constants.ServiceUrl = "http://127.0.0.1:1/service/categories";
        AllListsOfCategoriesActivity screen = categories();

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Error: Internet connection problem.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button finishes the activity, and the test waits for isFinishing instead of
        // asserting it at once.
        waitFor(screen::isFinishing);
    }

    @Test
    public void noActiveCategoryShowsTheEmptyView() throws Exception {
        // This account's answer holds no active category, so the list is hidden and the empty view
        // is shown without any alert.
        ServerUtillities.username = "archive";
        ServerUtillities.password = "closed";
        AllListsOfCategoriesActivity screen = categories();

        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.categoriesList.getVisibility());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void aCardOpensItsPlaylistOrKeywordOrItsStorePage() throws Exception {
        AllListsOfCategoriesActivity screen = categories();

        // A playlist card starts MainActivity with IsPlayList "true" and passes the playlist code,
        // the YouTube key and the banner id as string extras.
        row(screen.categoriesList, R.id.menuTitle, "Evergreen Melodies").findViewById(R.id.card_view).performClick();
        Intent playlist = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("true", playlist.getStringExtra("IsPlayList"));
        assertEquals("PLEVERGREEN", playlist.getStringExtra("PlayListCode"));
        assertEquals("yt-key-evergreen", playlist.getStringExtra("App_YT_KEY"));
        // The image extra is Constants.ImageUrl plus the category name in lower case plus ".jpg",
        // so "Evergreen Melodies" gives "evergreen melodies.jpg".
        assertEquals(Constants.ImageUrl + "evergreen melodies.jpg", playlist.getStringExtra("category_image"));
        assertEquals("am-banner", playlist.getStringExtra("am_banner"));

        // The thumbnail opens the card as well. A keyword entry sends IsPlayList as the string
        // "false" and its search words as Keyword.
        row(screen.categoriesList, R.id.menuTitle, "Duets").findViewById(R.id.menuThumb).performClick();
        Intent keyword = shadowOf(screen).getNextStartedActivity();
        assertEquals("false", keyword.getStringExtra("IsPlayList"));
        assertEquals("golden duet", keyword.getStringExtra("Keyword"));

        // An app entry opens the store page for its package instead of a video list.
        row(screen.categoriesList, R.id.menuTitle, "Karaoke App").findViewById(R.id.card_view).performClick();
        assertOpenedStorePage(screen, "com.example.karaoke");
    }

    @Test
    public void theSliderAdvancesAndItsPagesOpenTheirTargets() throws Exception {
        AllListsOfCategoriesActivity screen = categories();
        ViewPager slider = screen.categoriesList.getChildAt(0).findViewById(R.id.viewpager);
        int first = slider.getCurrentItem();
        // The clock starts before the first page change, and the lower bound of 2500 ms shows that
        // the slider does not advance any sooner.
        long start = System.currentTimeMillis();
        waitFor(() -> slider.getCurrentItem() != first);
        assertTrue(System.currentTimeMillis() - start >= 2500);

        // instantiateItem builds a page view into a spare container, so that page's click listener
        // runs without swiping the pager. Page 0 is a store link, page 1 a single video and page 2
        // a playlist.
        FrameLayout pages = new FrameLayout(screen);
        ((View) slider.getAdapter().instantiateItem(pages, 0)).performClick();
        assertOpenedStorePage(screen, "com.example.lyrics");

        ((View) slider.getAdapter().instantiateItem(pages, 1)).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("ev01", video.getStringExtra("videoId"));

        ((View) slider.getAdapter().instantiateItem(pages, 2)).performClick();
        Intent playlist = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLDEVOTIONAL", playlist.getStringExtra("PlayListCode"));
        // max_records arrives as the string "4", and an fb_interstitial extra is present as well.
        assertEquals("4", playlist.getStringExtra("max_records"));
        assertNotEquals(null, playlist.getStringExtra("fb_interstitial"));
    }

    @Test
    public void theSliderStopsOnceTheScreenIsLeft() throws Exception {
        // The test builds the controller itself instead of using categories(), so that it can
        // drive pause, stop and destroy.
        ActivityController<AllListsOfCategoriesActivity> controller =
                Robolectric.buildActivity(AllListsOfCategoriesActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        AllListsOfCategoriesActivity screen = controller.get();
        waitFor(() -> screen.categoriesList.getChildCount() > 0);
        ViewPager slider = screen.categoriesList.getChildAt(0).findViewById(R.id.viewpager);
        int first = slider.getCurrentItem();
        waitFor(() -> slider.getCurrentItem() != first);

        controller.pause().stop().destroy();
        int left = slider.getCurrentItem();
        // The slider would have moved on by now.
        Thread.sleep(3500);
        // Idling runs whatever the main looper has queued meanwhile, so a pending page change
        // would take effect before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, slider.getCurrentItem());
    }
}
