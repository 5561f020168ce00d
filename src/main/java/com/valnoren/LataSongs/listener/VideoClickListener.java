/*
 * Passes a tapped video card's position from the adapter to the screen that last registered on the
 * shared instance, through changeState.
 */
package com.valnoren.LataSongs.listener;

/**
 * Hands a video card's tap from an adapter to the screen that registered itself.
 */
public class VideoClickListener {

    public interface CustomStateVideoClickListener {
        void stateChangedVideos(int position);
    }

    private static VideoClickListener instance;
    private CustomStateVideoClickListener listener;

    public static VideoClickListener getInstance() {
        if (instance == null) {
            instance = new VideoClickListener();
        }
        return instance;
    }

    public void setListener(CustomStateVideoClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int position) {
        if (listener != null) {
            // Without a registered screen, the position goes nowhere.
            listener.stateChangedVideos(position);
        }
    }
}
