/*
 * Builds or edits a help-request post: text, photos or one video, and one chosen label, with the
 * upload and sending flow inherited from PostingActivity. onCreate asks the presenter for labels
 * and the reward balance, and their callbacks fill the label grid and the coin count. When the
 * intent carries an existing post, initData loads its text, media and label. Because the labels
 * may arrive after initData, the label is chosen again once they load. checkData and submitPost
 * then validate the form and pass the content, a comma-joined media string and the chosen label id
 * to the presenter.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.LabelEntity;
import com.brinevik.xyb.entity.LabelListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.RewardListEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.adapter.LabelAdapter;
import com.brinevik.xyb.ui.group.contract.PostingContract;
import com.brinevik.xyb.ui.me.FullScrreenActivity;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.CustomerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助发帖界面
 */
public class HelpPostingActivity extends PostingActivity implements PostingContract.View{

    private ScrollView scrollView;
    private EditText postContentEdit;
    private CustomerGridView labelGridView;
    private LabelAdapter labelAdapter;

    /**
     * Holds whether the chosen photos need changing; starts as true.
     */
    private Boolean needChange=true;
    private int coins;//我的金币

    private AdapterView.OnItemClickListener labelItemClickListener  = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
        {
                // Selecting a grid cell sets the adapter's chosen index, which getLabelId reads on
                // submit.
                labelAdapter.setChooseIndex(position);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_posting);
        // Set to 1 here and back to 0 in onPause.
        XYBApplication.BACK_TYPE = 1;
        HttpUtil.ossInfoRequest();

