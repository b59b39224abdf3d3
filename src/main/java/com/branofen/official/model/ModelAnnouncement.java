/*
 * One announcement's title and body text. MainActivity fills them from the announcement_title and
 * announcement_desc keys of each server row.
 */
package com.branofen.official.model;

public class ModelAnnouncement {

    private String announcementTitle;
    private String announcementDesc;

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getAnnouncementDesc() {
        return announcementDesc;
    }

    public void setAnnouncementDesc(String announcementDesc) {
        this.announcementDesc = announcementDesc;
    }
}
