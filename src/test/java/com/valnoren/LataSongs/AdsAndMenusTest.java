/*
 * Drives the categories, video list and video details screens through the AppRun helpers. It
 * checks which banner each ad mode shows, how back presses and video taps move the shared static
 * counters, and that each toolbar item starts its outside activity. AppRun resets the ad switches
 * to 0 before each test, and each test then sets only the ones it needs.
 */
package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnoren.LataSongs.utillities.Utillities;

import org.junit.Test;

public class AdsAndMenusTest extends AppRun {

    @Test
    public void eachScreenShowsTheBannerOfItsMode() throws Exception {
        AllListsOfCategoriesActivity categories = categories();
        // Mode 2: the AdMob banner and interstitial get no ad, so Facebook's take their place.
        LinearLayout ads = categories.findViewById(R.id.adsLayout);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertFalse(categories.isAMInterstialLoaded);

        Intent intent = openCategory("Evergreen Melodies");
        // The same intent is reused with isSingleAdShow 0 and then 1, so that extra is the only
        // difference: 0 gives the AdMob banner, 1 the Facebook one.
        MainActivity admob = videoList(intent.putExtra("isSingleAdShow", 0));
        assertTrue(((LinearLayout) admob.findViewById(R.id.layoutAds)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        MainActivity facebook = videoList(intent.putExtra("isSingleAdShow", 1));
        assertTrue(((LinearLayout) facebook.findViewById(R.id.layoutAds)).getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void backPressesCountUpToTheAdThenStartOver() throws Exception {
        MainActivity screen = videoList(openCategory("Evergreen Melodies"));
        AllListsOfCategoriesActivity.isAdShownOnActivityBack = 1;
        AllListsOfCategoriesActivity.adsShowenBackCount = 2;

        // The expected count after each of three presses with a limit of 2: it rises to the limit,
        // the next press starts it over at 0, and every press finishes the screen.
        int[] counts = {1, 2, 0};
        for (int count : counts) {
            screen.onBackPressed();
            assertEquals(count, Utillities.overAllCount);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void videoTapsAlternateBetweenTheAdPathAndOpeningDirectly() throws Exception {
        MainActivity list = videoList(openCategory("Evergreen Melodies"));
        // Position 1 is the first video, because a first page of the grid puts the header row at
        // position 0.
        list.stateChangedVideos(1);
        VideoDescriptionActivity screen = details(shadowOf(list).getNextStartedActivity());

        // With isAdShownOnScreen still 0, howManyClicks alternates between 1 and 0 on each tap.
        int[] counts = {1, 0, 1};
        for (int count : counts) {
            screen.findViewById(R.id.videoImageView).performClick();
            assertEquals(count, VideoDescriptionActivity.howManyClicks);
            // With no ad to show, each tap still plays the video.
            assertEquals(VideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // In the alternating pattern a fourth tap would give 0; with on-screen ads switched to 1,
        // the test expects the count to stay at 1.
        AllListsOfCategoriesActivity.isAdShownOnScreen = 1;
        screen.findViewById(R.id.videoImageView).performClick();
        assertEquals(1, VideoDescriptionActivity.howManyClicks);
    }

    private static void checkMenu(Activity screen, int toolbarId, int moreApps, int rate, int share, int privacy) {
        Toolbar toolbar = screen.findViewById(toolbarId);
        // The package name is fixed here, so these checks expect the app to run as
        // com.valnoren.LataSongs.
        String storePage = "http://play.google.com/store/apps/details?id=com.valnoren.LataSongs";

        // performIdentifierAction runs the item as a tap would, and getNextStartedActivity removes
        // that start from the queue, so each assertion sees only its own intent.
        toolbar.getMenu().performIdentifierAction(moreApps, 0);
        assertEquals(Constants.MoreAppsUrl, shadowOf(screen).getNextStartedActivity().getDataString());
        toolbar.getMenu().performIdentifierAction(rate, 0);
        assertEquals(storePage, shadowOf(screen).getNextStartedActivity().getDataString());
        toolbar.getMenu().performIdentifierAction(share, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, which is where the store page
        // in the share text is looked for.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(storePage));
        toolbar.getMenu().performIdentifierAction(privacy, 0);
        assertEquals(Constants.PrivacyUrl, shadowOf(screen).getNextStartedActivity().getDataString());
        toolbar.getMenu().performIdentifierAction(R.id.action_disclaimer, 0);
        Intent disclaimer = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
    }

    @Test
    public void theMenusOfTheThreeScreensDoTheirActions() throws Exception {
        AllListsOfCategoriesActivity categories = categories();
        // Each screen's toolbar uses its own item ids for the same four actions, so the ids are
        // passed in and only the disclaimer id is shared.
        checkMenu(categories, R.id.toolbar, R.id.action_more_apps, R.id.action_rate_us, R.id.action_share_with, R.id.action_privacy_policy);
        MainActivity list = videoList(openCategory("Evergreen Melodies"));
        checkMenu(list, R.id.toolbar, R.id.action_more, R.id.action_rate, R.id.action_share, R.id.action_Privacy);
        list.stateChangedVideos(1);
        VideoDescriptionActivity description = details(shadowOf(list).getNextStartedActivity());
        checkMenu(description, R.id.tool_barVideoDesc, R.id.action_moreapp, R.id.action_rateUs, R.id.action_share, R.id.action_privacy);

        DisclaimerActivity disclaimer = launch(DisclaimerActivity.class, new Intent());
        // Expects the disclaimer layout to be a container whose first child is the text view
        // holding disclaimer_text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) disclaimer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(disclaimer.getString(R.string.disclaimer_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
