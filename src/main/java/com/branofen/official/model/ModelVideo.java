/*
 * A video's id, title and url; ModelHistory extends it. The id is the key MainActivity passes to
 * RecentDatabaseHelper.removeFavouriteRecent when a history row is tapped.
 */
package com.branofen.official.model;

public class ModelVideo {

    private String videoID;
    private String videoTitle;
    private String videoUrl;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
