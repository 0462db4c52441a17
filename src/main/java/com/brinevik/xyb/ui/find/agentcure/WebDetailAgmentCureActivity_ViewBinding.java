/*
 * Binds the six clickable text views of WebDetailAgmentCureActivity on top of the parent binding,
 * which handles the inherited views. For each id it looks up the required view, casts it into the
 * activity's field, keeps it in a private field and attaches a debouncing listener that forwards
 * to onMyClick. unbind undoes this and may run only once per binding.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

public class WebDetailAgmentCureActivity_ViewBinding extends IAgmentCureActivity_ViewBinding {
    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    private WebDetailAgmentCureActivity target;

    /**
     * Each field keeps one bound view so unbind can detach its listener after the activity's own
     * fields are set to null.
     */
    private View view2131298554;
    private View view2131298774;
    private View view2131298700;
    private View view2131298614;
    private View view2131298613;
    private View view2131298608;

    @UiThread
    public WebDetailAgmentCureActivity_ViewBinding(WebDetailAgmentCureActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebDetailAgmentCureActivity_ViewBinding(final WebDetailAgmentCureActivity target, View source) {
        // The parent binds the inherited fields before this class binds its own views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the id is absent from source;
        // castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.txt_ContactUser, "field 'txt_ContactUser' and method 'onMyClick'");
        target.txt_ContactUser = Utils.castView(view, R.id.txt_ContactUser, "field 'txt_ContactUser'", TextView.class);
        view2131298554 = view;
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a fast double tap starts one chat or payment screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_xyt_customer, "field 'txt_xyt_customer' and method 'onMyClick'");
        target.txt_xyt_customer = Utils.castView(view, R.id.txt_xyt_customer, "field 'txt_xyt_customer'", TextView.class);
        view2131298774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_contact_shop, "field 'txt_contact_shop' and method 'onMyClick'");
        target.txt_contact_shop = Utils.castView(view, R.id.txt_contact_shop, "field 'txt_contact_shop'", TextView.class);
        view2131298614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pay_mony, "field 'txt_pay_mony' and method 'onMyClick'");
        target.txt_pay_mony = Utils.castView(view, R.id.txt_pay_mony, "field 'txt_pay_mony'", TextView.class);
        view2131298700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_contact_customer, "field 'txt_contact_customer' and method 'onMyClick'");
        target.txt_contact_customer = Utils.castView(view, R.id.txt_contact_customer, "field 'txt_contact_customer'", TextView.class);
        view2131298613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_collectv, "field 'txt_collectv' and method 'onMyClick'");
        target.txt_collectv = Utils.castView(view, R.id.txt_collectv, "field 'txt_collectv'", TextView.class);
        view2131298608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WebDetailAgmentCureActivity target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the check above catch any later call.
        this.target = null;

        target.txt_ContactUser = null;
        target.txt_xyt_customer = null;
        target.txt_contact_shop = null;
        target.txt_pay_mony = null;
        target.txt_contact_customer = null;
        target.txt_collectv = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view2131298554.setOnClickListener(null);
        view2131298554 = null;
        view2131298774.setOnClickListener(null);
        view2131298774 = null;
        view2131298614.setOnClickListener(null);
        view2131298614 = null;
        view2131298700.setOnClickListener(null);
        view2131298700 = null;
        view2131298613.setOnClickListener(null);
        view2131298613 = null;
        view2131298608.setOnClickListener(null);
        view2131298608 = null;

        // The parent's cleanup runs last, after this class's fields are cleared.
        super.unbind();
    }
}
