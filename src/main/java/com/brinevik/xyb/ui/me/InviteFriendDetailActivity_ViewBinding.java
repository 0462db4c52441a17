/*
 * Binds the activity's list, swipe layout and count label from a root view and sends clicks on
 * right_text to onMyClik through a debouncing listener; unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.brinevik.xyb.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class InviteFriendDetailActivity_ViewBinding implements Unbinder {
  private InviteFriendDetailActivity target;

  private View view2131297837;

  @UiThread
  public InviteFriendDetailActivity_ViewBinding(InviteFriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendDetailActivity_ViewBinding(final InviteFriendDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.txt_inviteNum = Utils.findRequiredViewAsType(source, R.id.txt_inviteNum, "field 'txt_inviteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    // Kept so unbind can detach the click listener.
    view2131297837 = view;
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
    InviteFriendDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loadLayout = null;
    target.txt_inviteNum = null;

    view2131297837.setOnClickListener(null);
    view2131297837 = null;
  }
}
