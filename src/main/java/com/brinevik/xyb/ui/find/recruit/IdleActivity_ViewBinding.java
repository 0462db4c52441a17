/*
 * Binds IdleActivity's six annotated view fields to views found by id under a source view, and
 * routes clicks on post_img and img_setTop to myOnclik. unbind reverses this by nulling the fields
 * and removing the click listeners, and it can run only once.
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

public class IdleActivity_ViewBinding implements Unbinder {

    private IdleActivity target;

    private View postImgView;
    private View imgSetTopView;

    @UiThread
    public IdleActivity_ViewBinding(IdleActivity target) {
        // Without an explicit source view, lookups search the activity window's decor view.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public IdleActivity_ViewBinding(final IdleActivity target, View source) {
        this.target = target;

        //        ༼ つ ◕_◕ ༽つ  找控件 ( ง'̀-'́)ง
        //代码后台和xml布局进行捆绑，这样才能获取到控件资源句柄，然后才能对控件进行操作
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method in that error.
        postImgView = Utils.findRequiredView(source, R.id.post_img, "field 'postImg' and method 'myOnclik'");
        target.postImg = Utils.castView(postImgView, R.id.post_img, "field 'postImg'", DragFloatActionButton.class);
        // Clicks pass through ButterKnife's debouncing listener, so a rapid second tap is dropped
        // before myOnclik runs.
        postImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclik(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", ListView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'loadLayout'", SwipeToLoadLayout.class);
        target.lay_setTop = Utils.findRequiredViewAsType(source, R.id.lay_setTop, "field 'lay_setTop'", LinearLayout.class);
        imgSetTopView = Utils.findRequiredView(source, R.id.img_setTop, "field 'img_setTop' and method 'myOnclik'");
        target.img_setTop = Utils.castView(imgSetTopView, R.id.img_setTop, "field 'img_setTop'", ImageView.class);
        imgSetTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclik(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdleActivity target = this.target;
        // A second unbind call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDropDownMenu = null;
        target.postImg = null;
        target.listView = null;
        target.loadLayout = null;
        target.lay_setTop = null;
        target.img_setTop = null;

        // Removing the listeners stops the views from holding the activity through their click
        // callbacks.
        postImgView.setOnClickListener(null);
        postImgView = null;

        imgSetTopView.setOnClickListener(null);
        imgSetTopView = null;
    }
}
