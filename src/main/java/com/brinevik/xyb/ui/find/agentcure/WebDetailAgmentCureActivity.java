/*
 * Shows a detail screen for an agent-cure record and turns six text views into chat, payment and
 * favourite actions. onCreate registers the activity as the RongIM user-info provider. When the
 * inherited presenter delivers the entity through onDetailonSuccess, the entity is stored and a
 * three-entry userList is built for that provider. The same call sets the comment, centre,
 * confirm-receipt and title-bar views from the entity's flags and the inherited type. onMyClick
 * reads the stored entity, so most buttons do nothing until the detail has arrived, and the
 * receipt, cancellation and favourite callbacks later patch that same entity and its views.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.UserModel;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.util.AppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

/**
 * 代工救治
 *
 */
public class WebDetailAgmentCureActivity extends IAgmentCureActivity implements RongIM.UserInfoProvider {
    @BindView(R.id.txt_ContactUser)
    TextView txt_ContactUser;//联系客户
    @BindView(R.id.txt_xyt_customer)
    TextView txt_xyt_customer;
    @BindView(R.id.txt_contact_shop)
    TextView txt_contact_shop;//联系商家
    @BindView(R.id.txt_pay_mony)
    TextView txt_pay_mony;//支付
    @BindView(R.id.txt_contact_customer)
    TextView txt_contact_customer;
    @BindView(R.id.txt_collectv)
    TextView txt_collectv;
     /**
      * Profiles returned through getUserInfo; the list stays null until onDetailonSuccess runs, so
      * any lookup before then returns null.
      */
     ArrayList<UserModel> userList = null;

