/*
 * Collects a written complaint, optional photos and a feedback type chosen by two switches, then
 * posts them as a feedback request. Pressing submit first hands the chosen photos to the presenter
 * for upload. When the upload succeeds, onUpSuccess receives the photo string and sends it with
 * the trimmed text and the type from getType. The response reaches saveSuccess, which either asks
 * the user to retry or shows a success dialog and closes the screen after two seconds. A layout
 * listener hides the submit button while the soft keyboard appears to be open.
 */
package com.brinevik.xyb.ui.mall;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.ui.common.BaseUpImageActivity;
import com.brinevik.xyb.ui.common.presenter.BaseUpImagePresenter;
import com.brinevik.xyb.ui.mall.contract.MallFeedBackContract;
import com.brinevik.xyb.ui.mall.presenter.MallFeedBackPresenter;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.Timer;
import java.util.TimerTask;

public class MallFeedBackActivity extends BaseUpImageActivity<MallFeedBackPresenter> implements MallFeedBackContract.View {


    private PostPhotoLayout mPhoto;
    private TextView mSubmit;
    private Switch mSwitch1;
    private Switch mSwitch2;
    /**
     * Mirrors switch1 and is updated only by its change listener, so getType reads these flags
     * rather than querying the switches.
     */
    private boolean isCheck1 = false;
    private boolean isCheck2 = false;
    /**
     * Keeps the last value getType computed, so the "neither switch on" case falls back to it.
     */
    private int type = 1;
    private EditText mProblem;

    /*
    根据两个开关的状态计算反馈类型
     */
    private int getType() {
        // Switch2 only gives 2, and switch1 on gives 1 whether or not switch2 is on; with both off
        // no branch runs, so the previous type is returned, e.g. 2 if the last submit used switch2
        // alone, otherwise 1.
        if (isCheck1 && isCheck2) {
            type = 1;
        } else if (isCheck1 && !isCheck2) {
            type = 1;
        }else if(!isCheck1 && isCheck2){
            type = 2;
        }
        return type;
    }




    /*
   上传数据
    */
    private void upData(String content, String pics, int type) {
        JsonObject jsonObject = new JsonObject();
        // An empty photo string leaves "pics" out of the body entirely, while content and type are
        // always sent.
        if (!TextUtils.isEmpty(pics)){
            jsonObject.addProperty("pics", pics);
        }
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("type", type);
        System.out.println(".....jsonObject...." + jsonObject.toString());
        NewHttpRequestManager.getInstance().sendRequest("xiyitong/feedback", jsonObject, ResultEntity.class, new HttpResponseCallBack<ResultEntity>() {
            @Override
            public void onRequestFailed(String message, String code) {
                // Both outcomes close the loading dialog here, since it stays open from the photo
                // upload until the request finishes.
                dismissLoadingDialog();
                onFailure(message);
            }

            @Override
            public void onRequestSuccess(ResultEntity object) {
                dismissLoadingDialog();
                saveSuccess(object);
            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_feed_back;
    }

    @Override
    public void initView() {
        mSwitch1 = (Switch) findViewById(R.id.switch1);
        mSwitch2 = (Switch) findViewById(R.id.switch2);
        mProblem = (EditText) findViewById(R.id.problem);
        mPhoto = (PostPhotoLayout) findViewById(R.id.photo);
        mSubmit = (TextView) findViewById(R.id.submit);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public int getPostPhotoLayoutId() {
        return R.id.photo;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit:

                ((BaseUpImagePresenter) presenter).upImageView(photoChooseList, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter(new MallFeedBackPresenter(this));
        HttpUtil.ossInfoRequest();
        onkeylisen();
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck1 = isChecked;
            }
        });

        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck2 = isChecked;
            }
        });
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }


    @Override
    protected void onUpFailure(String message) {
        dismissLoadingDialog();
        showToast(message);
    }

    @Override
    protected void onUpSuccess(String success) {
        // Whitespace-only input counts as empty because the text is trimmed before the check.
        if (!TextUtils.isEmpty(mProblem.getText().toString().trim())) {
            upData(mProblem.getText().toString().trim(), success, getType());
        } else {
            showToast("请输入反馈内容");
            dismissLoadingDialog();
        }

    }

    /*
   监听键盘弹出,弹出时隐藏提交按钮
    */
    public void onkeylisen() {
        mProblem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame shrinks when the keyboard covers the window, so the gap
                // between the root height and the frame bottom estimates the keyboard height.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                int heightDifference = screenHeight - r.bottom;
                // Example: with a 1920-pixel root view and a visible bottom of 1100, the gap is
                // 820, which is more than 640, so the keyboard counts as open and the button is
                // hidden.
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                if (isKeyboardShowing) {//键盘弹出
                    mSubmit.setVisibility(View.GONE);
                } else {
                    mSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void saveSuccess(ResultEntity object) {
        long result = object.getResult();
        // A result of 0 is the only value treated as failure; any other value counts as success.
        if (result == 0) {
            showToast("上传失败请重试");
        } else {
            mDialog.showStatusDialog("提交成功", R.drawable.successful, true);
            // The Timer waits 2000 ms so the success dialog stays visible before the activity
            // finishes.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    MallFeedBackActivity.this.finish();
                }
            }, 2000);
        }
    }
}
