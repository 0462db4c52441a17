/*
 * Lazily created single instance that hands out one cached DataBaseHelper and writable databases
 * from it. init must be called with a Context before the first getDatabaseHelper, because the
 * helper is built from the static context at that point and then kept.
 */
package com.brinevik.xyb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
    private static DBManager dBManager;
    private static Context mContext;

    private DBManager(){
    }

    public static DBManager getInstance(){
        if(dBManager==null)
            dBManager = new DBManager();
        return dBManager;
    }
    public static void init(Context context){
        mContext = context;
    }


    /**关闭数据库*/
    public void closeDatabase(SQLiteDatabase db){
        // Null-safe, so callers can pass a database that failed to open.
        if(db!=null)
            db.close();
    }


    private DataBaseHelper helper;
    /**获得数据库帮助类的实例*/
    public DataBaseHelper getDatabaseHelper(){
        if(helper==null)
            helper = new DataBaseHelper(mContext);
        return helper;
    }
    /**打开数据库*/
    public SQLiteDatabase openDatabase(){
        return getDatabaseHelper().getWritableDatabase();
    }
}
