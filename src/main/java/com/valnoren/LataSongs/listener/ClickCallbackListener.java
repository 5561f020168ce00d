/*
 * Passes a slider page's option and its three values from the adapter to the one screen registered
 * on the shared instance. The screen calls setListener, and the adapter calls changeState, which
 * forwards the four arguments unchanged. A new setListener replaces the old listener, and with
 * none set a tap is dropped.
 */
package com.valnoren.LataSongs.listener;

import android.net.Uri;

/**
 * Hands a slider page's tap from an adapter to the screen that registered itself.
 */
public class ClickCallbackListener {

    public interface CustomStateClickListener {
        void stateChangedClicked(int whichOption, Uri redirectionCode, String playListCodeORVideoId, String maxRecords);
    }

    private static ClickCallbackListener instance;
    private CustomStateClickListener listener;

    public static ClickCallbackListener getInstance() {
        if (instance == null) {
            instance = new ClickCallbackListener();
        }
        return instance;
    }

    public void setListener(CustomStateClickListener listener) {
        this.listener = listener;
    }

    public void changeState(int whichOption, Uri redirectionCode, String playListCodeORVideoId, String maxRecords) {
        if (listener != null) {
            listener.stateChangedClicked(whichOption, redirectionCode, playListCodeORVideoId, maxRecords);
        }
    }
}
