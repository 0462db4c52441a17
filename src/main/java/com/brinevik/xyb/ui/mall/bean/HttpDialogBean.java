/*
 * Holds the settings for a popup or banner: image, title, jump type and target, share data,
 * popup-specific text and image, a key and an order value. Every field except times is stored and
 * returned unchanged through a plain setter and getter. times is kept as a String internally but
 * is exposed as an int through getTimes and setTimes.
 */
package com.brinevik.xyb.ui.mall.bean;

import android.text.TextUtils;

public class HttpDialogBean {

  private String id;
  private String type;
  private String pic;
  private String title;
  private String times;
  private String jumpType;
  private String jumpTo;
  private String delFlag;
  private String addTime;
  private String updateTime;
  private String shareType;
  private String content;
  private String popupTitle;
  private String popupUrl;
  private String popupPic;
  private String popupContent;
  private String key;
  /**
   * The only int field; it defaults to 0 when never set.
   */
  private int type_to;


    private String sharePic;

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setId(String id) {
    this.id = id;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Returns 0 for null or "". Otherwise it uses Integer.parseInt, so "3" gives 3. A value such as
   * "3.0", " 3" or "abc" throws NumberFormatException, which this method does not catch.
   */
  public int getTimes() {
    if (TextUtils.isEmpty(times)) {
      return 0;
    }
    // The string stored here comes only from setTimes in this class, unless the field is written
    // in some other way. For a value written by setTimes, the round trip is exact: setTimes(5)
    // stores "5", and then getTimes returns 5.
    return Integer.parseInt(times);
  }

  /**
   * Converts the int to its decimal text, for example -2 becomes "-2", so that getTimes can read
   * it back with parseInt.
   */
  public void setTimes(int times) {
    this.times = String.valueOf(times);
  }

  public void setJumpType(String jumpType) {
    this.jumpType = jumpType;
  }

  public void setJumpTo(String jumpTo) {
    this.jumpTo = jumpTo;
  }

  public void setDelFlag(String delFlag) {
    this.delFlag = delFlag;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setShareType(String shareType) {
    this.shareType = shareType;
  }

  public void setType_to(int type_to) {
    this.type_to = type_to;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setPopupTitle(String popupTitle) {
    this.popupTitle = popupTitle;
  }

  public void setPopupUrl(String popupUrl) {
    this.popupUrl = popupUrl;
  }

  public void setPopupPic(String popupPic) {
    this.popupPic = popupPic;
  }

  public void setPopupContent(String popupContent) {
    this.popupContent = popupContent;
  }

  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Writes orders, which is declared just below this method; that is legal in Java.
   */
  public void setOrders(String orders) {
    this.orders = orders;
  }

  private String orders;

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public String getPic() {
    return pic;
  }

  public String getTitle() {
    return title;
  }

  public String getJumpType() {
    return jumpType;
  }

  public String getJumpTo() {
    return jumpTo;
  }

  public String getDelFlag() {
    return delFlag;
  }

  public String getAddTime() {
    return addTime;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public String getShareType() {
    return shareType;
  }

  public int getType_to() {
    return type_to;
  }

  public String getContent() {
    return content;
  }

  public String getPopupTitle() {
    return popupTitle;
  }

  public String getPopupUrl() {
    return popupUrl;
  }

  public String getPopupPic() {
    return popupPic;
  }

  public String getPopupContent() {
    return popupContent;
  }

  public String getKey() {
    return key;
  }

  public String getOrders() {
    return orders;
  }


}
