/*
 * Mutable holder for one garment being entered, with text fields, audio, a photo list, a pics
 * string and a play flag. isNull is the only method with logic: it reports whether the two
 * required text fields are missing.
 */
package com.brinevik.xyb.ui.find.bean;

import android.text.TextUtils;

import com.brinevik.xyb.entity.ChoosePhotoEntity;

import java.util.ArrayList;

public class AddClothingInfoEntity {
    /**
     * audio and audioSecond are separate strings; setting one never updates the other.
     */
    private String audio;
    private String audioSecond;
    private String brand;
    private String clothesName;
    private String color;
    private String colorBg;
    private String defect;
    private String num;
    /**
     * photo_list and pics are stored independently. The getter returns the stored list object
     * itself, so changes made through it are seen here, and it is null until setPhoto_list is
     * called.
     */
    private ArrayList<ChoosePhotoEntity> photo_list;
    private String pics;
    private String price;
    private String remark;
    /**
     * Starts false and is only read and written through isPlay and setPlay.
     */
    private boolean isPlay;

    public String getAudio() {
        return audio;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getBrand() {
        return brand;
    }

    public String getClothesName() {
        return clothesName;
    }

    public String getColor() {
        return color;
    }

    public String getColorBg() {
        return colorBg;
    }

    public String getDefect() {
        return defect;
    }

    public String getNum() {
        return num;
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

    /**
     * True when clothesName or price is null or empty: clothesName "Coat" with price "" gives
     * true, "Coat" with "20" gives false. No other field is checked.
     */
    public boolean isNull(){
       return TextUtils.isEmpty(clothesName)||TextUtils.isEmpty(price);
    }

    public boolean isPlay() {
        return isPlay;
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

    public void setClothesName(String clothesName) {
        this.clothesName = clothesName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorBg(String colorBg) {
        this.colorBg = colorBg;
    }

    public void setDefect(String defect) {
        this.defect = defect;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPhoto_list(ArrayList<ChoosePhotoEntity> photo_list) {
        this.photo_list = photo_list;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
