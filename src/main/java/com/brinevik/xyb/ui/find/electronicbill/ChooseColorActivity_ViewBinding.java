/*
 * Links ChooseColorActivity to its layout: it finds the RecyclerView with id recycle and makes the
 * view right_text call onMyClik through a DebouncingOnClickListener. unbind drops these links.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class ChooseColorActivity_ViewBinding implements Unbinder {
  private ChooseColorActivity target;

  private View view2131297837;

  @UiThread
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColorActivity_ViewBinding(final ChooseColorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onMyClik'");
    // The clicked view is kept so unbind can detach its listener later.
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
    ChooseColorActivity target = this.target;
    // A second unbind call fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131297837.setOnClickListener(null);
    view2131297837 = null;
  }
}
