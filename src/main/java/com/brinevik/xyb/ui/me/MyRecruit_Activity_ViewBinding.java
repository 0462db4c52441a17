/*
 * Binds the activity's list and swipe layout fields to their views by id, and clears both fields
 * on unbind.
 */
package com.brinevik.xyb.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyRecruit_Activity_ViewBinding implements Unbinder {
    private MyRecruit_Activity target;

    @UiThread
    public MyRecruit_Activity_ViewBinding(MyRecruit_Activity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecruit_Activity_ViewBinding(MyRecruit_Activity target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type; the description names
        // the field in that error.
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecruit_Activity target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.loadLayout = null;
    }
}
