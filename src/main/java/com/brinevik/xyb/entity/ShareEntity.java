/*
 * Collects a title, text, several URLs, image sources and a video flag in a Serializable bean
 * whose accessors only store and return values.
 */
package com.brinevik.xyb.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String smallProgramUrl;
    /**
     * Location_imageUrl and img_default are image sources kept alongside imageUrl and bitmap;
     * nothing here chooses among them, so whoever reads this object decides which to use.
     */
    private String Location_imageUrl;
    private int img_default;
    /**
     * bitmap is transient, so Java serialization skips it: after an instance is serialized and
     * read back, getBitmap returns null while the other fields survive.
     */
    private transient Bitmap bitmap;
    private boolean isVideo;//标记是否是视频

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImg_default() {
        return img_default;
    }

    public String getLocation_imageUrl() {
        return Location_imageUrl;
    }

    public String getSmallProgramUrl() {
        return smallProgramUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImg_default(int img_default) {
        this.img_default = img_default;
    }

    /**
     * The setter assigns Location_imageUrl without this. because the parameter name differs in
     * case.
     */
    public void setLocation_imageUrl(String location_imageUrl) {
        Location_imageUrl = location_imageUrl;
    }

    public void setSmallProgramUrl(String smallProgramUrl) {
        this.smallProgramUrl = smallProgramUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
