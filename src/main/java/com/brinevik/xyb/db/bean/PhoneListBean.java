/*
 * Maps one phone number string to and from a one-column SQLite table named "phone", in the same
 * way as AdressListBean. getContentValues gives the row to insert, setValues refills it from a
 * cursor, and getTableName names the table built by CREATETABLE.
 */
package com.brinevik.xyb.db.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brinevik.xyb.db.Dbable;
import com.brinevik.xyb.ui.me.bean.CityBean;

public class PhoneListBean implements Dbable, Comparable<CityBean> {

    public  static final String TABLENAME = "phone";
    /**
     * The 11 in text(11) is not enforced by SQLite; any length of string is kept.
     */
    public  static final String CREATETABLE = "create table if not exists " + TABLENAME + " (phone text(11));";


    private String phone;

    public PhoneListBean() {

    }

    public PhoneListBean(String phone) {
        this.phone = phone;

    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("phone", phone);
        return values;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setValues(Cursor cursor) {
        // Takes column 0 by position, so queries must put the phone column first.
        this.phone = cursor.getString(0);
    }

    @Override
    public int compareTo(@NonNull CityBean another) {
        return 0;
    }

    @Override
    public String getTableName() {
        return TABLENAME;
    }
}
