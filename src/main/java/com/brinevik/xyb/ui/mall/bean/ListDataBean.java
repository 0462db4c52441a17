/*
 * Describes one goods property record: the property, goods and user ids as ints, the timestamps as
 * strings, and the delFlag and isDefault markers as ints. It also holds a nested PromapBean, which
 * carries a list of PropertiesBean. Each accessor just stores or returns its field, so the int
 * fields read as 0 when never set and the others read as null.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.util.List;

public class ListDataBean {

  private int propertyId;
  private String addTime;
  private int addUserId;
  private String updateTime;
  private int updateUserId;
  private int delFlag;
  private int goodsId;
  /**
   * This id is a String, while propertyId and goodsId are ints, so comparing them needs a
   * conversion.
   */
  private String goodsPropertyId;
  /**
   * An int that defaults to 0 when never set, so an unset value looks the same as an explicit 0.
   */
  private int isDefault;
  private PromapBean promap;

  public void setPropertyId(int propertyId) {
    this.propertyId = propertyId;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public void setAddUserId(int addUserId) {
    this.addUserId = addUserId;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

  public void setUpdateUserId(int updateUserId) {
    this.updateUserId = updateUserId;
  }

  public void setDelFlag(int delFlag) {
    this.delFlag = delFlag;
  }

  public void setGoodsId(int goodsId) {
    this.goodsId = goodsId;
  }

  public void setGoodsPropertyId(String goodsPropertyId) {
    this.goodsPropertyId = goodsPropertyId;
  }

  public void setIsDefault(int isDefault) {
    this.isDefault = isDefault;
  }

  public void setPromap(PromapBean promap) {
    this.promap = promap;
  }

  public int getPropertyId() {
    return propertyId;
  }

  public String getAddTime() {
    return addTime;
  }

  public int getAddUserId() {
    return addUserId;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public int getUpdateUserId() {
    return updateUserId;
  }

  public int getDelFlag() {
    return delFlag;
  }

  public int getGoodsId() {
    return goodsId;
  }

  public String getGoodsPropertyId() {
    return goodsPropertyId;
  }

  public int getIsDefault() {
    return isDefault;
  }

  public PromapBean getPromap() {
    return promap;
  }

  /**
   * A static nested holder with no link to the enclosing record. Its properties list is null until
   * set and is stored and returned by reference.
   */
  public static class PromapBean {
    private List<PropertiesBean> properties;

    public void setProperties(List<PropertiesBean> properties) {
      this.properties = properties;
    }

    public List<PropertiesBean> getProperties() {
      return properties;
    }

  }
}
