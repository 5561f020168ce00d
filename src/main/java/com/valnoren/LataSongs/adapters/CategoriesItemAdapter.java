/*
 * Fills a RecyclerView of categories in which each item's getCategoryIsSingleVideo value picks the
 * row it gets: 0 gives an auto-advancing image slider backed by SlidingImage_Adapter, and 5 gives
 * a card with a thumbnail and a title. getItemViewType and onCreateViewHolder use the same two
 * codes, and onBindViewHolder casts the holder by that code. A Timer drives the slider through a
 * main-thread Handler, and onDetachedFromRecyclerView cancels the Timer. A tap on a card reports
 * the row position through the CategoryClickListener singleton.
 */
package com.valnoren.LataSongs.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoren.LataSongs.R;
import com.valnoren.LataSongs.listener.CategoryClickListener;
import com.valnoren.LataSongs.model.Category;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CategoriesItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int total_types;
    private List categoryList;
    private Context vContext;
    /**
     * Slider entries handed to SlidingImage_Adapter; their count becomes NUM_PAGES when the slider
     * is first bound.
     */
    private ArrayList stringArrayListRedirection;
    /**
     * Screen density used to turn the indicator radius from dp into pixels: with density 2.0, 5 *
     * 2.0 gives a radius of 10 pixels.
     */
    private float density;
    /**
     * Set after the slider is first bound, so later binds of a code-0 row create no second pager
     * adapter and no second Timer.
     */
    private boolean isRedirectionStarted=false;
    /**
     * Timer that advances the slider; it is kept in a field so onDetachedFromRecyclerView can
     * cancel it.
     */
    private Timer swipeTimer;

    /**
     * Both counters are static, so every instance of this adapter shares them rather than each
     * list having its own.
     */
    static int NUM_PAGES = 0;     // for Sliding Images
    static int currentPage = 0;  // for Sliding Images


    /**
     * Holder for the code-5 card row; card_view and thumbImage both get the click listener set in
     * onBindViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView thumbImage;
        CardView card_view;

        public MyViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.menuTitle);

            thumbImage = (ImageView) v.findViewById(R.id.menuThumb);
            card_view = (CardView) v.findViewById(R.id.card_view);

        }
    }

    /**
     * Holder for the code-0 slider row: the ViewPager shows the images and the CirclePageIndicator
     * draws one dot per page.
     */
    public static class RedirectionTypeViewHolder extends RecyclerView.ViewHolder {

        ViewPager viewPager;
        private CirclePageIndicator indicator;

        public RedirectionTypeViewHolder(View v) {
            super(v);
            viewPager = (ViewPager) v.findViewById(R.id.viewpager);
            indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);


        }
    }


    public CategoriesItemAdapter(Context vContext, List categoryList, ArrayList stringArrayListRedirection, float density) {
        this.vContext = vContext;
        this.categoryList = categoryList;
        this.density=density;
        total_types =categoryList.size();
        this.stringArrayListRedirection=stringArrayListRedirection;

    }

    @Override
    public int getItemViewType(int position) {

        // Passes the category's code straight through as the view type: 0 and 5 are kept, and any
        // other value becomes -1.
        Category category=(Category)categoryList.get(position);
        int isSingleVideo=category.getCategoryIsSingleVideo();
        switch (isSingleVideo){
            case 0:
                return 0;
            case 5:
                return 5;
            default:
                return -1;
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // Only view types 0 and 5 create a holder here, matching the codes getItemViewType
        // returns.
        switch (viewType) {

            case 0: {
                // Inflated with attachToRoot false, so the RecyclerView adds the view itself while
                // the parent still supplies the layout params.
                View view_redirection_type = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_slidinng_image, parent, false);

                vh = new RedirectionTypeViewHolder(view_redirection_type);
                break;
            }

            case 5: {
                View view_category_bar = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_fragment, parent, false);

                vh = new MyViewHolder(view_category_bar);
                break;
            }

        }
        return vh;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops further ticks once the adapter leaves its RecyclerView; the null check covers a
        // list whose slider row was never bound.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder is cast by the same code that chose its view type, so case 0 gets a
        // RedirectionTypeViewHolder and case 5 gets a MyViewHolder.
        Category category = (Category) categoryList.get(position);
        if (category != null) {

            int isSingleVideo=category.getCategoryIsSingleVideo();
            switch (isSingleVideo) {
                case 0:

                    // The slider is set up only on the first bind. The Runnable keeps the holder
                    // from that bind, and a later bind of a slider row does not set it up again.
                    if (isRedirectionStarted==false){
                        ((RedirectionTypeViewHolder) holder).viewPager.setAdapter(new SlidingImage_Adapter(vContext, stringArrayListRedirection));
                        ((RedirectionTypeViewHolder) holder).indicator.setViewPager(((RedirectionTypeViewHolder) holder).viewPager);
                        ((RedirectionTypeViewHolder) holder).indicator.setRadius(5 * density);
                        NUM_PAGES=stringArrayListRedirection.size();
                        // Auto start of viewpager
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // Wraps the counter before it is used: with three pages, ticks
                                // show pages 0, 1 and 2, then the counter equals 3, is reset, and
                                // page 0 shows again.
                                if (currentPage == NUM_PAGES) {
                                    currentPage = 0;
                                }
                                ((RedirectionTypeViewHolder) holder).viewPager.setCurrentItem(currentPage++, true);
                            }
                        };
                        // The first advance comes after 3 seconds, then one every 3 seconds,
                        // until the adapter leaves its list.
                        swipeTimer = new Timer();
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 3000, 3000);

                        // Pager listener over indicator
                        ((RedirectionTypeViewHolder) holder).indicator
                                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The timer goes on from the page after the selected one.
                                        // This also happens for pages selected by the timer's own
                                        // setCurrentItem calls.
                                        currentPage = position + 1;

                                    }

                                    @Override
                                    public void onPageScrolled(int pos, float arg1, int arg2) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int pos) {

                                    }
                                });
                        isRedirectionStarted=true;
                    }
                    break;

                case 5:

                    // Spaces in the image path are encoded as %20 before Picasso loads it, so "a
                    // b.jpg" becomes "a%20b.jpg".
                    String path=category.getImage();
                    String changeSpace = path.replaceAll(" ", "%20");

                    // fit() sizes the image to the ImageView and centerCrop() fills it, while
                    // image_loading shows until the load ends.
                    RequestCreator requestCreator=Picasso.with(vContext)
                                    .load(changeSpace).fit().centerCrop().placeholder(R.drawable.image_loading);
                    requestCreator.into(((MyViewHolder)holder).thumbImage);
                    ((MyViewHolder) holder).txtTitle.setText(category.getName());

                    ((MyViewHolder) holder).card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The card and its thumbnail both report the same bound position,
                                // so a tap anywhere on the row gives the listener one index.
                                CategoryClickListener.getInstance()
                                        .changeState(position);
                        }
                    });

                    ((MyViewHolder) holder).thumbImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryClickListener.getInstance()
                                    .changeState(position);
                        }
                    });


                    break;
            }

        }

    }

    public int getItemCount() {
        // Counts every category, slider rows included, so adapter positions line up with indices
        // into categoryList.
        return categoryList.size();
    }


}
