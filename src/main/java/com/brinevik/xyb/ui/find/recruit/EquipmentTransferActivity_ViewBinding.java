/*
 * Binds EquipmentTransferActivity's views by id. It looks up six views in the source view, stores
 * them in the activity's package-visible fields, and sends clicks on post_img and img_setTop to
 * myOnclik through debouncing listeners. It keeps the two clickable views so that unbind can
 * detach their listeners and clear every field it set. Unbinding is one-shot: a second call
 * throws.
 */
package com.brinevik.xyb.ui.find.recruit;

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
import com.brinevik.xyb.widget.DragFloatActionButton;

public class EquipmentTransferActivity_ViewBinding implements Unbinder {
    private EquipmentTransferActivity target;
    private View postImgView;
    private View imgSetTopView;

    @UiThread
    public EquipmentTransferActivity_ViewBinding(EquipmentTransferActivity target) {
        // The default source is the window's decor view, so setContentView must run before
        // binding, as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EquipmentTransferActivity_ViewBinding(final EquipmentTransferActivity target, View source) {
        this.target = target;
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
        // The description string is used in the exception that is thrown when the id is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.post_img, "field 'postImg' and method 'myOnclik'");
        target.postImg = Utils.castView(view, R.id.post_img, "field 'postImg'", DragFloatActionButton.class);
        // The view is kept here because unbind needs it to remove the listener.
        this.postImgView = view;
        // The debouncing listener drops a rapid repeat click, so one tap does not run myOnclik
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myOnclik(clicked);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
        target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
        target.img_setTop = Utils.castView(view2, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
        this.imgSetTopView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myOnclik(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EquipmentTransferActivity target = this.target;
        // The target is cleared on the first call, so a second unbind finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDropDownMenu = null;
        target.postImg = null;
        target.listView = null;
        target.loadLayout = null;
        target.lay_setTop = null;
        target.img_setTop = null;
        // Removing the listeners releases the anonymous classes that capture the activity as
        // target.
        this.postImgView.setOnClickListener(null);
        this.postImgView = null;
        this.imgSetTopView.setOnClickListener(null);
        this.imgSetTopView = null;
    }
}
