/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a video renderer
 * that no registry here serves. It plays nothing: the player only keeps the id it was asked to load.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
