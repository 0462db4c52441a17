/*
 * Assigns each @BindView field of DetailAgmentHeaderLayout by looking up its id under a source
 * view, and clears those fields again on unbind. ButterKnife's findRequiredViewAsType throws if a
 * view is absent or has the wrong type, and the quoted field name appears in that error. unbind
 * can succeed only once, because it nulls target first.
 */
package com.brinevik.xyb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.web.X5WebView;

public class DetailAgmentHeaderLayout_ViewBinding implements Unbinder {
  private DetailAgmentHeaderLayout target;

  @UiThread
  public DetailAgmentHeaderLayout_ViewBinding(DetailAgmentHeaderLayout target) {
    // The layout is its own source, so the lookups search the layout's own inflated children.
    this(target, target);
  }

  @UiThread
  public DetailAgmentHeaderLayout_ViewBinding(DetailAgmentHeaderLayout target, View source) {
    this.target = target;

    // Each lookup is required, so the inflated layout must contain every one of these ids.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    target.txt_tishi = Utils.findRequiredViewAsType(source, R.id.txt_tishi, "field 'txt_tishi'", TextView.class);
    target.txt_sure_goods = Utils.findRequiredViewAsType(source, R.id.txt_sure_goods, "field 'txt_sure_goods'", TextView.class);
    target.txt_comment_tishi = Utils.findRequiredViewAsType(source, R.id.txt_comment_tishi, "field 'txt_comment_tishi'", TextView.class);
    target.txt_submit_comment = Utils.findRequiredViewAsType(source, R.id.txt_submit_comment, "field 'txt_submit_comment'", TextView.class);
    target.content_edit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content_edit'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", PicPhotoLayout.class);
    target.lay_center = Utils.findRequiredViewAsType(source, R.id.lay_center, "field 'lay_center'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAgmentHeaderLayout target = this.target;
    // A second unbind finds target already null and fails here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding no longer references the layout.
    this.target = null;

    target.webView = null;
    target.txt_tishi = null;
    target.txt_sure_goods = null;
    target.txt_comment_tishi = null;
    target.txt_submit_comment = null;
    target.content_edit = null;
    target.ratingbar = null;
    target.photo_layout = null;
    target.lay_center = null;
  }
}
