/*
 * Binds MyAgmentCureActivity's list, swipe layout, tab layout, back-to-top bar and button by id,
 * searching the window's decor view unless another root is given. The back-to-top image also gets
 * a debounced listener that forwards to myOnclik, and its view is kept here so unbind can detach
 * that listener. unbind nulls the five fields and removes the listener; a second call throws
 * IllegalStateException.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyAgmentCureActivity_ViewBinding implements Unbinder {
  private MyAgmentCureActivity target;

  private View view7f090201;

  @UiThread
  public MyAgmentCureActivity_ViewBinding(MyAgmentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAgmentCureActivity_ViewBinding(final MyAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    // The listView field is bound from the swipe_target id, not from an id of its own name.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    // Looked up once, stored in the field and given the listener, so myOnclik receives this same
    // view.
    view = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
    target.img_setTop = Utils.castView(view, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAgmentCureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
    target.mTabLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // Removing the listener drops the view's reference to the activity captured by the anonymous
    // listener.
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
  }
}
