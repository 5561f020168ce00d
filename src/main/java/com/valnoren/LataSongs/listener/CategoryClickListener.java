/*
 * Passes a tapped category's position from the adapter to the single screen registered on the
 * shared instance. The screen calls setListener and the adapter calls changeState.
 */
package com.valnoren.LataSongs.listener;

/**
 * Hands a category card's tap from an adapter to the screen that registered itself.
 */
public class CategoryClickListener {

    public interface CustomStateCategoryClickListener {
        void stateChangedCategoryVideos(int position);
    }

    private static CategoryClickListener instance;
    private CustomStateCategoryClickListener listener;

    public static CategoryClickListener getInstance() {
        if (instance == null) {
            instance = new CategoryClickListener();
        }
        return instance;
    }

    public void setListener(CustomStateCategoryClickListener listener) {
        // A later registration replaces the earlier one, so only the last screen to register hears
        // taps.
        this.listener = listener;
    }

    public void changeState(int position) {
        if (listener != null) {
            listener.stateChangedCategoryVideos(position);
        }
    }
}
