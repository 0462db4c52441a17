/*
 * Mutable record of one garment linked to an order, holding garment text fields, customer contact
 * strings, audio, a pics string and a photo list. Apart from accessors, the only logic is isNull,
 * which treats the record as empty when none of its descriptive fields are filled. desc is
 * reachable through two accessor pairs, desc and info.
 */
package com.brinevik.xyb.ui.find.bean;

import android.text.TextUtils;

import com.brinevik.xyb.entity.ChoosePhotoEntity;

import java.util.ArrayList;

public class ClothingInfoEntity {

    private String addTime;
    private String audio;
    private String audioSecond;
    private String brand;
    /**
     * clotherId and orderId are long and read 0 until set; every other scalar field is a string.
     */
    private long clotherId;
    private String clothesName;
    private String color;
    private String customerAdress;
    private String customerName;
    private String customerPhone;
    private String defect;
    /**
     * desc backs both the desc and info accessors, so a value written through either pair is
     * visible through both.
     */
    private String desc;
    private String num;
    private long orderId;
    private String pics;
    private String price;
    private String remark;
    private String shopName;
    private String type;
    /**
     * Independent of pics. The getter hands back the stored list itself, and it is null until
     * setPhoto_list is called.
     */
    private ArrayList<ChoosePhotoEntity> photo_list;


    public String getAddTime() {
        return addTime;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getBrand() {
        return brand;
    }

    public long getClotherId() {
        return clotherId;
    }

    public String getClothesName() {
        return clothesName;
    }

    public String getColor() {
        return color;
    }

    public String getCustomerAdress() {
        return customerAdress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDefect() {
        return defect;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the same desc field as getDesc.
     */
    public String getInfo() {
        return desc;
    }

    public String getNum() {
        return num;
    }

    public long getOrderId() {
        return orderId;
    }

    public ArrayList<ChoosePhotoEntity> getPhoto_list() {
        return photo_list;
    }

    public String getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopName() {
        return shopName;
    }

    public String getType() {
        return type;
    }

    /**
     * True only when brand, type, color and desc are all null or empty, so one filled field makes
     * it false. For example, brand "X" with the rest null gives false, while all four set to ""
     * gives true. clothesName, price and the other fields are ignored, unlike
     * AddClothingInfoEntity.isNull, which checks clothesName or price.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(brand) && TextUtils.isEmpty(type) && TextUtils.isEmpty(color) && TextUtils.isEmpty(desc);
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setClotherId(long clotherId) {
        this.clotherId = clotherId;
    }

    public void setClothesName(String clothesName) {
        this.clothesName = clothesName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomerAdress(String customerAdress) {
        this.customerAdress = customerAdress;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDefect(String defect) {
        this.defect = defect;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Writes desc, so it overwrites a value set by setDesc and the reverse.
     */
    public void setInfo(String desc) {
        this.desc = desc;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPhoto_list(ArrayList<ChoosePhotoEntity> photo_list) {
        this.photo_list = photo_list;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
