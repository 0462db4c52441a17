/*
 * Looks up the activity's ListView and SwipeToLoadLayout by id and writes them into its fields,
 * then clears them again in unbind. A view that is absent or of the wrong type makes
 * findRequiredViewAsType throw, with the field name in the message.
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

public class MyIdleActivity_ViewBinding implements Unbinder {
  private MyIdleActivity target;

  @UiThread
  public MyIdleActivity_ViewBinding(MyIdleActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdleActivity_ViewBinding(MyIdleActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdleActivity target = this.target;
    // unbind can run only once; the target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
  }
}
