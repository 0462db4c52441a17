/*
 * Links CollectClothesActivity to its layout: it binds the RecyclerView and the LinearLayouts
 * lay_toOpen and lay_top, and routes clicks on lay_toOpen to OnMyClik through a
 * DebouncingOnClickListener. unbind clears all three fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class CollectClothesActivity_ViewBinding implements Unbinder {
  private CollectClothesActivity target;

  private View view2131297136;

  @UiThread
  public CollectClothesActivity_ViewBinding(CollectClothesActivity target) {
    // Finds views under the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectClothesActivity_ViewBinding(final CollectClothesActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_clothing_info_recycle, "field 'recyclerView'", RecyclerView.class);
    // lay_toOpen is both a bound field and the click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.lay_toOpen, "field 'lay_toOpen' and method 'OnMyClik'");
    // Throws if the view with id lay_toOpen is not a LinearLayout.
    target.lay_toOpen = Utils.castView(view, R.id.lay_toOpen, "field 'lay_toOpen'", LinearLayout.class);
    // Kept here so unbind can remove the click listener without going through the activity.
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyClik(p0);
      }
    });
    target.lay_top = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'lay_top'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectClothesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.lay_toOpen = null;
    target.lay_top = null;

    // The listener is detached before the view reference is dropped, so the view no longer calls
    // into the activity.
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
  }
}
