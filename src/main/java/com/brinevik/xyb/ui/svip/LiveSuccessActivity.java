/*
 * Screen that inflates its layout, creates its presenter and binds its image and text views into
 * public fields. Its result, event and click callbacks have empty bodies, so the views show what
 * the layout defines unless other code writes to these fields.
 */
package com.brinevik.xyb.ui.svip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.svip.contract.LiveSuccessContract;
import com.brinevik.xyb.ui.svip.presenter.LiveSuccessPresenter;

public class LiveSuccessActivity extends BaseActivity<LiveSuccessPresenter> implements LiveSuccessContract.View {

    /**
     * These are public so code outside the activity can reach the bound views; each stays null
     * until initView runs.
     */
    public ImageView mLiveSuccessImg;
    public ImageView mLiveSuccessBlack;
    public TextView mLiveSuccessTitle;
    public TextView mLiveSuccessTime;
    public TextView mLiveSuccessNumber;
    public TextView mLiveSuccessContentTitle;
    public TextView mLiveSuccessContentContent;
    public TextView mLiveSuccessPay;

    @Override
    public void initView() {
        mLiveSuccessImg = (ImageView) findViewById(R.id.live_success_img);
        mLiveSuccessBlack = (ImageView) findViewById(R.id.live_success_black);
        mLiveSuccessTitle = (TextView) findViewById(R.id.live_success_title);
        mLiveSuccessTime = (TextView) findViewById(R.id.live_success_time);
        mLiveSuccessNumber = (TextView) findViewById(R.id.live_success_number);
        mLiveSuccessContentTitle = (TextView) findViewById(R.id.live_success_content_title);
        mLiveSuccessContentContent = (TextView) findViewById(R.id.live_success_content_content);
        mLiveSuccessPay = (TextView) findViewById(R.id.live_success_pay);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view can be found by id.
        setContentView(R.layout.layout_live_success);
        // The presenter receives this activity as its view.
        createPresenter(new LiveSuccessPresenter(this));
    }

    @Override
    public void onSuccess(AfterSaleListEntity bean) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }
}
