/*
 * Shows a RecyclerView list of related videos, each with a title and a thumbnail that Picasso
 * fetches from a URL built from the video id. onCreateViewHolder inflates one row layout for every
 * item. onBindViewHolder fills that row and reports a tap on the row or on its thumbnail as the
 * row position through the RelatedClickListener singleton.
 */
package com.valnoren.LataSongs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoren.LataSongs.R;
import com.valnoren.LataSongs.listener.RelatedClickListener;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.utillities.ServerUtillities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReleatedVideosAdapter extends
        RecyclerView.Adapter<ReleatedVideosAdapter.ViewHolder> {
    private List videoList;
    private Context context;


    public ReleatedVideosAdapter(Context context, List videoList) {
        this.videoList = videoList;
        this.context=context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbImage;
        TextView title;
        RelativeLayout container;


        public ViewHolder(View v) {
            super(v);
            thumbImage = (ImageView) v.findViewById(R.id.menuThumb);
            title = (TextView) v.findViewById(R.id.menuTitle);
            container = (RelativeLayout) v.findViewById(R.id.container);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // Inflates from the stored context rather than the parent's, taking layout params from
        // viewGroup without adding the view to it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.released_fragment_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,  final int position) {
        Video video=(Video) videoList.get(position);
        viewHolder.title.setText(video.getVideoTitle());
        // The thumbnail URL is the server prefix, then the video id, then /hqdefault.jpg; with id
        // "abc" it ends in "abc/hqdefault.jpg".
        String singleVideoURL = ServerUtillities.videoThumbUrl+video.getVideoId()+"/hqdefault.jpg";
        Picasso.with(context)
                .load(singleVideoURL).fit().centerCrop().placeholder(R.drawable.image_loading).into(viewHolder.thumbImage);
        // Both listeners pass the position captured at bind time, so either tap target gives the
        // same index into videoList.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedClickListener.getInstance()
                        .changeState(position);

            }
        });

        viewHolder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelatedClickListener.getInstance()
                        .changeState(position);

            }
        });



    }

    @Override
    public int getItemCount() {
        // Each row maps to one entry of videoList, so positions are indices into it.
        return videoList.size();
    }


}
