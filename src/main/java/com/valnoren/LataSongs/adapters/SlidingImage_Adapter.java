/*
 * Supplies the pages of the category slider, one ImageView per RedirectionModel entry, with each
 * image loaded by Picasso. instantiateItem inflates a page, adds it to the pager and returns the
 * view itself as the page key, which isViewFromObject compares and destroyItem removes. A tap on a
 * page becomes a ClickCallbackListener call whose first argument picks redirection, single video
 * or playlist from the entry's flags.
 */
package com.valnoren.LataSongs.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnoren.LataSongs.R;
import com.valnoren.LataSongs.listener.ClickCallbackListener;
import com.valnoren.LataSongs.model.RedirectionModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    ArrayList imageModelArrayList;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, ArrayList imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.sliding_image_view, view, false);

        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);


       // Spaces in appImage are encoded as %20 so the path can be loaded as a URL.
       String appImagePath = ((RedirectionModel) imageModelArrayList.get(position)).appImage;
        String changeSpace = appImagePath.replaceAll(" ", "%20");
        Picasso.with(context)
                .load(changeSpace).fit().centerCrop().placeholder(R.drawable.image_loading).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags are checked in a fixed order, so an entry with several set to "1"
                // takes the first match. A redirection sends 0 with only its code, a single video
                // sends 1 with its URL, and a playlist sends 2 with its playlist code and
                // maxRecords. With no flag set, the tap does nothing.
                if (((RedirectionModel) imageModelArrayList.get(position)).isSliderRedirection.equals("1")){
                    ClickCallbackListener.getInstance()
                            .changeState(0, ((RedirectionModel) imageModelArrayList.get(position)).sliderRedirectionCode, "", "");
                }else if(((RedirectionModel) imageModelArrayList.get(position)).isSingalSliderVideo.equals("1")){
                    ClickCallbackListener.getInstance()
                            .changeState(1, ((RedirectionModel) imageModelArrayList.get(position)).sliderRedirectionCode,((RedirectionModel) imageModelArrayList.get(position)).singalSliderVideoURL, "");


                }else if(((RedirectionModel) imageModelArrayList.get(position)).isSliderPlaylist.equals("1")){

                    ClickCallbackListener.getInstance()
                            .changeState(2,((RedirectionModel) imageModelArrayList.get(position)).sliderRedirectionCode,((RedirectionModel) imageModelArrayList.get(position)).sliderPlaylistCode,((RedirectionModel) imageModelArrayList.get(position)).maxRecords);

                }



            }
        });

        // The page is added at index 0 of the container and then returned, so the pager can match
        // it in isViewFromObject.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved and restoreState ignores what it gets, so pages are always rebuilt
     * from the list.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
