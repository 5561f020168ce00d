package com.valnoren.LataSongs.utillities;

/**
 * The category service's account and the YouTube Data API settings. They are not final, so a run
 * can point them at another server or key.
 */
public class ServerUtillities {
    public static String username = "";
    public static String password = "";
    public static String apiUrl = "https://www.googleapis.com/youtube/v3/";
    // Used when a category brings no key of its own.
    public static String apiKey = "";
    public static String videoThumbUrl = "https://i.ytimg.com/vi/";
}