    /**
     * RongIM registration comes after the inherited setup, and the true flag lets RongIM cache the
     * profiles that getUserInfo returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPhotoAdapter(null);
        //注册
        RongIM.setUserInfoProvider(this, true);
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

    /**
     * Dispatches by view id. The chat and favourite branches return early while agmentCureEntity
     * is still null, and the Intent built up front is used only by the payment branch.
     */
    @OnClick({R.id.txt_ContactUser, R.id.txt_contact_customer, R.id.txt_xyt_customer, R.id.txt_contact_shop, R.id.txt_pay_mony, R.id.txt_collectv})
    public void onMyClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.txt_ContactUser:
                //联系客户  发起融云会话
                if (agmentCureEntity == null) return;
                if (RongIM.getInstance() != null) {
                    // Opens a one-to-one chat with the shop's user, passing the numeric id as a
                    // string; nothing happens if RongIM has no instance.
                    RongIM.getInstance().startPrivateChat(WebDetailAgmentCureActivity.this, String.valueOf(agmentCureEntity.getShopUserId()), agmentCureEntity.getShopUserName());
                }
                break;
            case R.id.txt_xyt_customer:
                //调用融云发起会话，内部客服(8888888)
                if (agmentCureEntity == null) return;
                if (RongIM.getInstance() != null) {
                    // Sends a greeting built from the shop name to the fixed account 8888888, with
                    // a push text, then opens that chat at once; the send callbacks are empty, so
                    // a failed send is not reported.
                    RongIM.getInstance().sendMessage(Message.obtain("8888888", Conversation.ConversationType.PRIVATE,
                            TextMessage.obtain(agmentCureEntity.getShopName() + "你好")), "代工救治有人在咨询", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode e) {

                        }
                    });
                   RongIM.getInstance().startPrivateChat(WebDetailAgmentCureActivity.this,"8888888","救治客服");//启动聊天
                }
                break;
            case R.id.txt_contact_shop:
                //联系商家  发起融云会话
                if (agmentCureEntity == null) return;
                if (RongIM.getInstance() != null) {
                    // Same path as the branch above, differing only by the comma after the shop
                    // name; the message also goes to 8888888.
                    RongIM.getInstance().sendMessage(Message.obtain("8888888", Conversation.ConversationType.PRIVATE,
                            TextMessage.obtain(agmentCureEntity.getShopName() + ",你好")), "代工救治有人在咨询", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode e) {

                        }
                    });
                   RongIM.getInstance().startPrivateChat(WebDetailAgmentCureActivity.this,"8888888","救治客服");//启动聊天
                }
                break;
            // Opens a chat with account 3064 and reads nothing from the entity, so it works before
            // the detail has loaded.
            case R.id.txt_contact_customer:
                //调用融云发起会话，内部客服(洗衣宝客服)
                RongIM.getInstance().startPrivateChat(WebDetailAgmentCureActivity.this, "3064", "洗衣宝客服");
                break;
            // An id of -1 means the shop id is unknown; any other value is passed as the shopId
            // extra to SendPayDataActivity.
            case R.id.txt_pay_mony:
                //支付
                if (id == -1) {
                    showToast("获取商户信息失败");
                    return;
                }
                intent.setClass(WebDetailAgmentCureActivity.this, SendPayDataActivity.class);
                intent.putExtra("shopId", id);
                startActivity(intent);
                break;
            case R.id.txt_collectv:
                //收藏店铺
                if (agmentCureEntity == null) return;
                // The request goes ahead only when toNotLogin returns true. A favId of 0 means not
                // yet favourited, so the shop is added with -1; otherwise the favourite is
                // cancelled by its favId, and the view changes later in onCollectPostSuccess.
                if (AppUtils.toNotLogin(this)) {
                    if (agmentCureEntity.getFavId() == 0) {
                        presenter.collectPostRequest(agmentCureEntity.getShopId(), -1);
                    } else presenter.cancelCollectPostRequest(agmentCureEntity.getFavId());
                }
                break;
        }

    }


    /**
     * Searches userList linearly for a matching id and builds a UserInfo from its name and parsed
     * avatar URL. It returns null when no detail has loaded or the id is not among the three
     * entries; for example, a lookup for 3064 returns null.
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        if (userList == null) return null;
        for (UserModel model : userList) {
            if (model.getId().equals(userId))
                return new UserInfo(model.getId(), model.getName(), Uri.parse(model.getUrl()));
        }
        return null;
    }


    /**
     * Both branches put the current user first and account 8888888 second. Type 1 adds the
     * entity's user as the third entry, and any other type adds the shop user, so a chat can show
     * the counterpart's name and avatar.
     */
    @Override
    public void onDetailonSuccess(AgmentCureEntity agmentCureEntity) {
        this.agmentCureEntity = agmentCureEntity;
        if (type == 1) {
            userList = new ArrayList<>();
            userList.add(new UserModel(XYBApplication.getInstance().getUserId_2() + "", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
            userList.add(new UserModel("8888888", "救治客服", "http://images.example/1505470485145895-IMG_1800.JPG"));
            userList.add(new UserModel(this.agmentCureEntity.getUserId()+"", this.agmentCureEntity.getUserName(), this.agmentCureEntity.getAvatar()));

        } else {
            userList = new ArrayList<>();
            userList.add(new UserModel(XYBApplication.getInstance().getUserId_2() + "", XYBApplication.getInstance().getUserName(), XYBApplication.getInstance().getAvatar()));
            userList.add(new UserModel("8888888", "救治客服", "http://images.example/1505470485145895-IMG_1800.JPG"));
            userList.add(new UserModel(this.agmentCureEntity.getShopUserId()+"", this.agmentCureEntity.getShopUserName(), this.agmentCureEntity.getShopUserAvatar()));
        }
        //评论  显示中间部分布局
        if (type == 2) {
            // For type 2, an isComment of 1 hides comment_layout, and lay_center shows only for 0.
            // A value of 2 would therefore show comment_layout and hide lay_center.
            if (this.agmentCureEntity.getIsComment() == 1) {//评论
                comment_layout.setVisibility(View.GONE);
            } else {
                comment_layout.setVisibility(View.VISIBLE);
            }
            if (this.agmentCureEntity.getIsComment() == 0) {
                lay_center.setVisibility(View.VISIBLE);
            } else {
                lay_center.setVisibility(View.GONE);
            }

        }
        //是否收藏
        if (this.agmentCureEntity.getFavId() == 0) {
            // A favId of 0 draws the plain heart in sub_content; any other value draws the filled
            // heart in blue_nor, the same pair that onCollectPostSuccess toggles.
            txt_collectv.setTextColor(getResources().getColor(R.color.sub_content));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            txt_collectv.setTextColor(getResources().getColor(R.color.blue_nor));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }

        // The help label is the default for every type. For type 2 a canRefund of 0 hides and
        // clears it, and any other value turns it into the cancel-order action.
        titleBar.setRightTextContent("帮助");
        if (type == 2) {
            //判断是否显示
            if (this.agmentCureEntity.getCanRefund() == 0) {
                titleBar.getRightText().setVisibility(View.GONE);
                titleBar.setRightTextContent("");
            } else {
                titleBar.getRightText().setVisibility(View.VISIBLE);
                titleBar.setRightTextContent("取消订单");
                titleBar.getRightText().setTextColor(getResources().getColor(R.color.blue_hor));
            }

            // An isReceive of 0 shows the confirm-receipt layout.
            if (this.agmentCureEntity.getIsReceive() == 0) {
                lay_sure_goods.setVisibility(View.VISIBLE);
            } else {
                lay_sure_goods.setVisibility(View.GONE);
            }
        }

        isSureGoods(agmentCureEntity.getCourierOrderId());
    }

    @Override
    public void onFailure(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onUpdateSuccess(ResultEntity resultEntity) {//确认收货
        // Only a result of 1 marks the entity as received and hides the confirm layout, but
        // setShowComment runs on every response.
        if (resultEntity.getResult() == 1) {
            showToast("操作成功");
            agmentCureEntity.setIsReceive(1);
            lay_sure_goods.setVisibility(View.GONE);
        }
        setShowComment();
    }

    @Override
    public void onCancelOrderSuccess(ResultEntity resultEntity) {
        // Any nonzero result disables the title action and closes the screen; a result of 0 leaves
        // the screen unchanged.
        if (resultEntity.getResult() != 0) {
            //取消订单
            titleBar.setRightTextContent("订单已取消");
            titleBar.getRightText().setClickable(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.line));
            showToast("已提交取消订单’等待审核");
            finish();
        }
    }

    @Override
    public void onCollectPostSuccess(long id) {
        // The returned id becomes the new favId: 0 after a cancel, or the new favourite's id after
        // an add, so the next click chooses the matching request.
        if (id == 0) {
            showToast("取消收藏成功");
            txt_collectv.setTextColor(getResources().getColor(R.color.sub_content));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart, 0, 0);
        } else {
            showToast("收藏成功");
            txt_collectv.setTextColor(getResources().getColor(R.color.blue_nor));
            txt_collectv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heart_pre, 0, 0);
        }
        agmentCureEntity.setFavId(id);
    }


    /**
     * 提交评论
     */
    @Override
    public void submitPost() {
        // A non-empty videoUrl is sent alone. Otherwise the non-null photo URLs are joined with
        // commas, so photos a and b give "a,b" and an empty list gives "".
        String content = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            content = videoUrl;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (ChoosePhotoEntity entity : photoChooseList) {
                if (entity != null) {
                    if (stringBuilder.length() > 0) stringBuilder.append(",");
                    stringBuilder.append(entity.getUrl());
                }
            }
            content = stringBuilder.toString();
        }
        // The shop id, the trimmed comment text, the media string, the score as text and the order
        // id go to the presenter.
        presenter.submitPostRequest(agmentCureEntity.getShopId(), content_edit.getText().toString().trim(), content, score_ping + "", String.valueOf(agmentCureEntity.getOrderId()));
    }
}
