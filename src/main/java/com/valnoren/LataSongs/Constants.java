package com.valnoren.LataSongs;

/**
 * Addresses of the app's own category service and its pages. They are not final, so a run can
 * point them at another server.
 */
public class Constants {
    // The category service's address is not known here, so it defaults to this machine.
    public static String ServiceUrl = "http://localhost:8080/service/categories";
    // Prefix of the category and slider image names that the service sends.
    public static String ImageUrl = "http://localhost:8080/images/";
    public static String PrivacyUrl = "http://localhost:8080/privacy-policy.html";
    public static String MoreAppsUrl = "http://play.google.com/store/apps/developer?id=Valnoren";
}
