/*
 * Shows one video whose thumbnail, title, description and id arrive as Intent extras, loads
 * related videos from the YouTube search API on a background task into a horizontal list, and puts
 * an interstitial ad in front of most navigation. onCreate reads the extras, builds apiCallUrl and
 * starts GetVideoListing, and onResume loads banner and interstitial ads for the network chosen by
 * isSingleAdShow. Taps on the thumbnail or a related item, and back presses, set clickedFromList,
 * clickedPosition and isBackPressed, then either show an interstitial or call openNewActivity
 * directly. Closing the ad also calls openNewActivity, which reads those flags to choose between
 * playing a video, opening a URL and finishing.
 */
package com.valnoren.LataSongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valnoren.LataSongs.adapters.ReleatedVideosAdapter;
import com.valnoren.LataSongs.listener.RelatedClickListener;
import com.valnoren.LataSongs.listener.RelatedClickListener.CustomStateRelatedClickListener;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.model.VideoList;
import com.valnoren.LataSongs.utillities.ConnectionDetector;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.valnoren.LataSongs.utillities.Utillities;
import com.valnoren.LataSongs.webservice.GetWebService;
import com.valnoren.LataSongs.webservice.YoutubeSearch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public class VideoDescriptionActivity extends AppCompatActivity implements CustomStateRelatedClickListener
{
	/**
	 * Read by openNewActivity: true plays videoList[clickedPosition], false plays the videoId from
	 * the launching Intent.
	 */
	boolean clickedFromList = false;
	RecyclerView relatedVideList;
	/**
	 * Shared with the adapter, which holds the same list; GetVideoListing only appends to it, so
	 * loaded pages accumulate.
	 */
	ArrayList videoList;
	TextView relatedVideosTitle;
	/**
	 * Stays null until a page has loaded; onPostExecute uses it to tell a first-page load from a
	 * later one.
	 */
	String nextPageToken;
	ArrayList nameValuePairs;
	String apiCallUrl;
	TextView relatedVideosAniText;
	ReleatedVideosAdapter RecyclerViewHorizontalAdapter;
	GetVideoListing getListingTask;
	/**
	 * Starts true and picks which network the display paths use: true goes to
	 * displayInterstitialG, false to displayInterstitialFB.
	 */
	boolean isAMInterstialLoaded=true;
	private InterstitialAd interstitialAdFB;
	private LinearLayout adsLayout;

	private ConnectionDetector internetCheck;
	/**
	 * The code also handles 2, where AdMob is tried first and a failed AdMob banner or
	 * interstitial falls back to the FB one.
	 */
	int isSingleAdShow	= -1;		// 0 --> for Admob A Single Ad shown , 1 --> for FB Single Ad shown
	private String	am_banner	= "";
	private String	am_interstitial	= "";
	private String	fb_banner	= "";
	private String	fb_interstitial	= "";
	private String category_image;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Intent extrasIntent;
	private AdView adView;
	private FullPageInterAd fullPageAd;
	private com.facebook.ads.AdView bannerAdViewFB;
	private String	APPYTKEY;

	/**
	 * Stays -1 until a related item is tapped, and is only read while clickedFromList is true.
	 */
	public int clickedPosition = -1;

	/**
	 * Replaces any earlier FB banner with a new one in adsLayout. Runs from onResume in mode 1 and
	 * from adListenerBanner when the AdMob banner fails.
	 */
	final void loadAdViewFB()
	{
		if (bannerAdViewFB != null)
		{
			bannerAdViewFB.destroy();
			bannerAdViewFB	= null;
		}
		// Clearing the container keeps a single banner in adsLayout, including an AdMob banner
		// being replaced after it failed.
		if (adsLayout.getParent()!=null)
			adsLayout.removeAllViews();
		bannerAdViewFB	= new com.facebook.ads.AdView(this, fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		adsLayout.addView(bannerAdViewFB);
		bannerAdViewFB.loadAd();
	}

	/**
	 * Puts a SMART_BANNER AdMob banner in adsLayout and starts loading a new AdMob interstitial,
	 * whose close continues navigation through adListener.
	 */
	private void loadAdViewG()
	{
		// AdMod Bannner added. onResume calls this again, so the earlier banner is destroyed first.
		if (adView != null)
			adView.destroy();
		adView	= new AdView(this);
		adView.setAdUnitId(am_banner);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		if (adsLayout.getParent()!=null)
			adsLayout.removeAllViews();
		adsLayout.addView(adView);
		AdRequest adRequest	= new AdRequest.Builder().build();

		// Only mode 2 attaches the failure listener, so only then does a failed AdMob banner fall
		// back to FB.
		if (isSingleAdShow == 2)
			adView.setAdListener(adListenerBanner);

		adView.loadAd(adRequest);

		fullPageAd	= new FullPageInterAd(this, am_interstitial);
		fullPageAd.interstitialAd.setAdListener(adListener);
		fullPageAd.StartLoadingAds();
	}

	/**
	 * Clearing isAMInterstialLoaded sends later taps and back presses to the FB interstitial
	 * instead of AdMob.
	 */
	final void loadIntertialFB()
	{
		if (interstitialAdFB != null)
			interstitialAdFB.destroy();
		interstitialAdFB	= new InterstitialAd(this, fb_interstitial);
		interstitialAdFB.setAdListener(interstitialAdFBListener);
		interstitialAdFB.loadAd();
		isAMInterstialLoaded	= false;
	}


	/**
	 * In mode 2, a failed AdMob banner is replaced by an FB banner.
	 */
	public AdListener		adListenerBanner		= new AdListener()
	{
		public void onAdLoaded()
		{
		}

		public void onAdFailedToLoad(int errorCode)
		{
			loadAdViewFB();
		}
	};

	public AdListener		adListener		= new AdListener()
	{
		public void onAdLoaded()
		{
			// In mode 2, a loaded AdMob interstitial routes the display paths back to AdMob.
			if (isSingleAdShow == 2)
				isAMInterstialLoaded	= true;
		}

		public void onAdFailedToLoad(int errorCode)
		{
			// A failed AdMob interstitial in mode 2 loads an FB one, so the next tap still has an
			// ad to show.
			if (isSingleAdShow == 2)
			{
				loadIntertialFB();
				isAMInterstialLoaded	= false;
			}
		}

		// The ad was shown instead of navigating, so closing it carries on with the pending
		// navigation or the finish after a back press.
		public void onAdClosed()
		{
			openNewActivity();
		}
	};

	/**
	 * Pulses the loading label while the first page loads; onPostExecute clears it.
	 */
	final void setTvZoomInOutAnimation(TextView anyTextView)
	{
		Animation zoomInOut = AnimationUtils.loadAnimation(this,
				R.anim.textanim);
		anyTextView.startAnimation(zoomInOut);
	}

	/**
	 * Non-cancelable dialog for a failed first page: Cancel just dismisses it, and Retry runs the
	 * listing request again.
	 */
	public void displayAlertWithRetry(String message, Activity activity)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder.setMessage(message)
				.setTitle(R.string.app_name_caps)
				.setCancelable(false)
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
												int id)
							{
								dialog.dismiss();
							}
						})
				.setPositiveButton("Retry",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,
												int which)
							{
								try
								{
									if (nextPageToken != null
											&& !apiCallUrl
											.contains("pageToken"))
										apiCallUrl += "&pageToken="
												+ nextPageToken;

									// An AsyncTask instance runs only once, so each retry builds a
									// new GetVideoListing.
									getListingTask = new GetVideoListing(
											VideoDescriptionActivity.this);
									getListingTask.execute(apiCallUrl);
								}
								catch (Exception e)
								{
									Log.e("Exception", e.toString());
								}
							}
						}).setCancelable(false);
		alertDialogBuilder.show();
	}

	/**
	 * Fetches one page of related videos off the UI thread; onPostExecute then updates the list
	 * views on the UI thread.
	 */
	class GetVideoListing extends
			AsyncTask<String, Void, ArrayList<VideoList>>
	{
		private VideoDescriptionActivity activity;
		private YoutubeSearch searchService;
		private String exceptionInloading = "";
		private String xmlString;
		private GetWebService webService = new GetWebService();

		public GetVideoListing(VideoDescriptionActivity mActivity)
		{
			this.activity = mActivity;
		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... params)
		{
			try
			{
				searchService = new YoutubeSearch();
				xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
				searchService.setParsingMethod("search");
				// YoutubeSearch parses the response with its "search" method; onPostExecute reads
				// the page token and videos from the first element of the returned list.
				return searchService.callWebService(params[0], 1);
			}
			catch (IOException e)
			{
				// Only an IOException is caught; it is reported through searchService.Error, which
				// onPostExecute checks before it touches the null result.
				exceptionInloading = "Error: Internet connection problem.";
				searchService.Error = exceptionInloading;
				return null;
			}
		}

		@Override
		protected void onPreExecute()
		{
			setTvZoomInOutAnimation(relatedVideosAniText);
		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> result)
		{

			// The loading label belongs only to the first page, which is the case while no token
			// has been stored yet.
			if (nextPageToken == null)
			{
				relatedVideosAniText.clearAnimation();
				relatedVideosAniText.setVisibility(View.GONE);
			}

			// The error is read from searchService rather than from result, because a failed load
			// returns null.
			if (searchService.Error != null)
			{
				relatedVideList.setVisibility(View.GONE);
				// A failure on a later page only shows a toast. A failure on the first page offers
				// a retry, unless the user has left the screen.
				if (nextPageToken != null)
					Toast.makeText(activity.getApplicationContext(),
							"Internet problem, unable to load more videos..",
							Toast.LENGTH_SHORT).show();
				else if (!activity.isFinishing())
					displayAlertWithRetry(searchService.Error, activity);
				return;
			}
			else
			{
				relatedVideosTitle.setVisibility(View.VISIBLE);
				relatedVideList.setVisibility(View.VISIBLE);
				// Stores the token so that a page loaded later counts as a later page in the
				// checks above.
				nextPageToken = result.get(0).getNextPageToken();

			videoList.addAll(result.get(0).getVideoList());
					// The adapter shares videoList, so a notify is enough to show the appended
					// items.
					RecyclerViewHorizontalAdapter.notifyDataSetChanged();


			}
		}
	}

	/**
	 * Only dismissal does anything: it continues navigation and releases the ad. With the field
	 * null, later taps go straight to openNewActivity until loadIntertialFB creates a new ad.
	 */
	private InterstitialAdListener interstitialAdFBListener	= new InterstitialAdListener()
	{

		@Override
		public void onAdLoaded(Ad ad)
		{

		}

		@Override
		public void onError(Ad ad, AdError adError)
		{


		}

		@Override
		public void onAdClicked(Ad ad)
		{

		}

		@Override
		public void onInterstitialDisplayed(Ad ad)
		{

		}

		@Override
		public void onInterstitialDismissed(Ad ad)
		{
			openNewActivity();
			interstitialAdFB.destroy();
			interstitialAdFB	= null;
		}

		@Override
		public void onLoggingImpression(Ad ad)
		{

		}
	};

	/**
	 * Shows the FB ad if it has loaded; otherwise it navigates at once, so the tap is never lost.
	 */
	public void displayInterstitialFB()
	{
		if (interstitialAdFB != null)
		{
			if (interstitialAdFB.isAdLoaded())
				interstitialAdFB.show();
			else
				openNewActivity();
		}
		else
		{
			openNewActivity();
		}
	}

	/**
	 * AdMob version of the same idea: a missing helper, a missing ad or an ad not yet loaded all
	 * fall through to openNewActivity.
	 */
	public void displayInterstitialG()
	{
		if (fullPageAd!= null)
		{
			if (fullPageAd.interstitialAd != null)
			{
				if (fullPageAd.interstitialAd.isLoaded())
				{
					fullPageAd.interstitialAd.show();
				}
				else
				{
					openNewActivity();
				}
			}
			else
			{
				openNewActivity();
			}
		}
		else
		{
			openNewActivity();
		}
	}

	/**
	 * Makes openNewActivity finish the screen instead of navigating, and any tap clears it again.
	 */
	boolean isBackPressed	= false;

	/**
	 * With back ads on, Utillities.overAllCount is static and counts back presses. Example:
	 * adsShowenBackCount 2 gives two plain finishes (counter 0→1, 1→2); the third press resets the
	 * counter to 0 and shows an ad, and closing the ad finishes the screen.
	 */
	@Override
	public void onBackPressed()
	{
		isBackPressed	= true;
		if (AllListsOfCategoriesActivity.isAdShownOnActivityBack == 1)
		{
			if (AllListsOfCategoriesActivity.adsShowenBackCount > Utillities.overAllCount)
			{
				Utillities.overAllCount++;
				finish();
				return;
			}
			else
				Utillities.overAllCount		= 0;

			if (isAMInterstialLoaded)
				displayInterstitialG();
			else
				displayInterstitialFB();
		}
		else
			super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videodescripton);

		adsLayout	= (LinearLayout) findViewById(R.id.adsLayout);


		// toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_barVideoDesc);
		setSupportActionBar(toolbar);

		// Registers this activity with the shared RelatedClickListener so that
		// stateChangedRelatedVideos receives taps on related items.
		RelatedClickListener.getInstance().setListener(this);

		extrasIntent = getIntent();
		isSingleAdShow	= extrasIntent.getIntExtra("isSingleAdShow", -1);
		am_banner	= extrasIntent.getStringExtra("am_banner");
		am_interstitial	= extrasIntent.getStringExtra("am_interstitial");
		fb_banner	= extrasIntent.getStringExtra("fb_banner");
		fb_interstitial	= extrasIntent.getStringExtra("fb_interstitial");

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();

		ImageView videoImageView		= (ImageView) findViewById(R.id.videoImageView);
		TextView videoTitle				= (TextView) findViewById(R.id.videoTitle);
		TextView videoDescription		= (TextView) findViewById(R.id.videoDescription);
		relatedVideosTitle				= (TextView) findViewById(R.id.relatedVideosTitle);
		relatedVideosAniText			= (TextView) findViewById(R.id.relatedVideolistTv);
		relatedVideList					= (RecyclerView) findViewById(R.id.relatedVideoslist);
		final ProgressBar pBar	= (ProgressBar) findViewById(R.id.pBar);



		category_image	= extrasIntent.getStringExtra("category_image");
		APPYTKEY = extrasIntent.getStringExtra("App_YT_KEY");

		videoTitle.setText(extrasIntent.getStringExtra("videoTitle"));
		videoDescription.setText(extrasIntent.getStringExtra("videoDescripton"));
		// The thumbnail URL is ServerUtillities.videoThumbUrl + videoId + "/hqdefault.jpg".
		final String imageUrl = ServerUtillities.videoThumbUrl + extrasIntent.getStringExtra("videoId") + "/hqdefault.jpg";
		// The progress bar shows from the start of the load until the load completes, fails or is
		// cancelled.
		imageLoader.displayImage(imageUrl, videoImageView, options, new ImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				pBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason)
			{
				pBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage)
			{
				pBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				pBar.setVisibility(View.GONE);
			}
		}, new ImageLoadingProgressListener()
		{
			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
										 int total)
			{
			}
		});

		final ImageView categoryImage =(ImageView)findViewById(R.id.album_cover)	;
		// A slider playlist brings no category_image: Picasso then shows the placeholder. Spaces
		// are encoded as %20 so the path can be used as a URL.
		String imgPath = category_image == null ? null : category_image.replaceAll(" ", "%20");
		Picasso.with(this).load(imgPath).
				fit().centerCrop()
				.placeholder(R.drawable.music_avatar)
				.into(categoryImage);

		videoList = new ArrayList();

		//To Initialize RecylerView
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		relatedVideList.setLayoutManager(mLayoutManager);
		// To Bind RecylerView Adapter and passing the Video list
		RecyclerViewHorizontalAdapter = new ReleatedVideosAdapter(VideoDescriptionActivity.this, videoList);

		// Setting the LayoutManager
		RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(
				VideoDescriptionActivity.this, LinearLayoutManager.HORIZONTAL, false);
		// This horizontal manager is the one the list ends up using.
		relatedVideList.setLayoutManager(RecyclerViewLayoutManager);

		// Set adapter onto RecyclerView
		relatedVideList.setAdapter(RecyclerViewHorizontalAdapter);

		// A YouTube key passed in App_YT_KEY takes precedence; when it is null or empty,
		// ServerUtillities.apiKey is used.
		if (TextUtils.isEmpty(APPYTKEY))
			apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&relatedToVideoId="
				+ extrasIntent.getStringExtra("videoId") + "&type=video&key="
				+ ServerUtillities.apiKey;
		else
			apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&relatedToVideoId="
					+ extrasIntent.getStringExtra("videoId") + "&type=video&key="
					+ APPYTKEY;

		getListingTask = new GetVideoListing(VideoDescriptionActivity.this);
		getListingTask.execute(apiCallUrl);

		// The thumbnail always plays the Intent's own video, because clickedFromList is set to
		// false.
		videoImageView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clickedFromList = false;
				isBackPressed = false;
				if (AllListsOfCategoriesActivity.isAdShownOnScreen == 1)
				{
					if (isAMInterstialLoaded)
						displayInterstitialG();
					else
						displayInterstitialFB();
				}
				else
				{
					// howManyClicks is static, so every instance shares it and ads alternate with
					// plain opens. Example: 0 → show the ad and set 1; the next tap → set 0 and
					// open directly.
					if (howManyClicks == 0)
					{
						howManyClicks = 1;
						if (isAMInterstialLoaded)
							displayInterstitialG();
						else
							displayInterstitialFB();
					}
					else
					{
						howManyClicks = 0;
						openNewActivity();
					}
				}
			}
		});


		internetCheck = new ConnectionDetector(this);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_videodescription, menu);
		return true;
	}

	/**
	 * Releases the ad views created by the loaders above.
	 */
	@Override
	public void onDestroy()
	{
		if (adView != null)
			adView.destroy();
		if (bannerAdViewFB!= null)
		{
			bannerAdViewFB.destroy();
			bannerAdViewFB	= null;
		}
		if (interstitialAdFB!= null)
		{
			interstitialAdFB.destroy();
			interstitialAdFB	= null;
		}
		isSingleAdShow	= -1;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id)
		{
			case R.id.action_share:
				Utillities.shareIt(VideoDescriptionActivity.this);
				return true;
			case R.id.action_rateUs:
				Utillities.rateThisApps(VideoDescriptionActivity.this);
				return true;
			case R.id.action_moreapp:
				Utillities.moreApps(VideoDescriptionActivity.this);
				return true;
			case R.id.action_privacy:
				Utillities.privacy(VideoDescriptionActivity.this);
				return true;
			case R.id.action_disclaimer:
				Intent mIntentDisc = new Intent(VideoDescriptionActivity.this,DisclaimerActivity.class);
				startActivity(mIntentDisc);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Ads are reloaded on each resume, and only while connected: modes 0 and 2 load AdMob, mode 1
	 * loads FB, and any other value loads nothing.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (internetCheck.isConnectingToInternet())
		{
			if (isSingleAdShow == 0 || isSingleAdShow == 2)
				loadAdViewG();
			else if (isSingleAdShow == 1)
			{
				loadAdViewFB();
				loadIntertialFB();
			}
		}
	}

	static int	howManyClicks	= 0;

	/**
	 * End point of every tap, back press and ad close. A back press finishes the screen; otherwise
	 * it starts VideoActivity or opens an external URL.
	 */
	public void openNewActivity()
	{
		if (isBackPressed)
		{
			finish();
			return;
		}
		Intent intent = null;
		if (clickedFromList)
		{
			// An isRedirection of "0" plays the item in VideoActivity; any other value opens its
			// redirection URL with ACTION_VIEW and returns without passing the key.
			if (((Video) videoList.get(clickedPosition)).getIsRedirection().equals("0"))
			{
				intent = new Intent(VideoDescriptionActivity.this, VideoActivity.class);
				intent.putExtra("videoId", ((Video) videoList.get(clickedPosition)).getVideoId());
			}
			else
			{
				Intent webView = new Intent(android.content.Intent.ACTION_VIEW);
				webView.setData(((Video) videoList.get(clickedPosition)).getRedirectionURL());
				startActivity(webView);
				return;
			}
		}
		else
		{
			intent = new Intent(VideoDescriptionActivity.this,VideoActivity.class);
			intent.putExtra("videoId", extrasIntent.getStringExtra("videoId"));
		}
		// The key may be null when the launching Intent had none.
		intent.putExtra("App_YT_KEY", APPYTKEY);
		startActivity(intent);
	}


	/**
	 * Callback for related-item taps. Items that play in the app go through the same ad gating as
	 * the thumbnail, while redirect items open their URL at once with no ad.
	 */
	@Override
	public void stateChangedRelatedVideos(int position) {
		clickedFromList = true;
		isBackPressed = false;
		clickedPosition = position;
		if (((Video) videoList.get(clickedPosition)).getIsRedirection().equals("0"))
		{
			if (AllListsOfCategoriesActivity.isAdShownOnScreen == 1)
			{
				if (isAMInterstialLoaded)
					displayInterstitialG();
				else
					displayInterstitialFB();
			}
			else
			{
				if (howManyClicks == 0)
				{
					howManyClicks = 1;
					if (isAMInterstialLoaded)
						displayInterstitialG();
					else
						displayInterstitialFB();
				}
				else
				{
					howManyClicks = 0;
					openNewActivity();
				}
			}
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(((Video) videoList.get(clickedPosition)).getRedirectionURL());
			startActivity(intent);
		}
	}
}
