/*
 * Maps one saved address string to and from a one-column SQLite table named "address".
 * getContentValues builds the row for an insert, setValues refills the field from a query cursor,
 * and getTableName with CREATETABLE tell the database layer which table the row belongs to.
 */
package com.brinevik.xyb.db.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brinevik.xyb.db.Dbable;
import com.brinevik.xyb.ui.me.bean.CityBean;

public class AdressListBean implements Dbable, Comparable<CityBean> {


    public  static final String TABLENAME = "address";
    /**
     * SQLite accepts the text(50) type but does not enforce the length, so longer strings are
     * stored whole.
     */
    public  static final String CREATETABLE = "create table if not exists " + TABLENAME + " (address text(50));";


    private String address;

    public AdressListBean() {

    }

    public String getAddress() {
        return address;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("address", address);
        return values;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void setValues(Cursor cursor) {
        // Reads column index 0, so the cursor must return the address column first, as a query of
        // all columns on this one-column table does.
        this.address = cursor.getString(0);
    }

    public AdressListBean(String address) {
        this.address = address;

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
