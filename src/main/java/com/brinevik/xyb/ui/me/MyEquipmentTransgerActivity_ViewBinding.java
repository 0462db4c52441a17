/*
 * Connects the activity's two ButterKnife-annotated fields to their views and clears them again.
 * The one-argument constructor searches the activity's decor view. The two-argument one looks up
 * swipe_target and swipeToLoadLayout in the given root, casts them to ListView and
 * SwipeToLoadLayout, and keeps the activity so that unbind can null both fields.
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

public class MyEquipmentTransgerActivity_ViewBinding implements Unbinder {
  private MyEquipmentTransgerActivity target;

  @UiThread
  public MyEquipmentTransgerActivity_ViewBinding(MyEquipmentTransgerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEquipmentTransgerActivity_ViewBinding(MyEquipmentTransgerActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEquipmentTransgerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
  }
}
