/*
 * Connects InputShopInfoActivity's bound fields to views found under a source view, and sends
 * clicks on the preview, save and help views to onMyClik. The one-argument constructor uses the
 * activity window's decor view as that source. Each required lookup fails with an exception if the
 * id is missing or the view has another type. The clicked views are kept in fields so that unbind
 * can detach their listeners; unbind clears every reference and can run only once.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class InputShopInfoActivity_ViewBinding implements Unbinder {
  private InputShopInfoActivity target;

  /**
   * Keeps the txt_preview view so unbind can remove its click listener.
   */
  private View view2131298707;

  /**
   * Keeps the txt_save view for the same reason.
   */
  private View view2131298724;

  /**
   * Keeps the right_img view, which has no field in the activity and is bound only for its click.
   */
  private View view2131297835;

  @UiThread
  public InputShopInfoActivity_ViewBinding(InputShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputShopInfoActivity_ViewBinding(final InputShopInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ed_shopName = Utils.findRequiredViewAsType(source, R.id.ed_shopName, "field 'ed_shopName'", EditText.class);
    target.ed_shopAdress = Utils.findRequiredViewAsType(source, R.id.ed_shopAdress, "field 'ed_shopAdress'", EditText.class);
    target.ed_shopNum = Utils.findRequiredViewAsType(source, R.id.ed_shopNum, "field 'ed_shopNum'", EditText.class);
    target.ed_shopPhone = Utils.findRequiredViewAsType(source, R.id.ed_shopPhone, "field 'ed_shopPhone'", EditText.class);
    target.ed_shopTime = Utils.findRequiredViewAsType(source, R.id.ed_shopTime, "field 'ed_shopTime'", EditText.class);
    target.ed_des = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'ed_des'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_preview, "field 'txt_preview' and method 'onMyClik'");
    target.txt_preview = Utils.castView(view, R.id.txt_preview, "field 'txt_preview'", TextView.class);
    view2131298707 = view;
    // The debouncing listener stops a burst of rapid taps from all reaching onMyClik, so save
    // isn't sent several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txt_save' and method 'onMyClik'");
    target.txt_save = Utils.castView(view, R.id.txt_save, "field 'txt_save'", TextView.class);
    view2131298724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    target.lay_ = Utils.findRequiredViewAsType(source, R.id.lay_, "field 'lay_'", LinearLayout.class);
    target.lay_shopNum = Utils.findRequiredViewAsType(source, R.id.lay_shopNum, "field 'lay_shopNum'", LinearLayout.class);
    // right_img has no target field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onMyClik'");
    view2131297835 = view;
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
    InputShopInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_shopName = null;
    target.ed_shopAdress = null;
    target.ed_shopNum = null;
    target.ed_shopPhone = null;
    target.ed_shopTime = null;
    target.ed_des = null;
    target.txt_preview = null;
    target.txt_save = null;
    target.lay_ = null;
    target.lay_shopNum = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view2131298707.setOnClickListener(null);
    view2131298707 = null;
    view2131298724.setOnClickListener(null);
    view2131298724 = null;
    view2131297835.setOnClickListener(null);
    view2131297835 = null;
  }
}
