/*
 * Lists the videos of one category, either a playlist or a keyword search, in a two-column grid
 * that loads more pages as the user scrolls, and shows interstitial ads before an item opens or
 * the screen closes. onCreate builds the first request URL from intent extras and starts a
 * GetVideoListing task. Each finished task adds its videos to the shared videoList, stores
 * nextPageToken and rebuilds the adapter, and onScroll uses that token for the next page. The
 * isSingleAdShow mode picks the ad network on each resume, and isAMInterstialLoaded picks which
 * interstitial to show. Every ad close or dismiss goes to openNewActivity, which reads the
 * clickedPosition and isBackPressed values set just before the ad was shown.
 */
package com.valnoren.LataSongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnoren.LataSongs.listener.VideoClickListener;
import com.valnoren.LataSongs.listener.VideoClickListener.CustomStateVideoClickListener;
import com.valnoren.LataSongs.adapters.VideoListingReAdapter;
import com.valnoren.LataSongs.model.Category;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.model.VideoList;
import com.valnoren.LataSongs.utillities.ConnectionDetector;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.valnoren.LataSongs.utillities.Utillities;
import com.valnoren.LataSongs.utillities.XMLParser;
import com.valnoren.LataSongs.webservice.GetWebService;
import com.valnoren.LataSongs.webservice.YoutubeSearch;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements AbsListView.OnScrollListener, CustomStateVideoClickListener {

    RecyclerView videosList;

    /**
     * Raw list of Video items gathered across all loaded pages. The adapter, the span lookup and
     * openNewActivity all index into this list.
     */
    ArrayList videoList;

    /**
     * Passed with apiCallUrl to the web service in every GetVideoListing run.
     */
    ArrayList nameValuePairs;

    /**
     * True while a page request is running. onScroll checks it so scrolling does not start a
     * second task, and onPostExecute clears it.
     */
    boolean loading = false;

    private Intent extrasIntent;

    /**
     * maxRecords is the page size sent as maxResults. It stays 15 unless the intent carries a
     * non-empty max_records extra.
     */
    private String IsPlayList,
            PlayListCode,
            ContentCategory,
            maxRecords = "15",
            searchPageToken,
            searchText = "";
    /**
     * Token of the page after the last loaded one. It is null until the first page arrives, which
     * is how onPostExecute tells the first page from later ones. onScroll stops paging when it is
     * null or empty.
     */
    String nextPageToken;
    private TextView txtcategory;
    /**
     * URL of the current page request. onScroll rebuilds it for each page, and Retry adds the
     * pageToken to it.
     */
    String apiCallUrl;
    private String Keyword;

    GetVideoListing getListingTask;

    /**
     * Either "playlist" or "search". It is handed to YoutubeSearch and decides which URL form
     * onScroll builds.
     */
    String ParsingType;

    private FullPageInterAd fullPageAd = null;

    String category_content = "";
    private String category_image;

    /**
     * When this key is empty, every URL uses ServerUtillities.apiKey instead.
     */
    private String APPYTKEY = "";

    private ConnectionDetector internetCheck;

    /**
     * Chooses the interstitial to show: true means the AdMob one, false the Facebook one. It is
     * set false when a Facebook interstitial starts loading, or when the AdMob one fails in mode
     * 2. It is set true only when the AdMob one loads in mode 2.
     */
    boolean isAMInterstialLoaded = true;

    // 0 : display admob banner Ad
    // 1 : display facebook banner Ad
    // 2 : admob banner and admob full page Ad; if either fails to load, the facebook Ad is used instead
    int isSingleAdShow = -1;

    /**
     * AdMob banner ad
     */
    private AdView adView;
    /**
     * Ad unit ids read from the intent in onCreate and passed on unchanged to
     * VideoDescriptionActivity.
     */
    private String am_banner = "", am_interstitial = "", fb_banner = "", fb_interstitial = "";

    /**
     * facebook inter ads
     */
    InterstitialAd interstitialAdFB;

    /**
     * Container for the single banner. Each banner load empties it first, so two banners never
     * stack.
     */
    private LinearLayout adsLayout;

    /**
     * Replaces any earlier Facebook banner with a new 50dp-high one in adsLayout. It runs from
     * onResume in mode 1, and as the fallback when the AdMob banner fails in mode 2.
     */
    final void loadAdViewFB() {
        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        bannerAdViewFB = new com.facebook.ads.AdView(this, fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.loadAd();
    }

    /**
     * Index into videoList of the last tapped item, or -1 before any tap. stateChangedVideos sets
     * it before an ad is shown, so openNewActivity can open that item after the ad closes.
     */
    public int clickedPosition = -1;

    /**
     * Banner listener, attached only in mode 2. A failed AdMob banner load swaps in the Facebook
     * banner.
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
     * Interstitial listener. In mode 2 it tracks whether the AdMob interstitial loaded, and starts
     * a Facebook one if it failed. In every mode, closing the ad continues with openNewActivity.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (isSingleAdShow == 2) {
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (isSingleAdShow == 2) {
                loadIntertialFB();
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdClosed() {
            openNewActivity();
        }
    };

    /**
     * Runs on every resume while connected, so each resume destroys the last banner and builds a
     * fresh banner and a fresh interstitial.
     */
    private void loadAdViewG() {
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
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        if (isSingleAdShow == 2) {
            adView.setAdListener(adListenerBanner);
        }
        adView.loadAd(adRequestBanner);
        // The AdMob interstitial is recreated with each banner. Its listener is set before loading
        // starts, so the load result reaches adListener.
        fullPageAd = new FullPageInterAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListener);
        fullPageAd.StartLoadingAds();
    }

    private com.facebook.ads.AdView bannerAdViewFB;
    /**
     * Dismissing the Facebook interstitial continues with openNewActivity and then releases the
     * ad. Until loadIntertialFB runs again, displayInterstitialFB finds null and opens the item
     * directly.
     */
    private InterstitialAdListener interstitialAdFBListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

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
     * Blocking dialog shown when the first page fails. Cancel closes the activity. Retry reruns
     * the same request, adding the page token if one is known and the URL lacks it. For example,
     * "...&maxResults=15" with token X becomes "...&maxResults=15&pageToken=X".
     */
    public void displayAlertWithRetry(final String Error, final Activity c) {
        new AlertDialog.Builder(c).setMessage(Error)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    if (nextPageToken != null
                                            && apiCallUrl.contains("pageToken") == false) {
                                        apiCallUrl = apiCallUrl
                                                + "&pageToken=" + nextPageToken;
                                    }
                                    getListingTask = new GetVideoListing(MainActivity.this);
                                    getListingTask.execute(apiCallUrl);
                                } catch (Exception e) {
                                    Log.e("Exception", e.toString());
                                }
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Releases any earlier Facebook interstitial and starts loading a new one. It also sets
     * isAMInterstialLoaded to false, so later taps and back presses show this ad.
     */
    final void loadIntertialFB() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, fb_interstitial);
        // Set the listener for the ad callbacks
        interstitialAdFB.setAdListener(interstitialAdFBListener);
        interstitialAdFB.loadAd();
        isAMInterstialLoaded = false;
    }

    /**
     * Shows the Facebook interstitial only if it has loaded. Otherwise it calls openNewActivity
     * directly, so the tap or back press still completes. After a shown ad, the dismiss callback
     * does the same.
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
     * Same pattern for AdMob. Any missing or unloaded ad goes straight to openNewActivity, and a
     * shown ad continues through adListener.onAdClosed.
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

    /**
     * Tells openNewActivity whether the pending ad was for leaving the screen (finish) or for a
     * tap (open the item). stateChangedVideos resets it.
     */
    private boolean isBackPressed = false;

    /**
     * When back ads are on, Utillities.overAllCount counts back presses across screens. An ad is
     * shown once the count reaches adsShowenBackCount, and the count then resets. With
     * adsShowenBackCount 2, counts 0 and 1 just finish and add one, and the third back, at count
     * 2, resets the count and shows the ad. Because isBackPressed is true, closing that ad
     * finishes the screen.
     */
    @Override
    public void onBackPressed() {
        isBackPressed = true;
        if (AllListsOfCategoriesActivity.isAdShownOnActivityBack == 1) {
            if (AllListsOfCategoriesActivity.adsShowenBackCount <= Utillities.overAllCount) {
                Utillities.overAllCount = 0;
                if (isAMInterstialLoaded) {
                    displayInterstitialG();
                } else {
                    displayInterstitialFB();
                }
            } else {
                Utillities.overAllCount++;
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Expects an IsPlayList extra. Only "true" (any case) selects a playlist, and any other value
     * selects keyword search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        adsLayout = (LinearLayout) findViewById(R.id.layoutAds);

        extrasIntent = getIntent();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        IsPlayList = extrasIntent.getStringExtra("IsPlayList");
        category_content = extrasIntent.getStringExtra("category_content");

        APPYTKEY = extrasIntent.getStringExtra("App_YT_KEY");
        am_banner = extrasIntent.getStringExtra("am_banner");
        am_interstitial = extrasIntent.getStringExtra("am_interstitial");
        fb_banner = extrasIntent.getStringExtra("fb_banner");
        fb_interstitial = extrasIntent.getStringExtra("fb_interstitial");

        category_image = extrasIntent.getStringExtra("category_image");
        isSingleAdShow = extrasIntent.getIntExtra("isSingleAdShow", -1);
        // A slider playlist brings its own page size.
        if (!TextUtils.isEmpty(extrasIntent.getStringExtra("max_records"))) {
            maxRecords = extrasIntent.getStringExtra("max_records");
        }

        // The playlist id goes in as given. With the default page size, the URL ends in
        // "&maxResults=15".
        if (IsPlayList.equalsIgnoreCase("true")) {
            PlayListCode = extrasIntent.getStringExtra("PlayListCode");

            if (TextUtils.isEmpty(APPYTKEY)) {
                apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords;
            } else {
                apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key=" + APPYTKEY + "&maxResults=" + maxRecords;
            }

            ParsingType = "playlist";

        } else {
            ParsingType = "search";
            Keyword = extrasIntent.getStringExtra("Keyword");
            // The keyword is percent-encoded so that it fits the query string.
            Keyword = Uri.encode(Keyword);
            if (TextUtils.isEmpty(APPYTKEY)) {
                apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords;
            } else {
                apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + APPYTKEY + "&maxResults=" + maxRecords;
            }
        }

        videoList = new ArrayList();

        videosList = (RecyclerView) findViewById(R.id.videosIndexListRe);
        // Each page sets a new layout manager, so it is read from the list on every scroll.
        videosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set by each page.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // onScroll ignores its view argument, so null is passed.
                onScroll(null, manager.findFirstVisibleItemPosition(), manager.getChildCount(), manager.getItemCount());
            }
        });
        // Fetches the first page. Later pages are started only from onScroll, or from Retry in the
        // error dialog.
        getListingTask = new GetVideoListing(MainActivity.this);
        getListingTask.execute(apiCallUrl);

        // Created here because onResume uses it, and onResume always runs after onCreate.
        internetCheck = new ConnectionDetector(this);

        // Registers this screen with the shared click listener, so item taps arrive in
        // stateChangedVideos.
        VideoClickListener.getInstance().setListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Fetches one page off the main thread, then adds it to the activity's list on the main
     * thread. It reads and writes the activity's fields directly.
     */
    class GetVideoListing extends AsyncTask<String, Void, ArrayList> {
        private AVLoadingIndicatorView indicatorView;
        private String exceptionInloading = "";
        private GetWebService webService = new GetWebService();
        private String xmlString;
        private YoutubeSearch searchService;
        final MainActivity activity;

        public GetVideoListing(final MainActivity activity) {
            this.activity = activity;
            this.indicatorView = (AVLoadingIndicatorView) activity.findViewById(R.id.loading_progress_New);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList doInBackground(String... params) {
            ArrayList videoLists = null;
            try {
                searchService = new YoutubeSearch();
                xmlString = webService.callWebService(activity.apiCallUrl, activity.nameValuePairs);
                parseXml();

                searchService.setParsingMethod(activity.ParsingType);
                videoLists = searchService.callWebService(params[0], 0);
            } catch (IOException e) {
                exceptionInloading = "Error: Internet connection problem.";
                searchService.Error = exceptionInloading;
            }
            return videoLists;

        }

        @Override
        protected void onPostExecute(final ArrayList videoLists) {
            if (this.activity.nextPageToken == null) {
                if (this.indicatorView != null) {
                    if (!this.activity.isFinishing()) {
                        this.indicatorView.setVisibility(View.GONE);
                    }
                }
            }
            this.activity.loading = false;
            if (this.searchService.Error == null) {
                // The first element carries the token. A null token marks the last page, and
                // onScroll then stops requesting more.
                this.activity.nextPageToken = ((VideoList) videoLists.get(0)).getNextPageToken();
                this.activity.videoList.addAll(((VideoList) videoLists.get(0)).getVideoList());

                // A new two-column grid is built for each page. Items whose
                // getCategoryIsSingleVideo is 0 or 1 span both columns, and any other value takes
                // one column, so two such items share a row.
                final GridLayoutManager manager = new GridLayoutManager(activity, 2);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int isSingleVideo = ((Video) activity.videoList.get(position)).getCategoryIsSingleVideo();
                        return (isSingleVideo == 0 || isSingleVideo == 1) ? 2 : 1;
                    }
                });

                // The adapter is replaced by one over the whole accumulated list, not just the new
                // page.
                VideoListingReAdapter adapter = new
                        VideoListingReAdapter(this.activity, this.activity.videoList, this.activity.category_content);
                this.activity.videosList.setLayoutManager(manager);
                this.activity.videosList.setItemAnimator(new DefaultItemAnimator());
                this.activity.videosList.setAdapter(adapter);
            } else if (this.activity.nextPageToken != null) {
                Toast.makeText(this.activity.getApplicationContext(),
                        "Internet problem, unable to load more videos..", Toast.LENGTH_SHORT).show();
            } else if (!this.activity.isFinishing()) {
                // A failure on the first page shows the blocking retry dialog, unless the user
                // has left the screen.
                this.activity.displayAlertWithRetry(this.searchService.Error, this.activity);
            }
        }

        /**
         * Reads the first Exception node's text. If there is none, it walks every category node,
         * and for active ones ("1") converts the isPlaylist and isRedirect flags from "1" to
         * "true", anything else to "false".
         */
        private void parseXml() {
            XMLParser xmlParser = new XMLParser();
            Document doc = xmlParser.getDomElement(this.xmlString);
            NodeList nodeList = doc.getElementsByTagName("Exception");
            int nodeCount = nodeList.getLength();
            // Becomes an empty string when no Exception node exists, so the category walk runs
            // only on responses without one.
            this.exceptionInloading = nodeCount > 0 ? nodeList.item(0).getTextContent() : "";
            if (this.exceptionInloading.equals("")) {
                nodeList = doc.getElementsByTagName("category");
                nodeCount = nodeList.getLength();
                for (int i = 0; i < nodeCount; i++) {
                    Category category = new Category();
                    Element e = (Element) nodeList.item(i);
                    category.setIsActive(xmlParser.getValue(e, "isActive"));
                    if (category.getIsActive().equalsIgnoreCase("1")) {
                        category.setIsPlayList(xmlParser.getValue(e, "isPlaylist").equals("1") ? "true" : "false");
                        category.setSortOrder(xmlParser.getValue(e, "sortOrder"));
                        category.setIsRedirect(xmlParser.getValue(e, "isRedirect").equals("1") ? "true" : "false");
                        category.setRedirectPackageID(xmlParser.getValue(e, "redirection_package"));
                    }

                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                Utillities.shareIt(this);
                return true;
            case R.id.action_rate:
                Utillities.rateThisApps(this);
                return true;
            case R.id.action_more:
                Utillities.moreApps(this);
                return true;
            case R.id.action_Privacy:
                Utillities.privacy(this);
                return true;
            case R.id.action_disclaimer:
                startActivity(new Intent(MainActivity.this, DisclaimerActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Releases every ad object and resets isSingleAdShow to -1.
     */
    @Override
    public void onDestroy() {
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
        isSingleAdShow = -1;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (internetCheck.isConnectingToInternet()) {
            if (isSingleAdShow == 0 || isSingleAdShow == 2) { // Show admob ad
                loadAdViewG();
            } else if (isSingleAdShow == 1) { // show facebook ad
                loadAdViewFB();
                loadIntertialFB();
            }
        }
    }

    /**
     * Requests the next page when the last visible item is within two of the end. With 15 items
     * loaded, that happens once the last visible item reaches index 12.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!this.loading && this.searchPageToken != null
                && firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
            this.apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q="
                    + this.searchText.replaceAll(" ", "+") + "&key="
                    + ServerUtillities.apiKey + "&maxResults=" + this.maxRecords
                    + "&pageToken=" + this.searchPageToken;
            this.loading = true;
        } else if (!this.loading && this.searchPageToken == null
                && this.nextPageToken != null
                && !this.nextPageToken.equals("")
                && firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
            // The URL form matches the first request. Keyword was already percent-encoded in
            // onCreate, so it is used as is.
            if (ParsingType.equalsIgnoreCase("playlist")) {
                apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId="
                        + this.PlayListCode + "&key=" +
                        (TextUtils.isEmpty(APPYTKEY) ? ServerUtillities.apiKey : APPYTKEY) + "&maxResults=" + this.maxRecords + "&pageToken=" + nextPageToken;
            } else {
                this.apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q="
                        + this.Keyword + "&key="
                        + (TextUtils.isEmpty(APPYTKEY) ? ServerUtillities.apiKey : APPYTKEY) + "&maxResults=" + this.maxRecords
                        + "&pageToken=" + this.nextPageToken;
            }
            // When the user scrolls to the end, load background
            // data from the network
            // in the last row

            getListingTask = new GetVideoListing(this);
            getListingTask.execute(apiCallUrl);
            // Set on the main thread, where onPostExecute also runs later, so the flag is in place
            // before the task can clear it.
            this.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    /**
     * After a back-press ad, this finishes the screen. Otherwise it opens the item at
     * clickedPosition. Items with IsRedirection "0" go to VideoDescriptionActivity with their
     * video fields and the ad settings, and any other value opens the redirection URL with
     * ACTION_VIEW.
     */
    public void openNewActivity() {
        Intent VideoDescriptionPage;
        if (isBackPressed) {
            finish();
        } else {
            if (((Video) videoList.get(clickedPosition)).getIsRedirection().equals("0")) {
                VideoDescriptionPage = new Intent(MainActivity.this, VideoDescriptionActivity.class);
                VideoDescriptionPage.putExtra("videoId", ((Video) videoList.get(clickedPosition)).getVideoId());
                VideoDescriptionPage.putExtra("videoDescripton", ((Video) videoList.get(clickedPosition)).getVideoDescription());
                VideoDescriptionPage.putExtra("videoTitle", ((Video) videoList.get(clickedPosition)).getVideoTitle());
                VideoDescriptionPage.putExtra("category_image", category_image);
                VideoDescriptionPage.putExtra("App_YT_KEY", APPYTKEY);
                VideoDescriptionPage.putExtra("isSingleAdShow", isSingleAdShow);
                VideoDescriptionPage.putExtra("am_banner", am_banner);
                VideoDescriptionPage.putExtra("am_interstitial", am_interstitial);
                VideoDescriptionPage.putExtra("fb_banner", fb_banner);
                VideoDescriptionPage.putExtra("fb_interstitial", fb_interstitial);
            } else {
                VideoDescriptionPage = new Intent(Intent.ACTION_VIEW);
                VideoDescriptionPage.setData(((Video) videoList.get(clickedPosition)).getRedirectionURL());
            }
            startActivity(VideoDescriptionPage);
        }
    }

    /**
     * Static, so it is shared by every instance of this screen and survives leaving and reopening
     * it. It alternates between 0 and 1.
     */
    private static int howManyClicksMain = 0;

    /**
     * Redirection items open their URL at once, without an ad. For other items, an ad comes before
     * every tap when isAdShownOnScreen is 1, and otherwise before every second tap. The first tap
     * sets the counter to 1 and opens directly, and the next resets it to 0 and shows an ad.
     */
    @Override
    public void stateChangedVideos(int position) {
        clickedPosition = position;
        isBackPressed = false;
        if (((Video) videoList.get(clickedPosition)).getIsRedirection().equals("0")) {
            if (AllListsOfCategoriesActivity.isAdShownOnScreen == 1) {
                if (isAMInterstialLoaded) {
                    displayInterstitialG();
                } else {
                    displayInterstitialFB();
                }
            } else {
                if (howManyClicksMain == 1) {
                    howManyClicksMain = 0;
                    if (isAMInterstialLoaded) {
                        displayInterstitialG();
                    } else {
                        displayInterstitialFB();
                    }
                } else {
                    howManyClicksMain = 1;
                    openNewActivity();
                }
            }
        } else {
            Intent VideoDescriptionPage = new Intent(Intent.ACTION_VIEW);
            VideoDescriptionPage.setData(((Video) videoList.get(clickedPosition)).getRedirectionURL());
            startActivity(VideoDescriptionPage);
        }
    }
}
