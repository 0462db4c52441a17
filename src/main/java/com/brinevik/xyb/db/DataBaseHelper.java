/*
 * SQLite helper for the local database. It creates three single-column text tables, address, name
 * and phone, when the database file is first created.
 */
package com.brinevik.xyb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper{

    private static final String DB_NAME = "xiyitong";    /**数据库名称*/
    /**
     * SQLiteOpenHelper calls onUpgrade when this value is higher than the version stored in the
     * existing database file.
     */
    private static final int DB_VERSION = 1;
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    public DataBaseHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists address (address text(50));");
        db.execSQL("create table if not exists name (name text(10));");
        db.execSQL("create table if not exists phone (phone text(11));");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
