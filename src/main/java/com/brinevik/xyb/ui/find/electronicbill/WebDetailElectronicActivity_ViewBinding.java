/*
 * Binds WebDetailElectronicActivity's views. It looks them up in a root view, assigns them to the
 * activity's fields, and routes clicks on six views to onMyClik through DebouncingOnClickListener.
 * unbind clears those fields and listeners, and calling it a second time throws.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.web.X5WebView;

public class WebDetailElectronicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WebDetailElectronicActivity target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener.
   */
  private View view2131298727;

  private View view2131298657;

  private View view2131298744;

  private View view2131298591;

  private View view2131298740;

  private View view2131297157;

  @UiThread
  public WebDetailElectronicActivity_ViewBinding(WebDetailElectronicActivity target) {
    // With only an activity given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDetailElectronicActivity_ViewBinding(final WebDetailElectronicActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or has the wrong
    // type, so a layout without one of these views fails here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'txt_send' and method 'onMyClik'");
    target.txt_send = Utils.castView(view, R.id.txt_send, "field 'txt_send'", TextView.class);
    view2131298727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_input, "field 'txt_input' and method 'onMyClik'");
    target.txt_input = Utils.castView(view, R.id.txt_input, "field 'txt_input'", TextView.class);
    view2131298657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_takeCloth, "field 'txt_takeCloth' and method 'onMyClik'");
    target.txt_takeCloth = Utils.castView(view, R.id.txt_takeCloth, "field 'txt_takeCloth'", TextView.class);
    view2131298744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    target.lay_Bottom = Utils.findRequiredViewAsType(source, R.id.lay_Bottom, "field 'lay_Bottom'", LinearLayout.class);
    target.lay_colectClothes = Utils.findRequiredViewAsType(source, R.id.lay_colectClothes, "field 'lay_colectClothes'", LinearLayout.class);
    // txt_cancel, txt_sure and left_layout get click listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onMyClik'");
    view2131298591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onMyClik'");
    view2131298740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'onMyClik'");
    view2131297157 = view;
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
    WebDetailElectronicActivity target = this.target;
    // Clearing target first makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.txt_send = null;
    target.txt_input = null;
    target.txt_takeCloth = null;
    target.lay_Bottom = null;
    target.lay_colectClothes = null;

    // Detaching the listeners stops the anonymous listeners, which capture the activity, from
    // calling onMyClik after unbinding.
    view2131298727.setOnClickListener(null);
    view2131298727 = null;
    view2131298657.setOnClickListener(null);
    view2131298657 = null;
    view2131298744.setOnClickListener(null);
    view2131298744 = null;
    view2131298591.setOnClickListener(null);
    view2131298591 = null;
    view2131298740.setOnClickListener(null);
    view2131298740 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
  }
}
