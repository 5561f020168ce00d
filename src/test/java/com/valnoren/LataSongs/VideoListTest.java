/*
 * Tests the video list screen, MainActivity. They cover how the first page of a playlist or
 * keyword search becomes a header row, videos and a promoted app in a two-column grid, and how
 * scrolling to the end asks for the next page through nextPageToken. They also cover API errors,
 * missing connections and screens closed before their answer arrives. Failures come from an
 * unknown playlist code, from pointing ServerUtillities.apiUrl at loopback port 1, or from a
 * socket that accepts connections but never answers.
 */
package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.valnoren.LataSongs.webservice.YoutubeSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

public class VideoListTest extends AppRun {

    /**
     * Casts one entry of the screen's untyped videoList to Video.
     */
    private static Video video(MainActivity screen, int position) {
        return (Video) screen.videoList.get(position);
    }

    @Test
    public void theFirstPageShowsTheHeaderThenFullAndHalfWidthVideos() throws Exception {
        MainActivity screen = videoList(openCategory("Evergreen Melodies"));

        // The header, the first page of 15 videos and the promoted app.
        assertEquals(17, screen.videoList.size());
        TextView header = screen.videosList.getChildAt(0).findViewById(R.id.tvPlaylistFeatureTitle);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Timeless film songs from five decades.", header.getText().toString());
        GridLayoutManager grid = (GridLayoutManager) screen.videosList.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // On the two-column grid, the header at position 0 and the video at 1 span both columns, 2
        // and 3 take one column each, 4 is full width again, and 5 and 6 are half width. After the
        // header, one full-width video is followed by two half-width ones.
        int[] spans = {2, 2, 1, 1, 2, 1, 1};
        for (int i = 0; i < spans.length; i++) {
            assertEquals(spans[i], grid.getSpanSizeLookup().getSpanSize(i));
        }
        assertEquals("ev01", video(screen, 1).getVideoId());
        assertEquals("Lyrics App", video(screen, 16).getVideoTitle());

        // openVideo clicks the "Lag Ja Gale" row and returns the started intent. The description
        // extra's key is spelled videoDescripton, as the screen sends it.
        Intent details = openVideo(screen, "Lag Ja Gale");
        assertEquals(VideoDescriptionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ev02", details.getStringExtra("videoId"));
        assertEquals("A tender evergreen love song.", details.getStringExtra("videoDescripton"));
        assertEquals("yt-key-evergreen", details.getStringExtra("App_YT_KEY"));
    }

    @Test
    public void aKeywordListHidesAnEmptyHeaderAndItsPromotedAppOpensTheStore() throws Exception {
        MainActivity screen = videoList(openCategory("Duets"));

        // Every word of the keyword must be found: two videos, then the promoted app.
        assertEquals(4, screen.videoList.size());
        assertEquals("ev04", video(screen, 1).getVideoId());
        assertEquals("ev15", video(screen, 2).getVideoId());
        // The test waits until all four rows are attached before reading the header, whose title
        // view is GONE because this list's description is empty.
        waitFor(() -> screen.videosList.getChildCount() == 4);
        assertEquals(View.GONE, screen.videosList.getChildAt(0).findViewById(R.id.tvPlaylistFeatureTitle).getVisibility());

        row(screen.videosList, R.id.tvPlaylistTitle, "Lyrics App").findViewById(R.id.ivPlaylistImage).performClick();
        assertOpenedStorePage(screen, "com.example.lyrics");
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        MainActivity screen = videoList(openCategory("Evergreen Melodies"));

        // Jumping to the last position (16) and then dragging past it asks for the next page. The
        // size becomes 20: the 17 entries plus ev16 to ev18, with no header or promoted app added.
        screen.videosList.scrollToPosition(16);
        screen.videosList.scrollBy(0, 200);
        waitFor(() -> screen.videoList.size() == 20);
        // A later page has no header and no promoted app.
        assertEquals("ev16", video(screen, 17).getVideoId());
        assertEquals("ev18", video(screen, 19).getVideoId());
        // A null token means no page is left to ask for.
        assertNull(screen.nextPageToken);
    }

    @Test
    public void aSliderPlaylistListsItsMaxRecordsAndItsVideosOpen() throws Exception {
        AllListsOfCategoriesActivity categories = categories();
        ViewPager slider = categories.categoriesList.getChildAt(0).findViewById(R.id.viewpager);
        ((View) slider.getAdapter().instantiateItem(new FrameLayout(categories), 2)).performClick();
        MainActivity screen = videoList(shadowOf(categories).getNextStartedActivity());

        // The header, max_records (4) videos and the promoted app. The list fits the screen, so
        // the last two videos are asked for at once.
        waitFor(() -> screen.videoList.size() == 8);
        assertEquals("Lyrics App", video(screen, 5).getVideoTitle());
        assertEquals("dv05", video(screen, 6).getVideoId());
        assertNull(screen.nextPageToken);

        VideoDescriptionActivity description = details(openVideo(screen, "Allah Tero Naam"));
        assertEquals("Allah Tero Naam", ((TextView) description.findViewById(R.id.videoTitle)).getText().toString());
    }

    @Test
    public void anApiErrorOnTheFirstPageOffersRetryAndOnALaterPageAToast() throws Exception {
        // Replacing PlayListCode with an unknown code makes the API answer with a not-found error.
        // The first-page alert shows that error's message and offers Retry.
        Intent unknown = openCategory("Evergreen Melodies").putExtra("PlayListCode", "PLMISSING");
        MainActivity failed = videoList(unknown);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The playlist identified with the request's playlistId parameter cannot be found.",
                shadowOf(alert).getMessage().toString());
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(failed::isFinishing);

        MainActivity screen = videoList(openCategory("Evergreen Melodies"));
        // The next page is asked of a closed port.
        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";
        screen.videosList.scrollToPosition(16);
        screen.videosList.scrollBy(0, 200);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Internet problem, unable to load more videos..", ShadowToast.getTextOfLatestToast());
        assertEquals(17, screen.videoList.size());
    }

