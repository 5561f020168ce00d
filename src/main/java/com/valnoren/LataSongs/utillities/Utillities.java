/*
 * Static helpers that screens call with their own Context. Int settings live in a private
 * preferences file named after the package. The menu actions each start an outside activity, and
 * the store links are built from the package name. overAllCount is plain static state, shared by
 * every screen and lost when the process ends.
 */
package com.valnoren.LataSongs.utillities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valnoren.LataSongs.Constants;
import com.valnoren.LataSongs.R;

/**
 * The app's preferences, the shared back-press count and the menus' outside actions.
 */
public class Utillities {

    // Back presses since the last back-press ad, shared by the video list and details screens.
    public static int overAllCount = 0;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getIntPreference(Context context, String key) {
        // A key that was never written reads as 0, so an unset value cannot be told apart from a
        // stored zero.
        return preferences(context).getInt(key, 0);
    }

    public static void setIntInPreference(Context context, int value, String key) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after already sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    private static String storePage(Context context) {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static void view(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void moreApps(Context context) {
        view(context, Constants.MoreAppsUrl);
    }

    public static void rateThisApps(Context context) {
        view(context, storePage(context));
    }

    public static void shareIt(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text,
                context.getString(R.string.app_name), storePage(context)));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }

    public static void privacy(Context context) {
        view(context, Constants.PrivacyUrl);
    }
}
