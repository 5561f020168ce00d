/*
 * Shows the home screen, a grid of categories fetched as XML from a web service plus one
 * full-width slider row, and chooses Google or Facebook ads according to settings in that same
 * response. onCreate starts the GetCategoriesListing background task. Its parse fills
 * completeList, the slider lists, the ad unit IDs and the ad mode isSingleAdShow, and
 * onPostExecute then sorts the list, builds the grid and loads ads. Taps arrive through the
 * CategoryClickListener and ClickCallbackListener singletons and set clickedPosition,
 * isCategoryClicked and the slider fields. openNewActivity reads those fields later, either
 * directly or from an interstitial's close callback.
 */
package com.valnoren.LataSongs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnoren.LataSongs.adapters.CategoriesItemAdapter;
import com.valnoren.LataSongs.listener.CategoryClickListener;
import com.valnoren.LataSongs.listener.ClickCallbackListener;
import com.valnoren.LataSongs.model.Category;
import com.valnoren.LataSongs.model.RedirectionModel;
import com.valnoren.LataSongs.utillities.ConnectionDetector;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.valnoren.LataSongs.utillities.Utillities;
import com.valnoren.LataSongs.utillities.XMLParser;
import com.valnoren.LataSongs.webservice.GetWebService;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
public class AllListsOfCategoriesActivity extends AppCompatActivity
        implements CategoryClickListener.CustomStateCategoryClickListener, ClickCallbackListener.CustomStateClickListener {

    String apiCallUrl;
    /**
     * Holds Category items in the order the adapter shows them once onPostExecute has sorted it,
     * so an adapter position can be used directly as an index here.
     */
    ArrayList completeList;
    ArrayList nameValuePairs;
    private ConnectionDetector internetCheck;
    CategoriesItemAdapter mAdapter;
    private FullPageInterAd fullPageAd = null;
    RecyclerView categoriesList;
    RelativeLayout emptyView;
    /**
     * Static, so the values survive across instances of this screen; each active category that
     * carries a non-empty value overwrites them, and the last such category in the XML wins.
     */
    public static int isAdShownOnScreen, isAdShownOnActivityBack, adsShowenBackCount;
    boolean isAllCategoriesActive = false;
    /**
     * Starts true, so a tap tries the Google interstitial first; loadIntertialFB and a mode-2
     * Google failure set it false, which sends later taps to the Facebook interstitial.
     */
    boolean isAMInterstialLoaded = true;
    /**
     * Slider entries go here and to the adapter instead of into completeList; the static list
     * below keeps only the entries whose store-redirect flag is "1".
     */
    ArrayList stringArrayListRedirection;
    public static ArrayList arrayListRedirectionForVideos;
    private AdView adView;
    private com.facebook.ads.AdView bannerAdViewFB;
    InterstitialAd interstitialAdFB;
    /**
     * Ad mode taken from the server's "ads" value: -1 means unknown, so onResume loads nothing; 0
     * and 2 use Google, 1 uses Facebook; onDestroy resets it to -1.
     */
    int isSingleAdShow = -1;
    private LinearLayout adsLayout;
    private GetCategoriesListing getCategoriesTask;
    private AlertDialog.Builder adb;

    String am_banner = "", am_interstitial = "",
            fb_banner = "", fb_interstitial = "",
            appYtKey = "";
    /**
     * isCategoryClicked tells openNewActivity whether to read clickedPosition (1) or the slider
     * fields (0); whichOptionForSlider is 0 for a store link, 1 for a single video and 2 for a
     * playlist.
     */
    private int whichOptionForSlider, isCategoryClicked = 0;
    private String maxRecordsForSlider;
    private String playListCodeORVideoIDForSlider;
    public int clickedPosition = -1;

    /**
     * Drives navigation after a Facebook interstitial: the pending destination opens only when the
     * ad is dismissed.
     */
    private InterstitialAdListener interstitialAdFBListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        // After the ad is destroyed and nulled, displayInterstitialFB opens the destination
        // directly until loadIntertialFB creates a new ad.
        @Override
        public void onInterstitialDismissed(Ad ad) {
            openNewActivity();
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }


        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };


    /**
     * Attached only in mode 2, where a failed Google banner is replaced by a Facebook banner.
     */
    public AdListener adListenerBanner = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int i) {
            loadAdViewFB();
        }
    };

    /**
     * Listener for the Google interstitial made in loadAdViewG; closing that ad continues the
     * navigation the tap deferred.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Marks Google as ready again in mode 2, after an earlier failure had switched taps to
            // Facebook.
            if (isSingleAdShow == 2) {
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdClosed() {
            openNewActivity();
        }

        // In mode 2 a Google failure loads a Facebook interstitial and routes taps to it; in mode
        // 0 the flag stays true, so displayInterstitialG finds no loaded ad and navigates without
        // one.
        @Override
        public void onAdFailedToLoad(int i) {
            if (isSingleAdShow == 2) {
                loadIntertialFB();
                isAMInterstialLoaded = false;
            }
        }
    };

    //Returns converted pixels from dp.
    final int dpToPx(int dp) {
        // Scales by the screen density and rounds, for example 8 dp at density 2.0 gives 16 px;
        // the grid decoration currently asks for 0 dp, which gives 0.
        return Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics()));
    }

    /**
     * A new task is created on each call, which lets the Retry button in showAlert run the fetch
     * again.
     */
    final void gettingCategoriesFunc() {
        getCategoriesTask = new GetCategoriesListing(this);
        getCategoriesTask.execute(apiCallUrl);
    }

    /**
     * Replaces any earlier Facebook banner, so repeated resumes or a Google failure leave only one
     * banner in adsLayout.
     */
    final void loadAdViewFB() {
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        // Uses the Facebook banner unit ID parsed from the server; before any parse this is the
        // empty initial value.
        bannerAdViewFB = new com.facebook.ads.AdView(this, fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.loadAd();
    }


    final void loadAdViewG() {
        // Each resume in modes 0 and 2 calls this again, so the earlier banner is destroyed first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only mode 2 gets the fallback listener; in mode 0 a failed Google banner just leaves the
        // slot empty.
        if (isSingleAdShow == 2) {
            adView.setAdListener(adListenerBanner);
        }
        adView.loadAd(adRequest);

        // Every call also makes a fresh Google interstitial, so a tap after a resume sees the
        // newly loading ad rather than the one already shown.
        fullPageAd = new FullPageInterAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListener);
        fullPageAd.StartLoadingAds();
    }

    /**
     * The Facebook interstitial is used in mode 1 and as the mode-2 fallback; clearing the flag
     * makes the next category tap call displayInterstitialFB.
     */
    final void loadIntertialFB() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, fb_interstitial);
        interstitialAdFB.setAdListener(interstitialAdFBListener);
        interstitialAdFB.loadAd();
        isAMInterstialLoaded = false;
    }


    /**
     * Reuses the single builder from onCreate; Retry reruns the fetch, and Cancel closes this
     * screen.
     */
    final void showAlert(String exceptionInLoadings) {
        adb.setTitle(getResources().getString(R.string.error));
        adb.setMessage(exceptionInLoadings);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                gettingCategoriesFunc();
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        adb.show();
    }

    /**
     * Navigation always goes ahead: it does so at once when there is no ready ad, or from
     * onInterstitialDismissed after the ad is shown.
     */
    public void displayInterstitialFB() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            } else {
                openNewActivity();
            }
        } else {
            openNewActivity();
        }
    }

    /**
     * Same pattern for Google: a loaded ad is shown and adListener.onAdClosed navigates; any
     * missing or unloaded ad navigates at once.
     */
    public void displayInterstitialG() {
        if (fullPageAd != null) {
            if (fullPageAd.interstitialAd != null) {
                if (fullPageAd.interstitialAd.isLoaded()) {
                    fullPageAd.interstitialAd.show();
                } else {
                    openNewActivity();
                }
            } else {
                openNewActivity();
            }
        } else {
            openNewActivity();
        }
    }

    //Invoked when activity is first launched.
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, adsLayout and the dialog builder must exist before the task starts, because
        // onPostExecute and showAlert use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories_list);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adb = new AlertDialog.Builder(this);

        // The request URL carries the XML format, the account values from ServerUtillities and
        // fixed app parameters; the task sends it together with nameValuePairs.
        apiCallUrl = Constants.ServiceUrl + "?format=xml&username=" + ServerUtillities.username + "&password=" + ServerUtillities.password + "&appId=3&app_follow=1";

        // A stored 0 (treated here as no value) is replaced by 5.
        int ratingAttempt = Utillities.getIntPreference(this, "RatingAttempt");
        if (ratingAttempt == 0) {
            Utillities.setIntInPreference(this, 5, "RatingAttempt");
        }

        completeList = new ArrayList();
        arrayListRedirectionForVideos = new ArrayList();
        stringArrayListRedirection = new ArrayList();
        categoriesList = (RecyclerView) findViewById(R.id.categoriesList_View);
        emptyView = (RelativeLayout) findViewById(R.id.emptyElement);
        // The package name is the only posted parameter and is set before the task starts, because
        // doInBackground reads this list.
        nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("PackageName", getPackageName()));
        // The fetch runs asynchronously, so the lines below and the first onResume run while
        // isSingleAdShow is still -1.
        gettingCategoriesFunc();
        internetCheck = new ConnectionDetector(this);
        // Registers this screen with both listener singletons, so taps in the adapter reach
        // stateChangedCategoryVideos and stateChangedClicked.
        CategoryClickListener.getInstance().setListener(this);
        ClickCallbackListener.getInstance().setListener(this);

        int click_attempt = Utillities.getIntPreference(this, "RatingAttempt");
        if (click_attempt == 0) {
            Utillities.setIntInPreference(this, 2, "RatingAttempt");
        }
    }

    //Invoked when options menu is first created.
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.categories_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Detaches the adapter, which stops the slider's timer.
        categoriesList.setAdapter(null);
        if (adView != null) {
            adView.destroy();
        }
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        // Puts the mode back to unknown, so no ad code runs for this instance after destruction.
        isSingleAdShow = -1;
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_more_apps:
                Utillities.moreApps(this);
                return true;
            case R.id.action_rate_us:
                Utillities.rateThisApps(this);
                return true;
            case R.id.action_share_with:
                Utillities.shareIt(this);
                return true;
            case R.id.action_disclaimer:
                startActivity(new Intent(this, DisclaimerActivity.class));
                return true;
            case R.id.action_privacy_policy:
                Utillities.privacy(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Ads load only when the mode is already known and the device is online; on first launch
     * onPostExecute does this once parsing has set the mode.
     */
    protected void onResume() {
        super.onResume();
        if (internetCheck.isConnectingToInternet()) {
            if (isSingleAdShow == 0 || isSingleAdShow == 2) {
                loadAdViewG();
            } else if (isSingleAdShow == 1) {
                loadAdViewFB();
                loadIntertialFB();
            }
        }
    }

    /**
     * Chooses a destination from the fields set by the last tap; every path either starts an
     * activity or returns, so i is never null at the shared extras below.
     */
    public void openNewActivity() {
        Intent i = null;
        if (isCategoryClicked == 1) {
            // clickedPosition indexes the sorted completeList, the same order the adapter reported
            // the tap from.
            String redirection_package_id = ((Category) completeList.get(clickedPosition)).getRedirectPackageID();
            if (!TextUtils.isEmpty(redirection_package_id)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // A non-empty redirect package opens that app's store details page and skips every
                // extra below.
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + redirection_package_id));

                startActivity(intent);
                return;
            } else {
                i = new Intent(this, MainActivity.class);
                i.putExtra("Keyword", ((Category) completeList.get(clickedPosition)).getKeyword());
                i.putExtra("PlayListCode", ((Category) completeList.get(clickedPosition)).getPlayListCode());
                i.putExtra("IsPlayList", ((Category) completeList.get(clickedPosition)).getIsPlayList());
                i.putExtra("category_content", ((Category) completeList.get(clickedPosition)).getCategoryContent());
                i.putExtra("App_YT_KEY", ((Category) completeList.get(clickedPosition)).getAPPYTKEY());
                i.putExtra("category_image", ((Category) completeList.get(clickedPosition)).getImage());
                i.putExtra("isSingleAdShow", isSingleAdShow);
            }
        } else {
            // Slider option 1 plays one video in VideoActivity and returns before the ad unit
            // extras are added; option 2 opens the playlist in MainActivity; any other value opens
            // nothing.
            if (whichOptionForSlider == 1) {
                i = new Intent(this, VideoActivity.class);
                i.putExtra("App_YT_KEY", appYtKey);
                i.putExtra("videoId", playListCodeORVideoIDForSlider);
                startActivity(i);
                return;
            } else if (whichOptionForSlider == 2) {
                i = new Intent(this, MainActivity.class);
                i.putExtra("PlayListCode", playListCodeORVideoIDForSlider);
                i.putExtra("IsPlayList", "true");
                i.putExtra("category_content", "");
                i.putExtra("App_YT_KEY", appYtKey);
                i.putExtra("isSingleAdShow", isSingleAdShow);
                i.putExtra("max_records", maxRecordsForSlider);
            } else {
                return;
            }
        }
        // Only MainActivity destinations reach this point, so they receive the ad unit IDs this
        // screen parsed.
        i.putExtra("am_banner", am_banner);
        i.putExtra("am_interstitial", am_interstitial);
        i.putExtra("fb_banner", fb_banner);
        i.putExtra("fb_interstitial", fb_interstitial);
        startActivity(i);
    }

    @Override
    public void stateChangedCategoryVideos(int position) {
        isCategoryClicked = 1;
        clickedPosition = position;
        // Categories with a redirect package open the store page at once, with no interstitial.
        String redirection_package_id = ((Category) completeList.get(clickedPosition)).getRedirectPackageID();
        if (TextUtils.isEmpty(redirection_package_id)) {
            // Chooses the network whose interstitial is expected to be ready; both display methods
            // fall back to navigating directly.
            if (isAMInterstialLoaded) {
                displayInterstitialG();
            } else {
                displayInterstitialFB();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + redirection_package_id));
            startActivity(intent);
        }
    }

    /**
     * Slider taps never show an interstitial: option 0 opens the given URI, and options 1 and 2 go
     * straight to openNewActivity.
     */
    @Override
    public void stateChangedClicked(int whichOption, Uri redirectionCode, String playListCodeORVideoId, String max_records) {
        isCategoryClicked = 0;
        whichOptionForSlider = whichOption;
        maxRecordsForSlider = max_records;
        playListCodeORVideoIDForSlider = playListCodeORVideoId;
        if (whichOptionForSlider == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(redirectionCode);
            startActivity(intent);
        } else {
            openNewActivity();
        }
    }

    /**
     * Static task holding a direct reference to the activity; it shows the spinner, fetches and
     * parses the XML in the background, then builds the grid and starts ads on the main thread.
     */
    static class GetCategoriesListing extends AsyncTask {
        private GetWebService webService = new GetWebService();
        private String exceptionInloading = "";
        private AVLoadingIndicatorView indicatorView;
        private String xmlString;
        final AllListsOfCategoriesActivity activity;

        public GetCategoriesListing(AllListsOfCategoriesActivity activity) {
            super();
            this.activity = activity;
            indicatorView = (AVLoadingIndicatorView) activity.findViewById(R.id.loading_spinner);
        }

        /**
         * The result is always null; success or failure is passed to onPostExecute through
         * exceptionInloading, which stays empty on success.
         */
        private String fetchCategories() {
            try {
                xmlString = webService.callWebService(activity.apiCallUrl, activity.nameValuePairs);
                parseXml();
            } catch (IOException e) {
                exceptionInloading = "Error: Internet connection problem.";
            }
            return null;
        }
        /**
         * A server "Exception" element takes priority: its text becomes the error and no category
         * is read.
         */
        private void parseXml() {
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(xmlString); // getting DOM element
            NodeList n = doc.getElementsByTagName("Exception");
            exceptionInloading = "";
            if (n.getLength() > 0)
                exceptionInloading = n.item(0).getTextContent();
            if (exceptionInloading.equals("")) {
                n = doc.getElementsByTagName("category");
                int length = n.getLength();
                for (int i = 0; i < length; i++) {
                    Category category = new Category();
                    Element categoryElement = (Element) n.item(i);
                    category.setIsActive(parser.getValue(categoryElement, "isActive"));

                    // Inactive categories are skipped entirely, so they affect neither the ad
                    // settings nor the grid.
                    if (category.getIsActive().equalsIgnoreCase("1")) {
                        String ads_value = parser.getValue(categoryElement, "ads");
                        if (ads_value.equals("0")) {
                            //Google Ads without Facebook fallback when it is 0
                            activity.isSingleAdShow = 0;
                        } else if (ads_value.equals("1")) {
                            //Facebook Ads will show when it is 1
                            activity.isSingleAdShow = 1;
                        } else if (ads_value.equals("2")) {
                            //Google Ads will show when it is 2
                            activity.isSingleAdShow = 2;
                        }

                        // Set by any active category; if none is found, onPostExecute shows
                        // emptyView in place of the grid.
                        activity.isAllCategoriesActive = true;

                        String  ads_show_clicks = parser.getValue(categoryElement, "ads_shown_clicks");
                        String  ads_show_back = parser.getValue(categoryElement, "ads_shown_back");
                        String ads_showen_back_count = parser.getValue(categoryElement, "ads_showen_back_count");

                        // Empty values keep the previous static numbers, so only fields that are
                        // present change them.
                        if (!TextUtils.isEmpty(ads_show_clicks)) {
                            isAdShownOnScreen = Integer.parseInt(ads_show_clicks);
                        }

                        if (!TextUtils.isEmpty(ads_show_back)) {
                            isAdShownOnActivityBack = Integer.parseInt(ads_show_back);
                        }

                        if (!TextUtils.isEmpty(ads_showen_back_count)) {
                            adsShowenBackCount = Integer.parseInt(ads_showen_back_count);
                        }

                        // Ad unit IDs are overwritten by each active category, so the last active
                        // category in the XML decides them.
                        activity.am_banner = parser.getValue(categoryElement, "am_banner");
                        activity.am_interstitial = parser.getValue(categoryElement, "am_interstitial");
                        activity.fb_banner = parser.getValue(categoryElement, "fb_banner");
                        activity.fb_interstitial = parser.getValue(categoryElement, "fb_interstitial");

                        String is_slider_redirection = parser.getValue(categoryElement, "is_slider_redirection");
                        String is_slider_playlist = parser.getValue(categoryElement, "is_slider_playlist");
                        String is_singal_slider_video = parser.getValue(categoryElement, "is_singal_slider_video");
                        // A category with any of the three slider flags set to "1" becomes a
                        // slider entry and is never added to completeList.
                        if (is_slider_redirection.equals("1") || is_slider_playlist.equals("1") || is_singal_slider_video.equals("1")) {
                            activity.stringArrayListRedirection.add(new RedirectionModel(Constants.ImageUrl + parser.getValue(categoryElement, "image"),
                                    parser.getValue(categoryElement, "is_slider_redirection"),
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + parser.getValue(categoryElement, "slider_redirection_code")),
                                    parser.getValue(categoryElement, "is_slider_playlist"),
                                    parser.getValue(categoryElement, "slider_playlist_code"),
                                    parser.getValue(categoryElement, "is_singal_slider_video"),
                                    parser.getValue(categoryElement, "singal_slider_video_url"),
                                    parser.getValue(categoryElement, "max_records"),
                                    parser.getValue(categoryElement, "name")));
                            if (parser.getValue(categoryElement, "is_slider_redirection").equals("1")) {
                                arrayListRedirectionForVideos.add(new RedirectionModel(Constants.ImageUrl + parser.getValue(categoryElement, "image"),
                                        parser.getValue(categoryElement, "is_slider_redirection"),
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + parser.getValue(categoryElement, "slider_redirection_code")),
                                        parser.getValue(categoryElement, "is_slider_playlist"),
                                        parser.getValue(categoryElement, "slider_playlist_code"),
                                        parser.getValue(categoryElement, "is_singal_slider_video"),
                                        parser.getValue(categoryElement, "singal_slider_video_url"),
                                        parser.getValue(categoryElement, "max_records"),
                                        parser.getValue(categoryElement, "name")));
                            }
                        } else {
                            // Regular categories get sort key 5, which puts them after the slider
                            // row, which has key 0.
                            category.setCategoryIsSingleVideo(5);
                            category.setRedirectPackageID(parser.getValue(categoryElement, "redirection_package"));
                            category.setID(parser.getValue(categoryElement, "item_ID"));
                            category.setCategoryContent(parser.getValue(categoryElement, "category_content"));
                            // The screen-wide key used for slider videos is the one from the last
                            // regular active category.
                            activity.appYtKey = parser.getValue(categoryElement, "app_yt_key");
                            category.setAPPYTKEY(parser.getValue(categoryElement, "app_yt_key"));
                            category.setName(parser.getValue(categoryElement, "name"));
                            category.setKeyword(parser.getValue(categoryElement, "keyword"));
                            category.setImage(Constants.ImageUrl + parser.getValue(categoryElement, "image"));
                            category.setPlayListCode(parser.getValue(categoryElement, "playlist_code"));
                            // The server's "1" becomes the string "true"; any other value,
                            // including an empty one, becomes "false".
                            String isplaylist = parser.getValue(categoryElement, "isPlaylist");
                            if (isplaylist.equals("1")) {
                                isplaylist = "true";
                            } else {
                                isplaylist = "false";
                            }
                            category.setIsPlayList(isplaylist);
                            activity.completeList.add(category);
                        }
                    }
                }
                // One placeholder item with key 0 stands for the whole slider, and only when at
                // least one slider entry exists.
                if (activity.stringArrayListRedirection.size() > 0) {
                    Category category = new Category();
                    category.setIsRedirect("true");
                    category.setCategoryIsSingleVideo(0);
                    activity.completeList.add(category);
                }
                activity.categoriesList.setHasFixedSize(true);
                // The view cache is sized to the full list, so every row can stay built instead of
                // being rebound while scrolling.
                activity.categoriesList.setItemViewCacheSize(activity.completeList.size());
                activity.categoriesList.setDrawingCacheEnabled(true);
                activity.categoriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCategories();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The spinner is left alone while the activity is finishing.
            if (indicatorView != null && !activity.isFinishing())
                indicatorView.setVisibility(View.GONE);
            if (!exceptionInloading.equalsIgnoreCase("")) {
                // A screen the user has left gets no dialog.
                if (!activity.isFinishing())
                    activity.showAlert(exceptionInloading);
            } else {
                // The screen density is passed to the adapter, which receives both the category
                // list and the slider entries.
                float sc = activity.getResources().getDisplayMetrics().density;

                // Sorting by key in ascending order moves the slider placeholder (0) in front of
                // the regular categories (5).
                Collections.sort(activity.completeList, new Comparator<Category>() {
                    public int compare(Category one, Category other) {

                        return one.getCategoryIsSingleVideo() - other.getCategoryIsSingleVideo();
                    }
                });

                // Three columns: the slider item spans all three, and each category takes one, so
                // 7 categories plus a slider lay out as one full row and then rows of 3, 3 and 1.
                final GridLayoutManager lLayout = new GridLayoutManager(activity, 3);

                lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        if (((Category) activity.completeList.get(position)).getCategoryIsSingleVideo() == 0)
                            return 3;
                        else
                            return 1;
                    }
                });
                activity.mAdapter = new CategoriesItemAdapter(activity, activity.completeList, activity.stringArrayListRedirection, sc);
                activity.categoriesList.setLayoutManager(lLayout);
                // With spacing 0 and one span, every offset this decoration computes is 0.
                activity.categoriesList.addItemDecoration(new GridSpacingItemDecoration(activity, 1, activity.dpToPx(0), true));
                activity.categoriesList.setItemAnimator(new DefaultItemAnimator());
                activity.categoriesList.setAdapter(activity.mAdapter);

                // The empty view depends only on whether an active category existed, not on
                // whether the list has items.
                if (!activity.isAllCategoriesActive) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.categoriesList.setVisibility(View.GONE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.categoriesList.setVisibility(View.VISIBLE);
                }
            }
            // Runs after both success and error; on an error the mode usually stays -1, so no ads
            // load.
            if (activity.isSingleAdShow == 0 || activity.isSingleAdShow == 2) {
                activity.loadAdViewG();
            } else if (activity.isSingleAdShow == 1) {
                activity.loadAdViewFB();
                activity.loadIntertialFB();
            }
        }

        /**
         * Runs on the main thread before the fetch, so the spinner shows at once.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            indicatorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Spreads a fixed gap across columns so that every cell ends up with equal total horizontal
     * padding.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(AllListsOfCategoriesActivity activity, int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Integer arithmetic; for example, spanCount 3, spacing 30 and includeEdge give column 1 a
         * left offset of 30 - 30/3 = 20 and a right offset of 2*30/3 = 20.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With includeEdge, the outer edges get the full gap and only the first row gets a top
            // gap; without it, only the inner gaps are split and rows after the first get a top
            // gap.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
