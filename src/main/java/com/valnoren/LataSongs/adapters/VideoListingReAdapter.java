/*
 * Shows a list of Video items in a RecyclerView using three row kinds: a heading text row, a
 * single-video card and a two-video card. The row kind is the item's getCategoryIsSingleVideo
 * value (0, 1 or 2). getItemViewType passes that value to onCreateViewHolder, which inflates the
 * matching layout and holder, and onBindViewHolder switches on the same value to fill it. Video
 * rows load a thumbnail through the shared ImageLoader and toggle a progress bar while it loads.
 * Taps report the row position to the VideoClickListener singleton.
 */
package com.valnoren.LataSongs.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnoren.LataSongs.R;
import com.valnoren.LataSongs.listener.VideoClickListener;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.List;

public class VideoListingReAdapter extends RecyclerView.Adapter {

    // The items to display in your RecyclerView
    private List categoryList;
    /**
     * Context used only to build the default ImageLoader configuration.
     */
    private Context vContext;
    /**
     * Heading text for type-0 rows; the row is hidden when this is null or empty.
     */
    private String categoryContent;
    private ImageLoader imageLoader;
    /**
     * Display options shared by every thumbnail request made in onBindViewHolder.
     */
    private DisplayImageOptions options;
    private int total_types;

    // Provide a suitable constructor (depends on the kind of dataset)
    public VideoListingReAdapter(Context vContext, List categoryList, String content) {
        this.vContext = vContext;
        this.categoryList = categoryList;
        this.categoryContent = content;
        // Create global configuration and initialize ImageLoader with this configuration
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so this default configuration applies to every
        // user of getInstance(), not just this adapter.
        imageLoader.init(ImageLoaderConfiguration.createDefault(vContext));

        // Disk caching lets a recycled row that rebinds the same video reuse the stored thumbnail
        // instead of downloading it again.
        options = new DisplayImageOptions.Builder().cacheOnDisc().build();
    }

    @Override
    public int getItemCount() {
        // The list is stored by reference from the constructor, so the count follows whatever the
        // caller's list holds at layout time.
        return categoryList.size();
    }

