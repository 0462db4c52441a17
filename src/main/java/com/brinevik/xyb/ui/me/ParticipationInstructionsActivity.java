/*
 * Inflates activity_instructions and, in initView, keeps references to its SmartRefreshLayout and
 * RecyclerView. bindEvent and onClick have empty bodies, so the screen reacts to no clicks of its
 * own.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;

/**
 * @名称： ParticipationInstructionsActivity
 * @类型： java类
 * @功能描述：我要报名须知列表
 */
public class ParticipationInstructionsActivity extends BaseActivity {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private int page = 1;

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recycle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }

    @Override
    public void onClick(View view) {

    }

}
