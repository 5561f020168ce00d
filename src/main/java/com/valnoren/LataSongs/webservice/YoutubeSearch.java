package com.valnoren.LataSongs.webservice;

import com.valnoren.LataSongs.AllListsOfCategoriesActivity;
import com.valnoren.LataSongs.model.RedirectionModel;
import com.valnoren.LataSongs.model.Video;
import com.valnoren.LataSongs.model.VideoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fetches one page of the YouTube Data API v3 and reads it into a VideoList.
 */
public class YoutubeSearch {

    /**
     * Null on success, else the message to show.
     */
    public String Error;
    private String parsingMethod;

    /**
     * "playlist" for playlistItems answers, "search" for search answers.
     */
    public void setParsingMethod(String parsingMethod) {
        this.parsingMethod = parsingMethod;
    }

    /**
     * Returns a list whose first element is the page's VideoList. listType 0 is the video grid: a
     * first page starts with the header row, then every third video takes the full width. listType
     * 1 is the related strip, with no header. A first page of either ends with the promoted apps.
     */
    public ArrayList callWebService(String url, int listType) {
        ArrayList result = new ArrayList();
        String answer;
        try {
            answer = new GetWebService().callWebService(url, null);
        } catch (IOException e) {
            Error = "Error: Internet connection problem.";
            return result;
        }
        try {
            JSONObject page = new JSONObject(answer);
            if (page.has("error")) {
                Error = page.getJSONObject("error").getString("message");
                return result;
            }
            boolean firstPage = !url.contains("pageToken=");
            ArrayList videos = new ArrayList();
            if (firstPage && listType == 0) {
                videos.add(new Video());
            }
            JSONArray items = page.optJSONArray("items");
            int row = 0;
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                Video video = new Video();
                video.setVideoId("playlist".equals(parsingMethod)
                        ? snippet.getJSONObject("resourceId").getString("videoId")
                        : item.getJSONObject("id").getString("videoId"));
                video.setVideoTitle(snippet.optString("title"));
                video.setVideoDescription(snippet.optString("description"));
                video.setCategoryIsSingleVideo(row++ % 3 == 0 ? 1 : 2);
                videos.add(video);
            }
            if (firstPage && AllListsOfCategoriesActivity.arrayListRedirectionForVideos != null) {
                for (Object entry : AllListsOfCategoriesActivity.arrayListRedirectionForVideos) {
                    RedirectionModel app = (RedirectionModel) entry;
                    Video promoted = new Video();
                    promoted.setIsRedirection("1");
                    promoted.setRedirectionURL(app.sliderRedirectionCode);
                    promoted.setVideoTitle(app.name);
                    promoted.setCategoryIsSingleVideo(row++ % 3 == 0 ? 1 : 2);
                    videos.add(promoted);
                }
            }
            result.add(new VideoList(page.optString("nextPageToken", null), videos));
        } catch (JSONException e) {
            Error = "Error: " + e.getMessage();
        }
        return result;
    }
}
