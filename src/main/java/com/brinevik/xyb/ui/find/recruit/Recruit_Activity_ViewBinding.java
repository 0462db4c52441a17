/*
 * Binds Recruit_Activity's annotated fields to views found under a root view and routes clicks on
 * post_img and img_setTop to myOnclik. The one-argument constructor uses the window's decor view
 * as that root, and unbind clears the fields and listeners and can succeed only once.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

public class Recruit_Activity_ViewBinding implements Unbinder {
  private Recruit_Activity target;

  private View postImgView;
  private View imgSetTopView;

  @UiThread
  public Recruit_Activity_ViewBinding(Recruit_Activity target) {
    // The decor view is the window's root, so every view inflated by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Recruit_Activity_ViewBinding(final Recruit_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the given field, if the id is missing from source or
    // has another type.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.post_img, "field 'postImg' and method 'myOnclik'");
    target.postImg = Utils.castView(view, R.id.post_img, "field 'postImg'", DragFloatActionButton.class);
    postImgView = view;
    // DebouncingOnClickListener passes one click to myOnclik and drops quick repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclik(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
    target.img_setTop = Utils.castView(view, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
    imgSetTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myOnclik(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Recruit_Activity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.postImg = null;
    target.listView = null;
    target.loadLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // Clearing the listeners drops their reference to the activity.
    postImgView.setOnClickListener(null);
    postImgView = null;
    imgSetTopView.setOnClickListener(null);
    imgSetTopView = null;
  }
}
