package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.message.CoustomerFragment;

/**
 * Shows a main-tab page on its own screen, with a back button instead of the tab bar: type 1 the
 * cart, type 2 customer service.
 */
public class BackActivity extends BaseActivity<Object> {
    private static final String TYPE = "type";
    /** The argument that makes the fragment show its back button. */
    private static final int BACK_TYPE = 1024;

    public static void creat(Context context, int type) {
        context.startActivity(new Intent(context, BackActivity.class).putExtra(TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        Fragment fragment = getIntent().getIntExtra(TYPE, 1) == 2 ? new CoustomerFragment() : new ShopCarFragment();
        Bundle args = new Bundle();
        args.putInt("back_type", BACK_TYPE);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.back_content, fragment).commit();
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }
}
