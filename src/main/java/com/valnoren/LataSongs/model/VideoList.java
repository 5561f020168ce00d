package com.valnoren.LataSongs.model;

import java.util.ArrayList;

/**
 * One page of a video list, with the token of the page after it (null on the last page).
 */
public class VideoList {

    private String nextPageToken;
    private ArrayList videoList;

    public VideoList(String nextPageToken, ArrayList videoList) {
        this.nextPageToken = nextPageToken;
        this.videoList = videoList;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList getVideoList() {
        return videoList;
    }
}
