package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

/**
 * Rows of the user's own complaint posts: the post rows with type, time, likes and comments.
 */
public class MyComplaintsItemAdapter extends PostPraiseItemAdapter {
    public MyComplaintsItemAdapter(Context context) {
        super(context);
    }
}
