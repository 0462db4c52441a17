/*
 * Looks up the five text fields and the confirm view under a source view, stores them in the
 * activity, and forwards debounced taps on the confirm view to onMyclick. Calling the constructor
 * without a source uses the window's decor view, so the activity's layout must already be set.
 * unbind nulls every field and detaches the listener, and it fails if called twice.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class ApplyAgmentCureActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. Clearing it on unbind marks the binding as used up.
   */
  private ApplyAgmentCureActivity target;

  /**
   * Confirm view kept separately so its listener can be removed in unbind.
   */
  private View view2131298740;

  @UiThread
  public ApplyAgmentCureActivity_ViewBinding(ApplyAgmentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAgmentCureActivity_ViewBinding(final ApplyAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws, with the field name in the message.
    target.ed_companyName = Utils.findRequiredViewAsType(source, R.id.ed_companyName, "field 'ed_companyName'", EditText.class);
    target.ed_realyName = Utils.findRequiredViewAsType(source, R.id.ed_realyName, "field 'ed_realyName'", EditText.class);
    target.ed_Phone = Utils.findRequiredViewAsType(source, R.id.ed_Phone, "field 'ed_Phone'", EditText.class);
    target.ed_Adress = Utils.findRequiredViewAsType(source, R.id.ed_Adress, "field 'ed_Adress'", EditText.class);
    target.ed_des = Utils.findRequiredViewAsType(source, R.id.ed_des, "field 'ed_des'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txt_sure' and method 'onMyclick'");
    target.txt_sure = Utils.castView(view, R.id.txt_sure, "field 'txt_sure'", TextView.class);
    view2131298740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAgmentCureActivity target = this.target;
    // Second unbind is rejected because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_companyName = null;
    target.ed_realyName = null;
    target.ed_Phone = null;
    target.ed_Adress = null;
    target.ed_des = null;
    target.txt_sure = null;

    // Detaching the listener releases the anonymous class that refers to the activity.
    view2131298740.setOnClickListener(null);
    view2131298740 = null;
  }
}
