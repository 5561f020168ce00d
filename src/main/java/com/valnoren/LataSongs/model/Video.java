package com.valnoren.LataSongs.model;

import android.net.Uri;

/**
 * One row of a video list. categoryIsSingleVideo is 0 for the header row, 1 for a full-width video
 * and 2 for a half-width one; isRedirection is "1" for a promoted app, which opens redirectionURL.
 */
public class Video {

    private String videoId;
    private String videoTitle;
    private String videoDescription;
    private int categoryIsSingleVideo;
    private String isRedirection = "0";
    private Uri redirectionURL;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public int getCategoryIsSingleVideo() {
        return categoryIsSingleVideo;
    }

    public void setCategoryIsSingleVideo(int categoryIsSingleVideo) {
        this.categoryIsSingleVideo = categoryIsSingleVideo;
    }

    public String getIsRedirection() {
        return isRedirection;
    }

    public void setIsRedirection(String isRedirection) {
        this.isRedirection = isRedirection;
    }

    public Uri getRedirectionURL() {
        return redirectionURL;
    }

    public void setRedirectionURL(Uri redirectionURL) {
        this.redirectionURL = redirectionURL;
    }
}
