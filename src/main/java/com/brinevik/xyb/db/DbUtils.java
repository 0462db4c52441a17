/*
 * Static helpers that run create, query, insert and update statements through the shared
 * DBManager, opening a writable database in each public call and closing it in finally. Table
 * names and create statements come from static TABLENAME and CREATETABLE fields on the row class,
 * read by name through ReflectUtils. Each row object converts itself with getTableName,
 * getContentValues and setValues. Exceptions are printed and swallowed, so callers get an empty
 * list, -1 or no effect instead of an error.
 */
package com.brinevik.xyb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static DBManager dbManager = DBManager.getInstance();
    /**创建表*/
    public static void createTable(Class t){
        SQLiteDatabase db = null;
        try{
            db = dbManager.openDatabase();
            String sql = (String) ReflectUtils.getStaticFieldValue(t,"CREATETABLE");
            db.execSQL(sql);

        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

    /**修改或保存一个对象*/
    public static void saveOrUpdate(Dbable table,String where){
        // The where text is appended as it is, so it must be a complete SQL condition such as name
        // = 'x'.
        String sql = "select * from "+table.getTableName()+ " where "+where;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbManager.openDatabase();
            cursor = db.rawQuery(sql,null);
            // Any matching row leads to an update with the same condition, which changes every
            // matching row. Zero rows leads to an insert.
            if(cursor!=null&&cursor.getCount()>0){
                update(table,where);
            }else {
                insert(table);
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeDatabase(cursor,db);
        }

    }

    /**查询表对应的所有数据*/
    public static <T extends Dbable> List<T> queryAll(Class<T> t){
        List<T> list = new ArrayList<T>();
        String sql = "select * from "+ReflectUtils.getStaticFieldValue(t,"TABLENAME");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbManager.openDatabase();
            cursor = db.rawQuery(sql,null);
            if(cursor!=null){
                while (cursor.moveToNext()){
                    // Each row needs a fresh object, so the class must have an accessible
                    // no-argument constructor. If creation or setValues throws, the rows read so
                    // far are still returned.
                    T table = t.newInstance();
                    table.setValues(cursor);
                    list.add(table);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeDatabase(cursor,db);
        }
        return list;
    }

    /**查询表对应的所有数据 按where条件语句过滤*/
    public static <T extends Dbable> List<T> queryAll(Class<T> t,String where){
        List<T> list = new ArrayList<T>();
        String sql = "select * from "+ReflectUtils.getStaticFieldValue(t,"TABLENAME") + " where " + where + " ;";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbManager.openDatabase();
            cursor = db.rawQuery(sql,null);
            if(cursor!=null){
                while (cursor.moveToNext()){
                    T table = t.newInstance();
                    table.setValues(cursor);
                    list.add(table);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            closeDatabase(cursor,db);
        }
        return list;
    }

    private static void closeDatabase(SQLiteDatabase db){
        closeDatabase(null,db);
    }
    private static void closeDatabase(Cursor cursor,SQLiteDatabase db){
        if(cursor!=null)cursor.close();
        dbManager.closeDatabase(db);
    }

    /**批量添加*/
    public static <T extends Dbable> void insert(List<T> list){
        if(list==null){
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = dbManager.openDatabase();
            // All inserts share one transaction, so they commit together when endTransaction runs
            // after setTransactionSuccessful. An exception skips that call, and endTransaction
            // then rolls back every insert. SQLiteDatabase.insert returns -1 for a failed row
            // without throwing, so such a row alone does not roll back the batch.
            db.beginTransaction();
            for(T bean:list){
                db.insert(bean.getTableName(),null,bean.getContentValues());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            closeDatabase(db);
        }
    }

    /**添加一条记录*/
    public static long insert(Dbable bean){
        if (bean == null) {
            return -1;
        }
        long l = -1;
        SQLiteDatabase db = null;
        try {
            db = dbManager.openDatabase();
            // Returns the new row id, or -1 for a null bean or any failure.
            l =db.insert(bean.getTableName(),null,bean.getContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
        return l;
    }

    /**修改一条记录*/
    public static void update(Dbable bean,String where){
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = dbManager.openDatabase();
            // No selection arguments are bound, so the where text carries the full condition. A
            // null where updates every row of the table.
            db.update(bean.getTableName(), bean.getContentValues(), where, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(db);
        }
    }

}