    @Test
    public void withNoConnectionTheListAndTheDetailsOfferRetry() throws Exception {
        Intent category = openCategory("Evergreen Melodies");
        // The video intent is captured while the API still answers. Only then does apiUrl point at
        // the closed port, so both screens' first requests fail.
        Intent video = openVideo(videoList(category), "Lag Ja Gale");
        // A closed port of this machine: each screen's first request fails.
        ServerUtillities.apiUrl = "http://127.0.0.1:1/youtube/v3/";

        videoList(category);
        assertShowsRetryForNoConnection();
        details(video);
        assertShowsRetryForNoConnection();
    }

    @Test
    public void aScreenLeftBeforeItsRequestFailsShowsNoDialog() throws Exception {
        Intent category = openCategory("Evergreen Melodies");
        Intent video = openVideo(videoList(category), "Lag Ja Gale");
        // A server that never answers: each request waits until it closes.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            String server = "http://127.0.0.1:" + silent.getLocalPort();
            Constants.ServiceUrl = server + "/service/categories";
            ServerUtillities.apiUrl = server + "/youtube/v3/";
            leftAtOnce(AllListsOfCategoriesActivity.class, new Intent());
            leftAtOnce(MainActivity.class, category);
            leftAtOnce(VideoDescriptionActivity.class, video);
        }
        // The three requests run one after another; this runs once all have failed.
        CountDownLatch failed = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order. The countdown queued behind the
        // three requests lets await return only after all of them have ended.
        AsyncTask.SERIAL_EXECUTOR.execute(failed::countDown);
        failed.await();
        // Idling delivers any result posted to the main thread, so a dialog from a finished screen
        // would appear before assertNull checks for one.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    /** Starts the screen, then closes it before its first answer. */
    private static void leftAtOnce(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start and resume, so the first request has started. finish then marks
        // the activity as finishing before its lifecycle is torn down.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    /** Checks the shown retry dialog, then cancels it. */
    private static void assertShowsRetryForNoConnection() {
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Error: Internet connection problem.", shadowOf(alert).getMessage().toString());
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling closes the dialog, so it does not stay showing while the next screen is
        // checked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void noAnswerGivesTheConnectionError() {
        // YoutubeSearch is called directly, with no screen. A failed connection gives an empty
        // result and leaves the message in its public Error field.
        YoutubeSearch search = new YoutubeSearch();
        search.setParsingMethod("search");
        assertTrue(search.callWebService("http://127.0.0.1:1/youtube/v3/search?q=a&key=k", 0).isEmpty());
        assertEquals("Error: Internet connection problem.", search.Error);
    }
}
