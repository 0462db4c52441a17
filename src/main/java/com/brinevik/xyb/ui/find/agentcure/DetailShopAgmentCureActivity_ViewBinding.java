/*
 * Connects DetailShopAgmentCureActivity to its layout by id. The constructor stores fifteen views
 * into the activity's fields, casts two clickable containers into two more fields, and attaches
 * click listeners to six views. Every one of those listeners forwards the clicked view to the
 * activity's onMyClik. The six clickable views are also kept in this object's own fields. That
 * lets unbind detach their listeners and null every activity field it set, and unbind may run only
 * once after construction.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.PostPhotoLayout;

public class DetailShopAgmentCureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as already
   * cleared.
   */
  private DetailShopAgmentCureActivity target;

  /**
   * These six View fields hold the views given click listeners, four of which have no activity
   * field, so unbind can still reach them to remove the listeners.
   */
  private View view7f090201;

  private View view7f090206;

  private View view7f090247;

  private View view7f0902bf;

  private View view7f0902ce;

  private View view7f0904ab;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  @UiThread
  public DetailShopAgmentCureActivity_ViewBinding(DetailShopAgmentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an absent id or a view of another class makes construction fail, and
   * the quoted text names the field or method in that error.
   */
  @UiThread
  public DetailShopAgmentCureActivity_ViewBinding(final DetailShopAgmentCureActivity target,
      View source) {
    this.target = target;

    View view;
    target.txt_Addressee_info = Utils.findRequiredViewAsType(source, R.id.txt_Addressee_info, "field 'txt_Addressee_info'", TextView.class);
    target.txt_adress = Utils.findRequiredViewAsType(source, R.id.txt_adress, "field 'txt_adress'", TextView.class);
    target.txt_clothes_info = Utils.findRequiredViewAsType(source, R.id.txt_clothes_info, "field 'txt_clothes_info'", TextView.class);
    target.txt_clothes_num = Utils.findRequiredViewAsType(source, R.id.txt_clothes_num, "field 'txt_clothes_num'", TextView.class);
    target.txt_clothes_mony = Utils.findRequiredViewAsType(source, R.id.txt_clothes_mony, "field 'txt_clothes_mony'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_express_info = Utils.findRequiredViewAsType(source, R.id.txt_express_info, "field 'txt_express_info'", TextView.class);
    target.txt_agment = Utils.findRequiredViewAsType(source, R.id.txt_agment, "field 'txt_agment'", TextView.class);
    target.txt_orderNum = Utils.findRequiredViewAsType(source, R.id.txt_orderNum, "field 'txt_orderNum'", TextView.class);
    target.txt_orderTime = Utils.findRequiredViewAsType(source, R.id.txt_orderTime, "field 'txt_orderTime'", TextView.class);
    target.txt_receiveTime = Utils.findRequiredViewAsType(source, R.id.txt_receiveTime, "field 'txt_receiveTime'", TextView.class);
    target.txt_backTime = Utils.findRequiredViewAsType(source, R.id.txt_backTime, "field 'txt_backTime'", TextView.class);
    target.txt_orderStatus = Utils.findRequiredViewAsType(source, R.id.txt_orderStatus, "field 'txt_orderStatus'", TextView.class);
    // The field name and the layout id differ here; the id txt_clothes_coupons decides which view
    // is bound.
    target.txt_coupons = Utils.findRequiredViewAsType(source, R.id.txt_clothes_coupons, "field 'txt_coupons'", TextView.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", PostPhotoLayout.class);
    // The view both fills an activity field and gets a listener, so it is looked up once and then
    // cast, keeping the field and the listener on the same view.
    view = Utils.findRequiredView(source, R.id.lay_status, "field 'lay_status' and method 'onMyClik'");
    target.lay_status = Utils.castView(view, R.id.lay_status, "field 'lay_status'", LinearLayout.class);
    view7f090206 = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // again after the first, then calls doClick, which hands the clicked view to onMyClik.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_express, "field 'lay_express' and method 'onMyClik'");
    target.lay_express = Utils.castView(view, R.id.lay_express, "field 'lay_express'", LinearLayout.class);
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    // From here on the views only get listeners; the clicked view passed to onMyClik is the only
    // handle the activity receives for them.
    view = Utils.findRequiredView(source, R.id.re_clothes, "method 'onMyClik'");
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ContactUser, "method 'onMyClik'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_xyt_customer, "method 'onMyClik'");
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    view7f0904ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailShopAgmentCureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so any later unbind call fails at the check instead of
    // touching the released activity again.
    this.target = null;

    target.txt_Addressee_info = null;
    target.txt_adress = null;
    target.txt_clothes_info = null;
    target.txt_clothes_num = null;
    target.txt_clothes_mony = null;
    target.txt_status = null;
    target.txt_express_info = null;
    target.txt_agment = null;
    target.txt_orderNum = null;
    target.txt_orderTime = null;
    target.txt_receiveTime = null;
    target.txt_backTime = null;
    target.txt_orderStatus = null;
    target.txt_coupons = null;
    target.photo_layout = null;
    target.lay_status = null;
    target.lay_express = null;

    // The anonymous listeners capture the activity, so they are detached from the views; nulling
    // the fields alone would leave the views holding it.
    view7f090206.setOnClickListener(null);
    view7f090206 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