        postContentEdit.requestFocus();
        setPhotoAdapter(null);
        presenter.labelRequest();
        presenter.rewardListRequest();
        postType = "help_post";
        titleBar.setLeftImgOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Leaves straight away when the trimmed text is empty and no photo is chosen;
                // otherwise asks for confirmation first. The back key follows the same rule.
                if (TextUtils.isEmpty(postContentEdit.getText().toString().trim())&&photoChooseList.size()==0)
                {
                    onBackPressed();
                }else{
                    showDialog_Back();
                }
            }
        });
    }
    /**
     * 获取控件
     */
    @Override
    public void initView()
    {
        super.initView();
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        postContentEdit = (EditText)findViewById(R.id.post_content);
        labelGridView = (CustomerGridView)findViewById(R.id.label_grid_view);
        labelGridView.setOnItemClickListener(labelItemClickListener);
        // Shows the full-screen help prompt unless the show_sendhelp_prompt preference is true;
        // the default is false.
        if (!SharedPreferenceUtils.getBoolean("show_sendhelp_prompt",this,false)) {
            startActivity(new Intent(this, FullScrreenActivity.class).putExtra("drawable",R.drawable.seekhelp));
        }
    }

    @Override
    public void initData() {
        // A post passed as "data" is being edited; with none the form stays blank.
        entity = (PostEntity) getIntent().getSerializableExtra("data");
        if(entity == null)
            return;
        postContentEdit.setText(entity.getContent());
        postContentEdit.setSelection(entity.getContent().length());
        if(!TextUtils.isEmpty(entity.getPics())){
            String[] pics = entity.getPics().split(",");
            // Only the first entry is checked: if it ends in .mp4 or .MP4 the post is treated as a
            // video. Otherwise each non-empty entry becomes a photo that is marked as not yet
            // uploaded, so "a.jpg,,b.jpg" gives two photos.
            if(pics[0].endsWith(".MP4")||pics[0].endsWith(".mp4")){
                videoPath = pics[0];
                photoLayout.addVideo(pics[0]);
            }else{
                List<String> photoList = new ArrayList<>();
                for(String photo:pics){
                    if (!TextUtils.isEmpty(photo)){
                        photoList.add(photo);
                        ChoosePhotoEntity photoEntity = new ChoosePhotoEntity();
                        photoEntity.setPath(photo);
                        photoEntity.setUpload(false);
                        photoChooseList.add(photoEntity);
                    }
                }
                photoLayout.addPhoto(photoList,AppUtils.getPhotoWidth(this,getScreenWidth()));
            }
        }

        // Labels may not have loaded yet, in which case nothing is chosen here and setLabelAdapter
        // tries again.
        chooseTagLabel();
        showInput();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.recharge_btn://充值
                startActivity(new Intent(this, IngotsActivity.class).putExtra("data", coins));
                break;
            case R.id.photo_sample_text://示例
                startActivity(new Intent(this, PhotoSampleActivity.class));
                break;
        }
    }

    /**
     * 验证非空
     */
    @Override
    public boolean checkData(){
        if (TextUtils.isEmpty(postContentEdit.getText().toString().trim())){
            showToast("请输入帖子内容");
            return false;
        }
        // Label id -1 means no label is chosen. Without a label adapter this check passes, and
        // submitPost stops the post instead.
        if(labelAdapter!=null&&labelAdapter.getLabelId()==-1){
            showToast("请选择帖子标签");
            return false;
        }
        return true;
    }

    /**
     * 验证手机号
     */
    @Override
    public boolean checkContent(){
        String myString = postContentEdit.getText().toString().trim();
        // Result of AppUtils.checkMobile on the trimmed post text.
        return AppUtils.checkMobile(myString);
    }

    @Override
    public void onLabelListSuccess(LabelListEntity labelListEntity) {
        // Null, row-less or zero-count results leave the grid without an adapter.
        if(labelListEntity==null||labelListEntity.getRows()==null||labelListEntity.getCount()==0)
            return;
        setLabelAdapter(labelListEntity.getRows());
        showInput();
    }

    @Override
    public void onRewardListSuccess(RewardListEntity rewardListEntity) {
        // Coins arrive as text and must be a decimal integer; the value is passed to the recharge
        // screen.
        coins = Integer.parseInt(rewardListEntity.getCoins());
    }

    /**
     * 提交帖子
     */
    @Override
    public void submitPost() {
        String pictures;
        // A video URL wins over photos. Otherwise the non-null photos' uploaded URLs are joined
        // with commas, e.g. u1 and u2 give "u1,u2".
        if(!TextUtils.isEmpty(videoUrl)){
            pictures = videoUrl;
        }else{
            StringBuilder photoBuilder = new StringBuilder();
            for (ChoosePhotoEntity photoEntity:photoChooseList)
            {
                if(photoEntity!=null){
                    if (photoBuilder.length()>0){
                        photoBuilder.append(",");
                    }
                    photoBuilder.append(photoEntity.getUrl());

                }
            }
            pictures = photoBuilder.toString();
        }
        if(labelAdapter == null){
            showToast("获取标签失败，请返回后重试");
            return;
        }
        // Sends the trimmed text, the media string, the chosen label id and an empty final
        // argument.
        presenter.helpSubmitPostRequest(postContentEdit.getText().toString().trim(),pictures,labelAdapter.getLabelId(),"");
    }

    /**
     * 设置标签adapter
     */
    private void setLabelAdapter(List<LabelEntity> labelList){
        labelAdapter = new LabelAdapter(this);
        labelAdapter.setDataList(labelList);
        labelGridView.setAdapter(labelAdapter);
        // Reapplies an edited post's label now that the labels exist.
        if(entity!=null){
            chooseTagLabel();
        }
    }

    /**
     * Preselects the label whose id equals the post's tag id. The last adapter item is never
     * compared. Before the labels have come there is nothing to choose.
     */
    private void chooseTagLabel(){
        for(int i=0;labelAdapter!=null&&i<labelAdapter.getCount()-1;i++){
            if(labelAdapter.getItem(i).getId() == entity.getTagId()){
                labelAdapter.setChooseIndex(i);
                break;
            }
        }
    }

    /**
     * 获取标签失败回调
     * @param msg
     */
    @Override
    public void onLabelListFailure(String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the flag that onCreate set to 1.
        XYBApplication.BACK_TYPE=0;
    }

    /**
     * 显示软键盘
     */
    @Override
    public void showInput(){
    // Runs 100 ms later on a Handler tied to the calling thread's looper, focusing the editor,
    // moving the cursor to the trimmed text's length and forcing the keyboard open.
    new Handler().postDelayed(new Runnable() {
        public void run() {
            postContentEdit.requestFocus();
            postContentEdit.setSelection(postContentEdit.getText().toString().trim().length());
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(postContentEdit, InputMethodManager.SHOW_FORCED);
        }
    },100);
}

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideInput(){
        // Clears focus, then hides the keyboard using the editor's window token.
        postContentEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(postContentEdit.getApplicationWindowToken(),0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same empty-form test as the title bar's back button; other keys go
        // to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (TextUtils.isEmpty(postContentEdit.getText().toString().trim())&&photoChooseList.size()==0)
            {
                onBackPressed();
            }else{
                showDialog_Back();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
