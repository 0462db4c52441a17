/*
 * ButterKnife binding for InviteDetailAdapter.NullHodler. It fills in the holder's text and image
 * views from its item view, and can clear them once through unbind.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

/**
 * Assigns the view holder's views by resource id, as ButterKnife.bind(holder, itemView) asks.
 */
public class InviteDetailAdapter$NullHodler_ViewBinding implements Unbinder {
  private InviteDetailAdapter.NullHodler target;

  @UiThread
  public InviteDetailAdapter$NullHodler_ViewBinding(InviteDetailAdapter.NullHodler target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is of
    // another type, so a layout mismatch fails at bind time.
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.img_null = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'img_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailAdapter.NullHodler target = this.target;
    // A second unbind call throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the holder's fields so it no longer holds on to the item view's children.
    target.txt_content = null;
    target.img_null = null;
  }
}
