/*
 * Carries an updateType string, an apkUrl string and a VersionInfoEntity, each stored and returned
 * as given.
 */
package com.brinevik.xyb.entity;

public class UpdateInfoEntity {

    /**
     * The underscore in version_info is kept in its accessors, so its property name is
     * version_info; it stays null until set.
     */
    private VersionInfoEntity version_info;
    private String updateType;
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    public VersionInfoEntity getVersion_info() {
        return version_info;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setVersion_info(VersionInfoEntity version_info) {
        this.version_info = version_info;
    }
}
