/*
 * A watch-history row: the id, title and url from ModelVideo, plus the cover image and description
 * that RecentDatabaseHelper reads from its image and description columns.
 */
package com.branofen.official.model;

public class ModelHistory extends ModelVideo {

    private String videoImage;
    private String videoDesc;

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }
}
