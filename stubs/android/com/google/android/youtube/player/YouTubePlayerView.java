/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a video renderer
 * that no registry here serves. It plays nothing: the player only keeps the id it was asked to load.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
        } else {
            listener.onInitializationSuccess(this, new YouTubePlayer() {
                @Override
                public void loadVideo(String id) {
                    videoId = id;
                }
            }, false);
        }
    }

    /**
     * The id that the player was asked to load, in place of the playback.
     */
    public String getVideoId() {
        return videoId;
    }
}
