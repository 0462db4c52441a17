/*
 * Holds one version record with separate Android and iOS values: a version code and a description
 * for each platform, plus an id, an addTime string and three mark fields. Everything is stored and
 * returned as given.
 */
package com.brinevik.xyb.entity;

public class VersionInfoEntity {

    private String addTime;
    /**
     * Version codes are Strings, so ordering two of them needs parsing by the caller; a plain
     * String comparison puts "10" before "9".
     */
    private String codeAndroid;
    private String codeIos;
    private String descAndroid;
    private String descIos;
    /**
     * id is an int here, while the other entities in this package use long ids.
     */
    private int id;
    private String mark1;
    private String mark2;
    private String mark4;

    public String getAddTime() {
        return addTime;
    }

    public String getCodeAndroid() {
        return codeAndroid;
    }

    public String getCodeIos() {
        return codeIos;
    }

    public String getDescAndroid() {
        return descAndroid;
    }

    public String getDescIos() {
        return descIos;
    }

    public int getId() {
        return id;
    }

    public String getMark1() {
        return mark1;
    }

    public String getMark2() {
        return mark2;
    }

    public String getMark4() {
        return mark4;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCodeAndroid(String codeAndroid) {
        this.codeAndroid = codeAndroid;
    }

    public void setCodeIos(String codeIos) {
        this.codeIos = codeIos;
    }

    public void setDescAndroid(String descAndroid) {
        this.descAndroid = descAndroid;
    }

    public void setDescIos(String descIos) {
        this.descIos = descIos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public void setMark4(String mark4) {
        this.mark4 = mark4;
    }
}
