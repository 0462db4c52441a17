/*
 * Shows the user's spokesman profile and earnings, and lets them withdraw, open the earnings,
 * invitee and withdrawal-record screens, or share an invitation link. onCreate starts two
 * presenter requests: postRequest fills the page through getDataSuccess, and getShareData stores
 * the share content through getShareDataSuccess. Pull-to-refresh, and a new intent carrying sure =
 * true, repeat only postRequest. spokesman and shareBean stay null until their replies arrive, and
 * the withdraw and share actions check for that.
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
import com.brinevik.xyb.ui.me.bean.SpokesmanEntity;
import com.brinevik.xyb.ui.me.contract.SpokesmanContract;
import com.brinevik.xyb.ui.me.presenter.SpokesmanPresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;

/**
 * 代言人：the user's spokesman level, commission ratio, earnings and progress to the next level,
 * with a button that shares the spokesman invitation. Opened again with "sure" = true (after a
 * withdrawal) it reloads.
 */
public class SpokesmanActivity extends BaseActivity<SpokesmanPresenter> implements SpokesmanContract.View {

    private SmartRefreshLayout loadLayout;
    private ImageView avatarImg;
    private TextView nameText, levelText, ratioText, allMoneyText, waitMoneyText, extractMoneyText,
            dayMoneyText, weekMoneyText, monthMoneyText, progressText, explainText, inviteText;

