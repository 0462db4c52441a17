/*
 * Connects JobDiscribleActivity's annotated fields and click handler to views found by id, and
 * undoes that in unbind. The constructor looks up btn_description and ed_content in the source
 * view and stores them into the activity's fields. It also forwards debounced clicks on the button
 * to onclik. unbind clears those fields and detaches the listener, and it can run only once.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class JobDiscribleActivity_ViewBinding implements Unbinder {
  private JobDiscribleActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View btnDescriptionView;

  @UiThread
  public JobDiscribleActivity_ViewBinding(JobDiscribleActivity target) {
    // Without an explicit source view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDiscribleActivity_ViewBinding(final JobDiscribleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.btn_description, "field 'btn_description' and method 'onclik'");
    target.btn_description = Utils.castView(view, R.id.btn_description, "field 'btn_description'", Button.class);
    btnDescriptionView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclik(p0);
      }
    });
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDiscribleActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_description = null;
    target.ed_content = null;

    btnDescriptionView.setOnClickListener(null);
    btnDescriptionView = null;
  }
}
