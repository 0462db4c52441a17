/*
 * Describes one shopping-cart line: cart, user, goods and brand ids, the chosen property ids and
 * text, the price as money, the quantity as num, postage, a nested ListBean, and the full goods
 * record as an XybMallGoodsBean. It also carries two client-side fields, check and state, next to
 * the data. Every accessor is a plain pass-through; nothing here validates the values or computes
 * totals.
 */
package com.brinevik.xyb.ui.mall.bean;

import com.brinevik.xyb.ui.me.bean.XybMallGoodsBean;

public class InvalidBean {

  private String cartId;
  private String userId;
  private String goodsId;
  private String propertyList;
  private String goodsPropertyIds;
  private String goodsProperties;
  /**
   * Held as a double, so summing several prices can leave binary rounding; for example, 0.1 + 0.2
   * gives 0.30000000000000004.
   */
  private double money;
  /**
   * Defaults to 0 when never set. Nothing here stops the value from being negative.
   */
  private int num;
  private String addTime;
  private String delFlag;
  private String url;
  private int postage;
  /**
   * Holds a single nested object, not a collection, despite the name getList; the list field
   * inside ListBean is itself a String.
   */
  private ListBean list;
  private XybMallGoodsBean xybMallGoods;
  private String brandId;
  private boolean check;// 是否选中
  private int state;// 是否失效

  /**
   * Returns false until setCheck(true) has been called.
   */
  public boolean isCheck() {
    return check;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  /**
   * Returns 0 when the value was never set.
   */
  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getBrandId() {
    return brandId;
  }

  public void setBrandId(String brandId) {
    this.brandId = brandId;
  }

  public void setCartId(String cartId) {
    this.cartId = cartId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  public void setPropertyList(String propertyList) {
    this.propertyList = propertyList;
  }

  public void setGoodsPropertyIds(String goodsPropertyIds) {
    this.goodsPropertyIds = goodsPropertyIds;
  }

  public void setGoodsProperties(String goodsProperties) {
    this.goodsProperties = goodsProperties;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public void setAddTime(String addTime) {
    this.addTime = addTime;
  }

  public void setDelFlag(String delFlag) {
    this.delFlag = delFlag;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setPostage(int postage) {
    this.postage = postage;
  }

  public void setList(ListBean list) {
    this.list = list;
  }

  public void setXybMallGoods(XybMallGoodsBean xybMallGoods) {
    this.xybMallGoods = xybMallGoods;
  }

  public String getCartId() {
    return cartId;
  }

  public String getUserId() {
    return userId;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public String getPropertyList() {
    return propertyList;
  }

  public String getGoodsPropertyIds() {
    return goodsPropertyIds;
  }

  public String getGoodsProperties() {
    return goodsProperties;
  }

  public double getMoney() {
    return money;
  }

  public int getNum() {
    return num;
  }

  public String getAddTime() {
    return addTime;
  }

  public String getDelFlag() {
    return delFlag;
  }

  public String getUrl() {
    return url;
  }

  public int getPostage() {
    return postage;
  }

  public ListBean getList() {
    return list;
  }

  public XybMallGoodsBean getXybMallGoods() {
    return xybMallGoods;
  }

  /**
   * A static nested class, so it holds no reference to an enclosing InvalidBean. isSale defaults
   * to 0, and label and list are null until set.
   */
  public static class ListBean {

    private int isSale;
    private String label;
    private String list;

    public void setIsSale(int isSale) {
      this.isSale = isSale;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setList(String list) {
      this.list = list;
    }

    public int getIsSale() {
      return isSale;
    }

    public String getLabel() {
      return label;
    }

    /**
     * Returns the raw string; no splitting or parsing is done here.
     */
    public String getList() {
      return list;
    }

  }


}
