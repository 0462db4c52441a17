/*
 * Holds a set of access key strings, an expiration string, a bucket name, two endpoint strings and
 * an int status as a plain bean, with each accessor touching only its own field.
 */
package com.brinevik.xyb.entity;

public class OSSInfoEntity {

    /**
     * AccessKeyId : <ACCESS_KEY_ID>
     * AccessKeySecret : <ACCESS_KEY_SECRET>
     * Expiration :
     * Security : <SECURITY_TOKEN>
     * BuketName: <BUCKET_NAME>
     * EndPoint: https://oss-cn-beijing.aliyuncs.com
     * EndPointForImg: http://oss-cn-beijing.aliyuncs.com
     * status : 200
     */

    private String AccessKeyId;
    private String AccessKeySecret;
    private String Expiration;
    private String Security;
    private String buketName;
    private String endPoint;
    private String endPointForImg;
    private int status;

    /**
     * Getter names such as getAccessKeyId expose a lowerCamel property accessKeyId, while the
     * field itself is spelled AccessKeyId.
     */
    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBuketName() {
        return buketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getEndPointForImg() {
        return endPointForImg;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurity() {
        return Security;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The parameter differs from the field only by case, so the bare assignment writes the field.
     * Renaming the parameter to AccessKeyId would shadow the field and turn this into a
     * self-assignment, and the same holds for the Expiration and Security setters.
     */
    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setBuketName(String buketName) {
        this.buketName = buketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndPointForImg(String endPointForImg) {
        this.endPointForImg = endPointForImg;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setSecurity(String security) {
        Security = security;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
