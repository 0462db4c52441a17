/*
 * Connects ElectronicBillActivity to its layout: the constructor finds each required view by id,
 * casts it into the activity's matching field, and sends clicks on three views to onMyClik. It
 * keeps the clickable views so unbind can detach their listeners and clear the fields in reverse.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

public class ElectronicBillActivity_ViewBinding implements Unbinder {
  private ElectronicBillActivity target;

  private View postImgView;
  private View idleCloseView;
  private View rightImgView;

  @UiThread
  public ElectronicBillActivity_ViewBinding(ElectronicBillActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicBillActivity_ViewBinding(final ElectronicBillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.post_img, "field 'post_img' and method 'onMyClik'");
    target.post_img = Utils.castView(view, R.id.post_img, "field 'post_img'", DragFloatActionButton.class);
    // Kept so unbind can remove the listener later.
    postImgView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession before
    // calling onMyClik.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idle_close, "field 'mClose' and method 'onMyClik'");
    target.mClose = Utils.castView(view, R.id.idle_close, "field 'mClose'", ImageView.class);
    idleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    // right_img is only looked up for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onMyClik'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicBillActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_search = null;
    target.tablayout = null;
    target.listView = null;
    target.loadLayout = null;
    target.post_img = null;
    target.mClose = null;

    // Detaching the listeners stops these views from calling back into the released activity.
    postImgView.setOnClickListener(null);
    postImgView = null;
    idleCloseView.setOnClickListener(null);
    idleCloseView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
