/*
 * Carries one category entry, filled through setters and read back through getters. Every value
 * except the card kind keeps the service's text, so flags such as isPlayList and isActive hold
 * strings rather than booleans, and any conversion is left to the code that reads them.
 */
package com.valnoren.LataSongs.model;

/**
 * One entry of the category service's answer. categoryIsSingleVideo is 5 for a grid card and 0 for
 * the row that stands for the whole slider.
 */
public class Category {

    /**
     * The setters store whatever they are given, including null or an empty string, with no check
     * or conversion.
     */
    private String isActive;
    private String redirectPackageID;
    private String ID;
    private String categoryContent;
    private String APPYTKEY;
    private String name;
    private String keyword;
    private String image;
    private String playListCode;
    private String isPlayList;
    private String isRedirect;
    private String sortOrder;
    /**
     * Starts at 0 until set, and 0 is the slider-row value, so an entry whose kind is never set is
     * treated as the slider row.
     */
    private int categoryIsSingleVideo;

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setRedirectPackageID(String redirectPackageID) {
        this.redirectPackageID = redirectPackageID;
    }

    public String getRedirectPackageID() {
        return redirectPackageID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setCategoryContent(String categoryContent) {
        this.categoryContent = categoryContent;
    }

    public String getCategoryContent() {
        return categoryContent;
    }

    public void setAPPYTKEY(String APPYTKEY) {
        this.APPYTKEY = APPYTKEY;
    }

    public String getAPPYTKEY() {
        return APPYTKEY;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setPlayListCode(String playListCode) {
        this.playListCode = playListCode;
    }

    public String getPlayListCode() {
        return playListCode;
    }

    public void setIsPlayList(String isPlayList) {
        this.isPlayList = isPlayList;
    }

    public String getIsPlayList() {
        return isPlayList;
    }

    public void setIsRedirect(String isRedirect) {
        this.isRedirect = isRedirect;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Only 5 and 0 are described for this class, while the Video model uses 0, 1 and 2 in its
     * field of the same name, so a value cannot be copied from one model to the other as is.
     */
    public void setCategoryIsSingleVideo(int categoryIsSingleVideo) {
        this.categoryIsSingleVideo = categoryIsSingleVideo;
    }

    public int getCategoryIsSingleVideo() {
        return categoryIsSingleVideo;
    }
}
