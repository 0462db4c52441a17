/*
 * Connects IAgmentCureActivity to its layout by id. The constructor fills fourteen activity
 * fields, among them a web view, an edit box, a rating bar and a photo layout. It also attaches
 * listeners to three views, and each listener forwards the clicked view to the activity's
 * OnMyClik. Two of those clickable views are also activity fields, while the third is reached only
 * through this object's field. unbind reverses all of this once, nulling every field and removing
 * the three listeners, and throws if called again.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.PicPhotoLayout;
import com.brinevik.xyb.view.web.MerchantWebView;

public class IAgmentCureActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind is detected by this being null.
   */
  private IAgmentCureActivity target;

  private View view7f090550;

  private View view7f09055c;

  private View view7f0904ab;

  /**
   * Searches from the window's decor view, so the layout must be in place before construction.
   */
  @UiThread
  public IAgmentCureActivity_ViewBinding(IAgmentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class fails the lookup, with the quoted field or method
   * named in the error.
   */
  @UiThread
  public IAgmentCureActivity_ViewBinding(final IAgmentCureActivity target, View source) {
    this.target = target;

    View view;
    target.lay_my_detail = Utils.findRequiredViewAsType(source, R.id.lay_my_detail, "field 'lay_my_detail'", LinearLayout.class);
    target.lay_detail = Utils.findRequiredViewAsType(source, R.id.lay_detail, "field 'lay_detail'", LinearLayout.class);
    // Field names need not match ids: webView, scrollView and comment_layout come from web_view,
    // scroll_view and comment_linear.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MerchantWebView.class);
    target.txt_tishi = Utils.findRequiredViewAsType(source, R.id.txt_tishi, "field 'txt_tishi'", TextView.class);
    // Looked up once, then cast into the field and given the listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.txt_sure_goods, "field 'txt_sure_goods' and method 'OnMyClik'");
    target.txt_sure_goods = Utils.castView(view, R.id.txt_sure_goods, "field 'txt_sure_goods'", TextView.class);
    view7f090550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    target.txt_comment_tishi = Utils.findRequiredViewAsType(source, R.id.txt_comment_tishi, "field 'txt_comment_tishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_submit_comment, "field 'txt_submit_comment' and method 'OnMyClik'");
    target.txt_submit_comment = Utils.castView(view, R.id.txt_submit_comment, "field 'txt_submit_comment'", TextView.class);
    view7f09055c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    target.content_edit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content_edit'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.photo_layout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'photo_layout'", PicPhotoLayout.class);
    target.lay_center = Utils.findRequiredViewAsType(source, R.id.lay_center, "field 'lay_center'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.lay_sure_goods = Utils.findRequiredViewAsType(source, R.id.lay_sure_goods, "field 'lay_sure_goods'", LinearLayout.class);
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_linear, "field 'comment_layout'", LinearLayout.class);
    // right_text has no activity field; OnMyClik receives it only as the clicked view.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'OnMyClik'");
    view7f0904ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
  }

  /**
   * target is read and nulled before the field resets, so the null check makes every later call
   * throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    IAgmentCureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_my_detail = null;
    target.lay_detail = null;
    target.webView = null;
    target.txt_tishi = null;
    target.txt_sure_goods = null;
    target.txt_comment_tishi = null;
    target.txt_submit_comment = null;
    target.content_edit = null;
    target.ratingbar = null;
    target.photo_layout = null;
    target.lay_center = null;
    target.scrollView = null;
    target.lay_sure_goods = null;
    target.comment_layout = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable.
    view7f090550.setOnClickListener(null);
    view7f090550 = null;
    view7f09055c.setOnClickListener(null);
    view7f09055c = null;
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
