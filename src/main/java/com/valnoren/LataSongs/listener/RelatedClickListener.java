/*
 * Passes a related video's position from the adapter to whichever screen last called setListener
 * on the shared instance.
 */
package com.valnoren.LataSongs.listener;

/**
 * Hands a related video's tap from an adapter to the screen that registered itself.
 */
public class RelatedClickListener {

    public interface CustomStateRelatedClickListener {
        void stateChangedRelatedVideos(int position);
    }

    private static RelatedClickListener instance;
    private CustomStateRelatedClickListener listener;

    public static RelatedClickListener getInstance() {
        if (instance == null) {
            instance = new RelatedClickListener();
        }
        return instance;
    }

    public void setListener(CustomStateRelatedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Taps that arrive before any screen has registered, or after the listener is set to null, are
     * dropped without error.
     */
    public void changeState(int position) {
        if (listener != null) {
            listener.stateChangedRelatedVideos(position);
        }
    }
}
