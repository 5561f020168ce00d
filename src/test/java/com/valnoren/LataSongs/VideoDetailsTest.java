/*
 * Tests the video details screen and the player. They reach them by chaining inherited helpers:
 * open a category, open its video list, pick a video by title, then start the details screen from
 * the resulting intent. lagJaGale waits until the related list has children, so each test begins
 * with related videos loaded. Other tests change ServerUtillities.apiUrl or apiKey first, to force
 * a connection failure or a missing key.
 */
package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.utillities.ServerUtillities;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubserver.StubServers;

public class VideoDetailsTest extends AppRun {

    /** The details screen of the list's second video ("Lag Ja Gale"), once its related videos show. */
    private static VideoDescriptionActivity lagJaGale() throws InterruptedException {
        VideoDescriptionActivity screen = details(openVideo(videoList(openCategory("Evergreen Melodies")), "Lag Ja Gale"));
        waitFor(() -> screen.relatedVideList.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aVideoShowsItsDetailsAndRelatedVideos() throws Exception {
        VideoDescriptionActivity screen = lagJaGale();

        assertEquals("Lag Ja Gale", ((TextView) screen.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("A tender evergreen love song.", ((TextView) screen.findViewById(R.id.videoDescription)).getText().toString());
        assertEquals(View.VISIBLE, screen.relatedVideosTitle.getVisibility());
        assertEquals(View.GONE, screen.relatedVideosAniText.getVisibility());
        // Five others of the same playlist, then the promoted app, with no header row.
        assertEquals(6, screen.videoList.size());
        assertEquals("ev01", ((Video) screen.videoList.get(0)).getVideoId());
        assertEquals("ev06", ((Video) screen.videoList.get(4)).getVideoId());
        assertEquals("Lyrics App", ((Video) screen.videoList.get(5)).getVideoTitle());
    }

    @Test
    public void theThumbnailAndARelatedVideoPlayAndAPromotedAppOpensTheStore() throws Exception {
        VideoDescriptionActivity screen = lagJaGale();

        // The large thumbnail plays the current video. The started VideoActivity carries the
        // category's YouTube key, and launching it shows that the player view got ev02.
        screen.findViewById(R.id.videoImageView).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("yt-key-evergreen", play.getStringExtra("App_YT_KEY"));
        VideoActivity player = launch(VideoActivity.class, play);
        assertEquals("ev02", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());

        // Clicking a related row's container starts the player with that row's videoId.
        row(screen.relatedVideList, R.id.menuTitle, "Aaj Phir Jeene Ki Tamanna Hai").findViewById(R.id.container).performClick();
        assertEquals("ev01", shadowOf(screen).getNextStartedActivity().getStringExtra("videoId"));

        // Rows off screen have no view for row() to find, so the list is scrolled until the sixth
        // row, the promoted app, is attached.
        screen.relatedVideList.scrollToPosition(5);
        waitFor(() -> row(screen.relatedVideList, R.id.menuTitle, "Lyrics App") != null);
        row(screen.relatedVideList, R.id.menuTitle, "Lyrics App").findViewById(R.id.menuThumb).performClick();
        assertOpenedStorePage(screen, "com.example.lyrics");
    }

    @Test
    public void aRetryOnceTheConnectionIsBackShowsTheRelatedVideos() throws Exception {
        Intent video = openVideo(videoList(openCategory("Evergreen Melodies")), "Lag Ja Gale");
        // Binding port 0 lets the system pick a free port. The socket closes right away, so
        // nothing listens there and the first related-videos request fails with a connection
        // error.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ServerUtillities.apiUrl = "http://127.0.0.1:" + port + StubServers.YOUTUBE_PATH;
        VideoDescriptionActivity screen = details(video);

        // StubServers now starts on that same port, so the request sent by the Retry click is
        // answered and loads all six related entries.
        StubServers.start("stubs/data", port);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.videoList.size() == 6);
        assertEquals(View.VISIBLE, screen.relatedVideList.getVisibility());
    }

    @Test
    public void thePlayerWithoutAKeyTellsTheUser() {
        // Both the shared apiKey and the App_YT_KEY extra are empty, so the player view never gets
        // a video id and a toast names INVALID_KEY.
        ServerUtillities.apiKey = "";
        Intent play = new Intent().putExtra("videoId", "ev01").putExtra("App_YT_KEY", "");
        VideoActivity player = launch(VideoActivity.class, play);

        assertEquals(null, ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getVideoId());
        assertEquals("Unable to play the video: INVALID_KEY", ShadowToast.getTextOfLatestToast());
    }
}
