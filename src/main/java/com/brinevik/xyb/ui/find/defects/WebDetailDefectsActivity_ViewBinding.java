/*
 * Binds WebDetailDefectsActivity's web view and send button from a view tree, and routes clicks on
 * the send button to onMyClik. The one-argument constructor uses the window's decor view as the
 * source. unbind nulls the bound fields and detaches the click listener, and it throws
 * IllegalStateException when the bindings are already cleared.
 */
package com.brinevik.xyb.ui.find.defects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;
import com.brinevik.xyb.view.web.X5WebView;

public class WebDetailDefectsActivity_ViewBinding implements Unbinder {
    private WebDetailDefectsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View view2131297798;

    @UiThread
    public WebDetailDefectsActivity_ViewBinding(WebDetailDefectsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebDetailDefectsActivity_ViewBinding(final WebDetailDefectsActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
        // One lookup serves both as the txt_send field and as the click target.
        view = Utils.findRequiredView(source, R.id.recird_information_submit, "field 'txt_send' and method 'onMyClik'");
        target.txt_send = Utils.castView(view, R.id.recird_information_submit, "field 'txt_send'", TextView.class);
        view2131297798 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling
        // onMyClik.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMyClik(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebDetailDefectsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind finds it null and throws.
        this.target = null;

        target.webView = null;
        target.txt_send = null;

        view2131297798.setOnClickListener(null);
        view2131297798 = null;

    }
}
