/*
 * Describes one slot in a photo or video picker: the local path, whether the slot adds or deletes,
 * the upload result and state flags. Fields start null, 0 or false and change only through the
 * setters.
 */
package com.brinevik.xyb.entity;

/**
 * 我的：选择图片实体类
 */
public class ChoosePhotoEntity {

    private String path;
    private int type; //1:添加   2：删除
    private String url;//上传图片后结果   图片url
    private boolean isVideo;//是否是视频
    private String videoPath;//视频路径
    private String photoSuffix;
    /**
     * False until setUpload(true) is called.
     */
    private boolean upload = false;
    /**
     * Defaults to false; set only through setFrist.
     */
    private boolean isFrist = false;
    /**
     * Kept apart from url, so one record can hold both a local upload path and the returned
     * address.
     */
    private String uploadPath;

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPhotoSuffix() {
        return photoSuffix;
    }

    public void setPhotoSuffix(String photoSuffix) {
        this.photoSuffix = photoSuffix;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
