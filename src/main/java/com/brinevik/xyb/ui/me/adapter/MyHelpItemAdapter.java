package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;

import com.brinevik.xyb.ui.group.adapter.HelpItemAdapter;

/**
 * Rows of a user's own help posts (my posts, a user's questions): the help-post rows, with their
 * handled state.
 */
public class MyHelpItemAdapter extends HelpItemAdapter {
    public MyHelpItemAdapter(Context context) {
        super(context);
    }
}