    /**
     * Null until getShareDataSuccess; while it is null, shareDialog shows a toast instead of
     * sharing.
     */
    private HomeAvdBean shareBean;
    /**
     * The last successful profile. The withdraw click reads from it and does nothing while it, or
     * its spokesman data, is null.
     */
    private SpokesmanEntity spokesman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman);
        // The presenter must exist before the two requests below are sent.
        createPresenter(new SpokesmanPresenter(this));
        presenter.postRequest();
        presenter.getShareData();
    }

    @Override
    public void initView() {
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        avatarImg = (ImageView) findViewById(R.id.spokesman_avatar);
        nameText = (TextView) findViewById(R.id.spokesman_name);
        levelText = (TextView) findViewById(R.id.spokesman_level);
        ratioText = (TextView) findViewById(R.id.spokesman_ratio);
        allMoneyText = (TextView) findViewById(R.id.txt_allMoney);
        waitMoneyText = (TextView) findViewById(R.id.txt_waitMoney);
        extractMoneyText = (TextView) findViewById(R.id.spokesman_extract_money);
        dayMoneyText = (TextView) findViewById(R.id.spokesman_day_money);
        weekMoneyText = (TextView) findViewById(R.id.spokesman_week_money);
        monthMoneyText = (TextView) findViewById(R.id.spokesman_month_money);
        progressText = (TextView) findViewById(R.id.spokesman_progress);
        explainText = (TextView) findViewById(R.id.spokesman_explain);
        inviteText = (TextView) findViewById(R.id.txt_invate);
    }

    @Override
    public void bindEvent() {
        // Each of these clicks goes through this activity's onClick, which switches on the view
        // id.
        inviteText.setOnClickListener(this);
        // Withdraw, the earnings, the invitees and (title's right) the withdrawal records.
        extractMoneyText.setOnClickListener(this);
        allMoneyText.setOnClickListener(this);
        progressText.setOnClickListener(this);
        // The title bar's right text opens the withdrawal records; onClick matches it by
        // R.id.right_text.
        titleBar.setRightTextContent(R.string.withdrawal_list_title);
        titleBar.setRightTextOnClickListener(this);
        // Load-more is off, and pulling down reloads the profile only, not the share data.
        loadLayout.setEnableLoadMore(false);
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.postRequest();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_invate) {
            shareDialog(shareBean);
        } else if (v.getId() == R.id.spokesman_extract_money && spokesman != null && spokesman.getSpokesman() != null) {
            startActivity(new Intent(this, WithdrawalActivity.class).putExtra("money", spokesman.getSpokesman().getExtractMoney())
                    .putExtra("authInfo", spokesman.getAuthInfo()).putExtra("mobile", spokesman.getMobile()));
        } else if (v.getId() == R.id.txt_allMoney) {
            startActivity(new Intent(this, InviteBonusActivity.class));
        } else if (v.getId() == R.id.spokesman_progress) {
            startActivity(new Intent(this, InviteDetailActivity.class));
        } else if (v.getId() == R.id.right_text) {
            startActivity(new Intent(this, WithdrawalListActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with sure = true reloads. autoRefresh opens the header and runs the
        // refresh listener, which calls postRequest.
        if (intent != null && intent.getBooleanExtra("sure", false)) {
            loadLayout.autoRefresh();
        }
    }

    private void shareDialog(HomeAvdBean bean) {
        // If the share data has not arrived or its request failed, a toast shows instead of the
        // sheet.
        if (bean == null) {
            showToast("没有获取到数据");
            return;
        }
        final ShareEntity entity = new ShareEntity();
        entity.setVideo(false);
        // The link is jumpTo with the user's id and isshare=1 appended as query parameters.
        entity.setUrl(bean.getJumpTo() + "?userId=" + XYBApplication.getInstance().getUserId_2() + "&isshare=1");
        entity.setTitle(bean.getTitle());
        entity.setContent(bean.getContent());
        // sharePic is preferred and pic is the fallback; with neither, the entity has no image.
        if (!TextUtils.isEmpty(bean.getSharePic())) {
            entity.setImageUrl(bean.getSharePic());
        } else if (!TextUtils.isEmpty(bean.getPic())) {
            entity.setImageUrl(bean.getPic());
        }
        ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(new ShareActionSheet.OnShareClickListener() {
                    @Override
                    public void shareToWeiXin(int index) {
                        // The index from the sheet is handed to SNSShareUtil with 0 as the last
                        // argument.
                        SNSShareUtil.getInstance(SpokesmanActivity.this).shareToWeiXin(entity, index, 0);
                    }

                    @Override
                    public void shareToQQ(boolean one) {
                        // one is passed through unchanged.
                        SNSShareUtil.getInstance(SpokesmanActivity.this).shareToQQ(SpokesmanActivity.this, entity, one);
                    }

                    @Override
                    public void report() {

                    }
                })
                .isHide(false)
                .show();
    }

    @Override
    public void getDataSuccess(SpokesmanEntity entity) {
        // The refresh stops first, so the header closes even when the reply is empty.
        loadLayout.finishRefresh();
        if (entity == null) {
            return;
        }
        // Stored before the data check, so the avatar and name show even when the spokesman part
        // is missing; the withdraw click still needs that part.
        spokesman = entity;
        ImageUtil.loadAvatar(this, entity.getAvatar(), avatarImg, R.drawable.avatar_boys_default);
        nameText.setText(entity.getUserName());
        SpokesmanEntity.SpokesmanData data = entity.getSpokesman();
        if (data == null) {
            return;
        }
        // Each value is shown as the server sends it, after a fixed Chinese label.
        levelText.setText(data.getName());
        ratioText.setText("佣金比例：" + data.getRatio());
        allMoneyText.setText("累积（元）" + data.getAllMoney());
        waitMoneyText.setText("待入账（元）" + data.getWaitMoney());
        extractMoneyText.setText("可提现（元）" + data.getExtractMoney());
        dayMoneyText.setText("今日（元）" + data.getDayMoney());
        weekMoneyText.setText("本周（元）" + data.getWeekMoney());
        monthMoneyText.setText("本月（元）" + data.getMonthMoney());
        // Example: 3 invited with 2 still needed reads 已邀请3人，还差2人, followed by the turnover part.
        progressText.setText("已邀请" + data.getRealUserNum() + "人，还差" + data.getSurplusUserNum()
                + "人；已达成交易额" + data.getRealTurnover() + "元，还差" + data.getSurplusTurnover() + "元");
        explainText.setText(data.getUpExplain());
    }

    @Override
    public void getShareDataSuccess(HomeAvdBean bean) {
        // Only stored here; the share sheet reads it when the invite text is tapped.
        shareBean = bean;
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // The header is also closed here, so a failed reload does not leave it spinning.
        loadLayout.finishRefresh();
    }
}
