/*
 * Fills the activity's view fields from a source view and routes taps on the set-top image to the
 * activity's myOnclik handler, then reverses both steps in unbind. The one-argument constructor
 * searches the window's decor view, so it has to run after the activity has set its content view.
 * unbind works once; a second call throws.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class AgentCureActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it is set to null on unbind, which is how a repeated unbind
   * is detected.
   */
  private AgentCureActivity target;

  /**
   * Holds the clicked view so unbind can still remove its listener after the activity's own field
   * has been cleared.
   */
  private View view2131296832;

  @UiThread
  public AgentCureActivity_ViewBinding(AgentCureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCureActivity_ViewBinding(final AgentCureActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
    target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
    target.img_setTop = Utils.castView(view, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
    view2131296832 = view;
    // Repeated taps that arrive in quick succession are filtered before myOnclik is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclik(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.listView = null;
    target.loadLayout = null;
    target.lay_setTop = null;
    target.img_setTop = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
