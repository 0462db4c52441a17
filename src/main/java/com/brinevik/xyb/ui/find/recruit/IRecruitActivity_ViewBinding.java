/*
 * Wires IRecruitActivity's views: the constructor finds the photo grid and submit button by id and
 * routes clicks on the submit button and play image to onclik. unbind clears those fields and
 * listeners, and may run only once per binding.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.PostPhotoLayout;

public class IRecruitActivity_ViewBinding implements Unbinder {
  private IRecruitActivity target;

  private View btnModifyView;
  private View playImgView;

  @UiThread
  public IRecruitActivity_ViewBinding(IRecruitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IRecruitActivity_ViewBinding(final IRecruitActivity target, View source) {
    this.target = target;

    View view;
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout_job, "field 'photoLayout'", PostPhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btn_sure' and method 'onclik'");
    target.btn_sure = Utils.castView(view, R.id.btn_modify, "field 'btn_sure'", Button.class);
    btnModifyView = view;
    // DebouncingOnClickListener forwards clicks to onclik but drops repeats that arrive in quick
    // succession, limiting double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_img, "method 'onclik'");
    playImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IRecruitActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoLayout = null;
    target.btn_sure = null;

    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    playImgView.setOnClickListener(null);
    playImgView = null;
  }
}
