/*
 * Shows a four-column grid in one of two modes picked by the "type" extra. With type 1 it lists
 * colors: a tap marks the item, posts a CheckEntity of type 2-free color data (type 1, name,
 * background) on EventBus and closes. Any other type lists flaws: taps toggle items through the
 * adapter, ongetFlaw rebuilds a type 2 CheckEntity from all checked names, and the right title
 * text posts it and closes. Each CheckEntity carries the "position" extra back so the receiver can
 * tell which item it belongs to.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.electronicbill.adapter.ColorRecyclerAdapter;
import com.brinevik.xyb.ui.find.electronicbill.bean.CheckEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;
import com.brinevik.xyb.util.OptionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseColorActivity extends BaseActivity {

    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    /**
     * Only one of these is created, depending on type; the other stays null.
     */
    private ColorRecyclerAdapter colorAdapter, defectAdapter;
    private int type = 0;
    /**
     * Index received from the caller, returned unchanged in each CheckEntity.
     */
    private int pos = 0;

    private static final int MAX = 9;
    /**
     * Built by the listeners; in flaw mode it stays null until ongetFlaw first runs.
     */
    private CheckEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        pos = getIntent().getIntExtra("position", 0);
        // Any value other than 1, including the default 0 when the extra is missing, selects flaw
        // mode.
        if (type == 1) {
            titleBar.setTitleContent("颜色");
        } else {
            titleBar.setTitleContent("瑕疵");
        }
        GridLayoutManager gridid = new GridLayoutManager(Global.getContext(), 4);
        recyclerView.setLayoutManager(gridid);
        if (type == 1) {
            titleBar.setRightTextVisibility(View.GONE);
            colorAdapter = new ColorRecyclerAdapter(OptionUtil.getColor(), this, onItemClickListener_color, type);
            recyclerView.setAdapter(colorAdapter);
        } else {
            titleBar.setRightTextVisibility(View.VISIBLE);
            defectAdapter = new ColorRecyclerAdapter(OptionUtil.getFlaw(), this, onItemClickListener, type);
            recyclerView.setAdapter(defectAdapter);
        }

    }

    /**
     * 选择颜色
     */
    ColorRecyclerAdapter.OnItemClickListener onItemClickListener_color = new ColorRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int colorpos) {
            // The name and background are read from OptionUtil.getColor() at the clicked index, so
            // that list must be in the same order as the one given to the adapter.
            colorAdapter.setCheckColorItem(colorpos);
            entity = new CheckEntity();
            entity.setType(1);
            entity.setName(OptionUtil.getColor().get(colorpos).getColorName());
            entity.setColorbg(OptionUtil.getColor().get(colorpos).getColorBg());
            entity.setPosition(pos);
            EventBus.getDefault().post(entity);
            finish();
        }

        @Override
        public void ongetFlaw(List<ColorBean> mOption) {

        }
    };

    /**
     * 选择瑕疵
     */
    ColorRecyclerAdapter.OnItemClickListener onItemClickListener = new ColorRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int pos) {
            defectAdapter.setCheckItem(pos);
        }

        @Override
        public void ongetFlaw(List<ColorBean> mOption) {
            entity = new CheckEntity();
            entity.setType(2);
            // Each checked name is followed by a comma. Example: with the first and third of three
            // options checked, names becomes "A,C,". With none checked it stays empty.
            String names = "";
            for (int i = 0; i < mOption.size(); i++) {
                if (mOption.get(i).isCheck()) {
                    names += mOption.get(i).getColorName() + ",";
                }
            }
            entity.setName(names);
            entity.setPosition(pos);
        }
    };

    @OnClick(R.id.right_text)
    public void onMyClik(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // If ongetFlaw never ran, nothing is posted, but the screen still closes.
                if (entity != null) {
                    EventBus.getDefault().post(entity);
                }
                finish();
                break;
        }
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
