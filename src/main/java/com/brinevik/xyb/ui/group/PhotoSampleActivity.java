/*
 * Shows a fixed layout only: no presenter is created, and initView, bindEvent and onClick do
 * nothing, so the screen has no behaviour of its own.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * 拍照示例：发求助帖时怎样拍问题照片。
 */
public class PhotoSampleActivity extends BaseActivity<Object> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_sample);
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