    /**
     * The view type is the item's category flag itself. For example, flag 2 gives type 2, and
     * onCreateViewHolder then builds a TwoVideosViewHolder.
     */
    public int getItemViewType(int position) {
        // The cast assumes every element of categoryList is a Video.
        Video vDataSet = (Video) categoryList.get(position);
        switch (vDataSet.getCategoryIsSingleVideo()) {
            case 0:
                {
                    return 0;
                }
            case 1:
                {
                 return 1;
                }
            case 2:
                {
                 return 2;
                }
            // Flags outside 0–2 map to -1, which has no case in onCreateViewHolder, so that method
            // returns null for them.
            default:
                {
                    return -1;
                }
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This switches on the same flag that getItemViewType returned, so each cast below matches
        // the holder class created for this position.
        Video vDataSet = (Video) categoryList.get(position);
        // A null item leaves the recycled holder's previous content in place.
        if (vDataSet != null) {
            switch (vDataSet.getCategoryIsSingleVideo()) {
                case 0:
                    // Both branches set visibility explicitly because holders are recycled: a
                    // heading hidden for an earlier binding must be made visible again when
                    // content is present.
                    if (!TextUtils.isEmpty(this.categoryContent)) {
                        ((TextViewHolder) holder).textView.setVisibility(View.VISIBLE);
                        ((TextViewHolder) holder).textView.setText(this.categoryContent);
                        return;
                    } else {
                        ((TextViewHolder) holder).textView.setVisibility(View.GONE);
                        return;
                    }
                case 1:
                    ((SingleVideoViewHolder) holder).txtTitle.setText(vDataSet.getVideoTitle());
                    // The URL is the server base plus the video id plus "/hqdefault.jpg". For
                    // example, an id of "abc" yields videoThumbUrl + "abc/hqdefault.jpg".
                    String thumbUrl = ServerUtillities.videoThumbUrl+vDataSet
                            .getVideoId() + "/hqdefault.jpg";
                    // The progress bar is shown when loading starts and hidden on failure,
                    // completion or cancellation, so every way a load can end clears it.
                    imageLoader.displayImage(thumbUrl, ((SingleVideoViewHolder) holder).imgIcon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ((SingleVideoViewHolder) holder).videoProgress.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ((SingleVideoViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((SingleVideoViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                                ((SingleVideoViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        // Byte-level progress is ignored; only the start and end of loading change
                        // the bar.
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });
                    ((SingleVideoViewHolder) holder).card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the card and the thumbnail report the position captured when
                            // this row was bound, so a tap on either has the same effect.
                            VideoClickListener.getInstance().changeState(position);
                        }
                    });
                    ((SingleVideoViewHolder) holder).imgIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoClickListener.getInstance().changeState(position);
                        }
                    });
                    // Returns here so the type-1 binding never falls through into the type-2
                    // casts.
                    return;
                // Type 2 repeats the type-1 steps on TwoVideosViewHolder, which binds one video's
                // title and thumbnail to views found under the same ids in playlist_two_items.
                case 2:

                    ((TwoVideosViewHolder) holder).txtTitle.setText(vDataSet.getVideoTitle());
                    String thumbUrlTwo = ServerUtillities.videoThumbUrl+vDataSet
                            .getVideoId() + "/hqdefault.jpg";
                    imageLoader.displayImage(thumbUrlTwo, ((TwoVideosViewHolder) holder).imgIcon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ((TwoVideosViewHolder) holder).videoProgress.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ((TwoVideosViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((TwoVideosViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            ((TwoVideosViewHolder) holder).videoProgress.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    });
                    ((TwoVideosViewHolder) holder).card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoClickListener.getInstance().changeState(position);
                        }
                    });
                    ((TwoVideosViewHolder) holder).imgIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoClickListener.getInstance().changeState(position);
                        }
                    });
                    return;
                // Unknown flags bind nothing.
                default:
                    return;
            }
        }
    }

    /**
     * Each layout is inflated with attachToRoot false, because RecyclerView attaches rows itself.
     * Passing parent still lets the XML root's layout params be resolved.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.playlist_content_textview, parent, false);
                return new TextViewHolder(v);
            case 1:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.playlist_item, parent, false);
                return new SingleVideoViewHolder(v1);
            case 2:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.playlist_two_items, parent, false);
                return new TwoVideosViewHolder(v2);
        }

        // Reached for any view type other than 0, 1 or 2.
        return null;
    }

    /**
     * Holder for type-1 rows. It looks up its views once at creation so that each rebind only sets
     * data.
     */
    public static class SingleVideoViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        ImageView imgIcon;
        CardView card_view;
        ProgressBar videoProgress;

        public SingleVideoViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.tvPlaylistTitle);
            imgIcon = (ImageView) itemView.findViewById(R.id.ivPlaylistImage);
            card_view = (CardView) itemView.findViewById(R.id.vCardView);
            videoProgress = (ProgressBar) itemView.findViewById(R.id.video_load);
        }
    }

    /**
     * Holder for type-0 heading rows. It wraps the single TextView that onBindViewHolder shows or
     * hides.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tvPlaylistFeatureTitle);
        }
    }

    /**
     * Holder for type-2 rows. It reads the same view ids as SingleVideoViewHolder, so any layout
     * used with it must define all four ids.
     */
    public static class TwoVideosViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        ImageView imgIcon;
        CardView card_view;
        ProgressBar videoProgress;

        public TwoVideosViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.tvPlaylistTitle);
            imgIcon = (ImageView) itemView.findViewById(R.id.ivPlaylistImage);
            card_view = (CardView) itemView.findViewById(R.id.vCardView);
            videoProgress = (ProgressBar) itemView.findViewById(R.id.video_load);

        }
    }

}
