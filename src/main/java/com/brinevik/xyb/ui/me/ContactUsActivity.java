/*
 * Shows the contact page, whose only filled-in content is the app version inserted when initView
 * runs; click handling and event binding do nothing.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.AppUtils;

public class ContactUsActivity extends BaseActivity {

    private TextView version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        version_name = (TextView) findViewById(R.id.version_name);
        // The version from AppUtils.getAppVersion is passed as the format argument of the
        // version_name string resource.
        version_name.setText(getResources().getString(R.string.version_name, AppUtils.getAppVersion(this)));
    }

    @Override
    public void bindEvent() {

    }
}
