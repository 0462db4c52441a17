/*
 * Carries six text values and a list of AddClothingInfoEntity through getters and setters, with no
 * checks on any of them.
 */
package com.brinevik.xyb.ui.find.bean;

import java.util.List;

public class UpCollectBean {

    private String address;
    private String name;
    private String phone;
    /**
     * The field is spelled ShopId with a capital S, but getShopId and setShopId make the bean
     * property shopId, so anything matching on field names sees ShopId.
     */
    private String ShopId;
    private String content;
    private String time;
    private List<AddClothingInfoEntity> data;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<AddClothingInfoEntity> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(List<AddClothingInfoEntity> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
