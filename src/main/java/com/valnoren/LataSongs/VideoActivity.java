/*
 * Plays one YouTube video. onCreate stores the "videoId" extra and starts the player view's setup
 * with this activity as its listener. The player then calls back once. Success loads the stored
 * id, so videoId must be read before initialize is called. Failure shows the result in a long
 * toast.
 */
package com.valnoren.LataSongs;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.valnoren.LataSongs.utillities.ServerUtillities;

/**
 * Plays the "videoId" extra in the YouTube player, with the "App_YT_KEY" extra as the key, or
 * ServerUtillities.apiKey when that is empty.
 */
public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        videoId = getIntent().getStringExtra("videoId");
        String key = getIntent().getStringExtra("App_YT_KEY");
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        playerView.initialize(TextUtils.isEmpty(key) ? ServerUtillities.apiKey : key, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video from the saved state, so only a fresh player
        // is given videoId to load.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Unable to play the video: " + result, Toast.LENGTH_LONG).show();
    }
}
