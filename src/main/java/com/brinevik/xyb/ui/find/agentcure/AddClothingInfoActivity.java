/*
 * Shows an editable list of clothing entries in a RecyclerView, seeded with one blank entry, and
 * swaps that list with other screens over EventBus. When a list arrives on the bus it replaces the
 * local contents, and tapping the title bar's right text posts the local list back and closes the
 * screen. When launched with a "type" extra, the adapter gets false instead of true, and the right
 * text is hidden.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.ClothingInfoAdapter;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 衣物信息
 */
public class AddClothingInfoActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ClothingInfoAdapter adapter;
    private int intExtra;
    /**
     * Set just before this activity posts its own list, so the subscriber, still registered at
     * that moment, ignores that one echo and resets the flag.
     */
    private boolean isThis=false;
    private List<ClothingInfoEntity> list;

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }
    /**
     * Sticky, so the most recently posted list is delivered on registration as well as on later
     * posts.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void getClothingInfoList(List<ClothingInfoEntity> list){
        if(!isThis){
            // Copies into the existing list instead of keeping the posted reference, because the
            // adapter was built around this same list object.
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }else{
            isThis=false;
        }
    }

    @Override
    public void initView() {
        list=new ArrayList<>();
        list.add(new ClothingInfoEntity());
        recyclerView=findViewById(R.id.add_clothing_info_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // -1 means no "type" extra was given, which is the editable case with a visible right
        // text.
        intExtra = getIntent().getIntExtra("type", -1);
        adapter=new ClothingInfoAdapter(list,this,intExtra==-1);
        recyclerView.setAdapter(adapter);
        if(intExtra!=-1){
            titleBar.getRightText().setVisibility(View.GONE);
            titleBar.setTitleContent("衣物信息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_text:
                isThis=true;
                EventBus.getDefault().post(list);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clothing_info);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
