/*
 * Mutable holder for one app entry: an image resource id, a display name and a link. The
 * constructor sets all three, and each field can be replaced through its own setter.
 */
package com.jalnovo.jewelleryphotoeditor.data;

public class AppItem {
    int imageId;
    String appname;
    String appLink;

    public AppItem(int imageId, String appname, String appLink) {
        this.imageId = imageId;
        this.appname = appname;
        this.appLink = appLink;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppLink() {
        return appLink;
    }
}
