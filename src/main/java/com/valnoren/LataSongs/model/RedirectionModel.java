/*
 * Bundles one slider entry's image, name, record limit and three choice flags with their codes.
 * All are set once by the constructor and then read directly as public fields.
 */
package com.valnoren.LataSongs.model;

import android.net.Uri;

/**
 * One slider entry of the category service: a store link, a single video or a playlist, chosen by
 * the "1" among its three flags.
 */
public class RedirectionModel {

    public String appImage;
    public String isSliderRedirection;
    /**
     * YoutubeSearch turns each entry of the shared redirection list into a promoted row at the end
     * of a first page, copying this Uri as the row's link and name as its title.
     */
    public Uri sliderRedirectionCode;
    public String isSliderPlaylist;
    public String sliderPlaylistCode;
    public String isSingalSliderVideo;
    public String singalSliderVideoURL;
    public String maxRecords;
    public String name;

    public RedirectionModel(String appImage, String isSliderRedirection, Uri sliderRedirectionCode,
                            String isSliderPlaylist, String sliderPlaylistCode, String isSingalSliderVideo,
                            String singalSliderVideoURL, String maxRecords, String name) {
        this.appImage = appImage;
        this.isSliderRedirection = isSliderRedirection;
        this.sliderRedirectionCode = sliderRedirectionCode;
        this.isSliderPlaylist = isSliderPlaylist;
        this.sliderPlaylistCode = sliderPlaylistCode;
        this.isSingalSliderVideo = isSingalSliderVideo;
        this.singalSliderVideoURL = singalSliderVideoURL;
        this.maxRecords = maxRecords;
        this.name = name;
    }
}
