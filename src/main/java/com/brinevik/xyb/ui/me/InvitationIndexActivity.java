/*
 * Shows the inviter's accumulated and pending earnings and lets a logged-in user become a
 * spokesman or share an invite page. onCreate sets the layout, creates the presenter and fires the
 * first request, and pull-to-refresh or an onNewIntent carrying a true "sure" extra repeat it. The
 * presenter answers through getDataSuccess or onFailure, and both stop the refresh animation.
 * getDataSuccess also stores the invite advert in shareBean, which shareDialog later turns into a
 * ShareEntity. bindEvent attaches listeners to the views that initView looks up.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.bean.InvitationIndexBean;
import com.brinevik.xyb.ui.me.contract.InvitationIndexContract;
import com.brinevik.xyb.ui.me.presenter.InvitationIndexPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;

/**
 * 类名称：InvitationIndexActivity <br>
 * 类描述：邀请代言人 <br>
 */
public class InvitationIndexActivity extends BaseActivity<InvitationIndexPresenter> implements InvitationIndexContract.View {

    private ImageView img;
    private TextView txt_invate ;
    private TextView txt_go ;
    private SmartRefreshLayout loadLayout;
    private TextView txt_allMoney;
    private TextView txt_waitMoney;

    /**
     * Invite advert from the latest successful response. It stays null until then, and while it is
     * null the invite button shows a toast instead of the share sheet.
     */
    private HomeAvdBean shareBean;

    /**
     * Pull-down reloads the whole page. getDataSuccess or onFailure then ends the refresh.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            presenter.postRequest();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invate_index_layout);
        createPresenter(new InvitationIndexPresenter(this));
        // The first load is requested directly rather than through autoRefresh.
        presenter.postRequest();
    }

    @Override
    public void bindEvent() {
        txt_invate.setOnClickListener(this);
        txt_go.setOnClickListener(this);
        titleBar.getRightImg().setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        // The page is one summary with no paging, so only pull-down refresh is offered.
        loadLayout.setEnableLoadMore(false);
        img.setOnClickListener(this);
    }

    @Override
    public void initView() {
        txt_invate = (TextView) findViewById(R.id.txt_invate);
        txt_go = (TextView) findViewById(R.id.txt_go);
        img = (ImageView) findViewById(R.id.request);
        txt_allMoney = (TextView) findViewById(R.id.txt_allMoney);
        txt_waitMoney = (TextView) findViewById(R.id.txt_waitMoney);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_go: // 成为代言人
                // Both actions go ahead only when AppUtils.toNotLogin returns true.
                if(AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(this, SpokesmanActivity.class));
                }
                break;
            case R.id.txt_invate: // 邀请好友
                if(AppUtils.toNotLogin(this)) {
                    shareDialog(shareBean);
                }

                break;
            case R.id.right_img:
                // Opens the invite rules page in a web view, titled with the invite_rule string.
                AppUtils.toWebViewActivity(InvitationIndexActivity.this, getString(R.string.invite_rule), "http://www.invite.example/web/coupon/inviteRule.html");
                break;

            case R.id.request:
                // Tapping this image shows a fixed image in a dialog.
                mDialog.showImgDialog(R.mipmap.popupwindow_img);
                break;
            default:
                break;
        }
    }


    /**
     * 代言人 H5 分享
     */
    private void shareDialog(HomeAvdBean commonUiDesc) {
        // The advert is null before the first successful load, or when the response held no invite
        // advert.
        if (commonUiDesc == null) {
            showToast("没有获取到数据");
            return;
        }
        final ShareEntity entity = new ShareEntity();
        entity.setVideo(false);
        // Adds the current user id and isshare=1 as query parameters to the advert's jumpTo. For
        // example, jumpTo "J" and user id 42 give "J?userId=42&isshare=1".
        entity.setUrl(commonUiDesc.getJumpTo() + "?userId=" + XYBApplication.getInstance().getUserId_2() + "&isshare=1");
        entity.setTitle(commonUiDesc.getTitle());
        entity.setContent(commonUiDesc.getContent());
        // sharePic is preferred and pic is the fallback. If both are empty, no image URL is set.
        if (!TextUtils.isEmpty(commonUiDesc.getSharePic())) {
            entity.setImageUrl(commonUiDesc.getSharePic());
        } else if (!TextUtils.isEmpty(commonUiDesc.getPic())) {
            entity.setImageUrl(commonUiDesc.getPic());
        }

        ShareActionSheet.OnShareClickListener bookShareClickListener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToWeiXin(int index) {

                // The sheet's index is passed straight through to the WeChat share, with 0 as the
                // last argument.
                SNSShareUtil.getInstance(InvitationIndexActivity.this).shareToWeiXin(entity, index, 0);
            }

            @Override
            public void shareToQQ(boolean one) {
                // The QQ option does not share directly. It opens the invite-friend poster screen
                // instead.
                startActivity(new Intent(InvitationIndexActivity.this, InviteFriendActivity.class));
            }

            @Override
            public void report() {

            }
        };
        // The sheet can be dismissed by touching outside it and is shown with the entity built
        // above.
        ShareActionSheet.createBuilder(InvitationIndexActivity.this, InvitationIndexActivity.this.getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(bookShareClickListener)
                .isHide(false)
                .isChangeInvate(true)
                .show();
    }

    @Override
    public void getDataSuccess(InvitationIndexBean bean) {
        // A null response only stops the refresh. The earnings texts and shareBean keep their old
        // values.
        if(bean ==  null ){
            loadLayout.finishRefresh();
            return;
        }
       // Replaced on every non-null response, and possibly with null if the response has no
       // advert.
       shareBean = bean.getInviteAdv();

        txt_waitMoney.setText("待兑换（元）"+bean.getWaitMoney());
        txt_allMoney.setText("累积（元）"+bean.getAllMoney());
        loadLayout.finishRefresh();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        loadLayout.finishRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // autoRefresh goes through onRefreshListener, so this reloads the data the same way a
        // pull-down does. The null check covers a call made before initView has found the layout.
        if (intent != null ) {
            if(intent.getBooleanExtra("sure",false)){
                if(loadLayout != null){
                    loadLayout.autoRefresh();
                }
            }

        }

    }
}
