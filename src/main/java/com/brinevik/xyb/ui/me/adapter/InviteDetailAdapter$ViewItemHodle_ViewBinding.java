/*
 * ButterKnife binding for InviteDetailAdapter.ViewItemHodle. It fills in the holder's phone and
 * status text views from its item view, and can clear them once through unbind.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

/**
 * Assigns the view holder's views by resource id, as ButterKnife.bind(holder, itemView) asks.
 */
public class InviteDetailAdapter$ViewItemHodle_ViewBinding implements Unbinder {
  private InviteDetailAdapter.ViewItemHodle target;

  @UiThread
  public InviteDetailAdapter$ViewItemHodle_ViewBinding(InviteDetailAdapter.ViewItemHodle target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the layout or is not a TextView,
    // so a wrong layout fails as soon as it is bound.
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailAdapter.ViewItemHodle target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_phone = null;
    target.txt_status = null;
  }
}
