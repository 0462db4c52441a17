package com.brinevik.xyb.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row that DbUtils can store: its table, its values, and how it reads itself back.
 */
public interface Dbable {
    String getTableName();

    ContentValues getContentValues();

    void setValues(Cursor cursor);
}
