/*
 * Drives the "me" tab: a fragment that shows the signed-in user's profile, sign-in state, two
 * banner images, mall membership tier, an order-shortcut grid and a personal feature grid, all
 * filled from a HomePageEntity the MePresenter fetches. onViewCreated creates the presenter,
 * registers with EventBus, starts a request and shows the refresh spinner; the presenter answers
 * through the MeContract.View callbacks, where onSuccess fills the views and stops the spinner and
 * onFailure only stops it and shows the error. Pull-to-refresh, every onResume and an EventBus
 * AllRefreshEntity event all lead back to the same request. Clicks go through onClick or the two
 * grid item listeners and mostly just start other activities. The last result is kept in
 * homePageEntity, which stays null until the first success, so click handlers that read it check
 * for null first.
 */
package com.brinevik.xyb.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.entity.HomePageEntity;
import com.brinevik.xyb.entity.MeFragmenItemEntity;
import com.brinevik.xyb.entity.OrderInfo;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.ShippingListAddressActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.brinevik.xyb.ui.mall.BackActivity;
import com.brinevik.xyb.ui.mall.MallFeedBackActivity;
import com.brinevik.xyb.ui.me.adapter.MeFragmentGridViewAdapter;
import com.brinevik.xyb.ui.me.contract.MeContract;
import com.brinevik.xyb.ui.me.presenter.MePresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMeFragment extends BaseFragment<MePresenter> implements MeContract.View {
    /**
     * adapter backs the order grid (mList2) and adapter1 the personal grid (mList1); both are
     * fields because onSuccess later pushes order data into adapter and calls notifyDataSetChanged
     * on adapter1 after inserting or removing the audit entry.
     */
    private MeFragmentGridViewAdapter adapter, adapter1;
    private ImageView medalImg, one_adv, two_adv, img_diamond, img_platinum, img_gold, img_ordinary, img_mallGrade, authImg, identityImg, svip_btn;
    private TextView nameText, level_txt, introduceText, signature_text, txt_name, sign_btn, txt_growthValue;
    private RoundImageView avatarImg;
    private ImageButton moreImg;
    /**
     * Copy of getCheckPost from the last successful load; the value 1 is the case in which the
     * audit entry is put into the personal grid.
     */
    private int isCheck = 0;
    private EditText contentEdit;
    private ScrollView scrollView;
    private LinearLayout.LayoutParams introduceDefultParams, signatureDefultParams, introduceWorpParams, signatureWorpParams;
    private RelativeLayout re_allOrder, lay_update;
    /**
     * mList backs mGeneral, mList1 the personal feature grid (mMyInfo) and mList2 the order grid
     * (gridview_order); the order grid listener works by position, so mList2's order is part of
     * its contract.
     */
    private List<MeFragmenItemEntity> mList, mList1, mList2;
    private CustomerGridView gridview_order, mGeneral, mMyInfo;
    /**
     * Collapsed state is false; expand() flips it before acting, so the first call expands.
     */
    private boolean isExpand = false;
    private String aboutUrlSuccess;
    /**
     * Null until onSuccess first runs; dataIsNull and the banner click cases test it before use.
     */
    private HomePageEntity homePageEntity;

    /**
     * 用户资料尚未获取到时，提示获取信息失败并重新刷新
     */
    private void dataIsNull() {
        // Only acts when no profile has arrived yet; it shows the spinner and a toast but does not
        // stop the caller, so navigation that follows still happens.
        if (homePageEntity == null) {
            loadLayout.setRefreshing(true);
            showToast("获取信息失败,请稍后再试");
        }
    }

    /**
     * Each call flips between two states: expanded lets signature and introduction grow to 5
     * lines, collapsed limits them to 2 and 1. The arrow button is rotated by 180 degrees in the
     * matching direction over 350 ms, so the arrow direction only stays in step with the text if
     * calls alternate; onAddTagSuccess also calls it, which flips the state from wherever it is.
     */
    private void expand() {
        isExpand = !isExpand;
        if (isExpand) {
            signature_text.setMaxLines(5);
            introduceText.setMaxLines(5);
            // Pivot at 0.5 of the view's own width and height rotates the arrow around its centre;
            // setFillAfter keeps the final angle after the animation ends, otherwise the arrow
            // would snap back.
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            moreImg.startAnimation(animation);
        } else {
            signature_text.setMaxLines(2);
            introduceText.setMaxLines(1);
            RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(350);
            animation.setFillAfter(true);
            moreImg.startAnimation(animation);
        }
    }

    private int introMaxLines;

    /**
     * Delays by 100 ms on a Handler bound to the calling thread's looper, then clears focus, asks
     * the InputMethodManager to hide the keyboard for the edit field's window and hides the scroll
     * view that holds the editor.
     */
    private void hideInput() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.clearFocus();
                InputMethodManager manager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
                scrollView.setVisibility(View.GONE);
            }
        }, 100);
    }

    /**
     * Pull-to-refresh container; initView sets its listener and turns load-more off. The spinner
     * is switched on when a request starts and off in onSuccess and onFailure.
     */
    public SwipeToLoadLayout loadLayout;

    /**
     * A pull gesture reloads the profile; the answer comes back through onSuccess or onFailure,
     * which end the refresh. presenter must already exist, which onViewCreated ensures.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.homePageRequest();
        }
    };

    /**
     * 求助审核入口，仅在有审核权限时显示
     */
    private MeFragmenItemEntity CheckPostBean = new MeFragmenItemEntity(R.drawable.audit, "求助审核");

    /**
     * Builds the item lists and attaches adapters, so the grid views must already be found;
     * initView calls it only after its findViewById calls.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList1 = new ArrayList<>();
        mList2 = new ArrayList<>();

        mList1.add(new MeFragmenItemEntity(R.drawable.me_post, "我的帖子"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_collection, "我的收藏"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_follow, "我的关注"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_invitation, "邀请好友"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_opinion, "意见反馈"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_recruit, "我的招聘"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_idle, "我的闲置"));
        mList1.add(new MeFragmenItemEntity(R.drawable.me_turn, "我的转让"));
        mList1.add(new MeFragmenItemEntity(R.drawable.dynamic, "我的动态"));
        mList1.add(new MeFragmenItemEntity(R.drawable.thestoremanagement, "店铺信息"));

        // Settings is kept last on purpose: onSuccess inserts the audit entry at size() - 1, which
        // lands just before it.
        mList1.add(new MeFragmenItemEntity(R.drawable.me_set_up, "设置"));

        // Index matters here: the order grid listener maps positions 0 to 7 to these eight
        // entries, so inserting or reordering items shifts every action after it.
        mList2.add(new MeFragmenItemEntity(R.drawable.me_1, "待付款"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_2, "待发货"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_3, "待收货"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_4, "待评价"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_5, "联系客服"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_7, "优惠券"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_8, "收藏"));
        mList2.add(new MeFragmenItemEntity(R.drawable.me_9, "地址管理"));
        // adapter is kept so onSuccess can hand it the mall OrderInfo.
        adapter = new MeFragmentGridViewAdapter(mList2, getContext());
        gridview_order.setAdapter(adapter);
        mGeneral.setAdapter(new MeFragmentGridViewAdapter(mList, getContext()));
        adapter1 = new MeFragmentGridViewAdapter(mList1, getContext());
        mMyInfo.setAdapter(adapter1);
    }

    /**
     * Reached from the default branch of onClick. The cancel button opens a second dialog that
     * lets the user choose personal or company authentication; the confirm button only dismisses
     * this one. The isFinishing check keeps a dialog from being shown on an activity that is
     * already closing.
     */
    public void showDialogFial() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_fail);
        ImageView ico_success = (ImageView) dialog.findViewById(R.id.img_ico);
        TextView txt_bind = (TextView) dialog.findViewById(R.id.txt_status);
        TextView txt_argee = (TextView) dialog.findViewById(R.id.txt_content);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local dialog shadows the outer one, so the outer dialog is not dismissed by
                // the cancel button.
                SelectAuthDialog dialog = new SelectAuthDialog(getActivity(), new SelectAuthDialog.OnClickListener() {
                    @Override
                    public void onClickPersonage() {
                        startActivity(new Intent(getActivity(), AuthActivity.class));
                    }

                    @Override
                    public void onClickCompany() {
                        startActivity(new Intent(getActivity(), CompanyAuthActivity.class));
                    }
                });
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            }

        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Generic one-button notice: the caller supplies title, body text and icon resource, and the
     * confirm text only dismisses it. Same isFinishing guard as above.
     */
    public void showDialog_Status(String title, String content, int drawableId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.getWindow().setContentView(R.layout.dialog_status);
        ImageView img_ico = (ImageView) dialog.findViewById(R.id.img_ico);
        TextView txt_status = (TextView) dialog.findViewById(R.id.txt_status);
        TextView txt_content = (TextView) dialog.findViewById(R.id.txt_content);
        TextView txt_sure = (TextView) dialog.findViewById(R.id.txt_sure);
        txt_status.setText(title);
        txt_content.setText(content);
        img_ico.setImageResource(drawableId);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The fragment itself is the click listener for eight views, so onClick's switch on view id
     * decides what each does. The personal grid is dispatched by item name instead of position,
     * because the audit entry can be inserted into the middle of mList1 and shift positions.
     */
    @Override
    public void bindEvent() {
        svip_btn.setOnClickListener(this);
        one_adv.setOnClickListener(this);
        two_adv.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        lay_update.setOnClickListener(this);
        re_allOrder.setOnClickListener(this);
        sign_btn.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        mMyInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Dispatch uses the item's display text, which must match the strings in initData
                // exactly; a name with no case does nothing.
                switch (mList1.get(i).getName()) {
                    case "我的帖子":
                        intent.setClass(getActivity(), MyPostActivity.class);
                        startActivity(intent);
                        break;
                    case "我的收藏":
                        intent.setClass(getActivity(), NewCollectActivity.class);
                        intent.putExtra("title", "我的收藏");
                        startActivity(intent);
                        break;
                    case "关于洗衣宝":
                        // The app version from AppUtils is appended as the v query parameter of
                        // the page opened in the in-app web view.
                        String aboutUrl = "http://www.vendor.example/web/yt/v/index.html?v=" + AppUtils.getAppVersion(getActivity());
                        AppUtils.toWebViewActivity(getContext(), getString(R.string.about_us), aboutUrl);
                        break;
                    case "我的招聘":
                        intent.setClass(getActivity(), MyRecruit_Activity.class);
                        // The user id for these screens comes from the application singleton, not
                        // from homePageEntity, so these entries work before the profile has
                        // loaded.
                        intent.putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        intent.putExtra("title", "我的招聘");
                        startActivity(intent);
                        break;
                    case "我的闲置":
                        intent.setClass(getActivity(), MyIdleActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        intent.putExtra("title", "我的闲置");
                        startActivity(intent);
                        break;
                    case "我的动态":

                        intent.setClass(getActivity(), WashFriendsCircleActivity.class).putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        startActivity(intent);
                        break;
                    case "我的转让":
                        intent.setClass(getActivity(), MyEquipmentTransgerActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        intent.putExtra("title", "我的转让");
                        startActivity(intent);
                        break;
                    case "邀请好友":
                        intent.setClass(getActivity(), InvitationIndexActivity.class);
                        startActivity(intent);
                        break;
                    case "代言人":
                        intent.setClass(getActivity(), SpokesmanActivity.class);
                        startActivity(intent);
                        break;
                    case "店铺信息":
                        intent.setClass(getActivity(), InputShopInfoActivity.class);
                        intent.putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        intent.putExtra("title", "店铺信息");
                        startActivity(intent);
                        break;
                    case "意见反馈":
                        intent.setClass(getActivity(), MallFeedBackActivity.class);
                        startActivity(intent);
                        break;
                    case "我的关注":

                        // Shows a toast and the spinner if the profile is missing, then opens the
                        // followed-users list regardless; type 0 is passed with the list title.
                        dataIsNull();
                        intent = new Intent(getActivity(), UserListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", "我关注的人");
                        intent.putExtra("user_id", XYBApplication.getInstance().getUserId_2());
                        startActivity(intent);
                        break;
                    case "设置":
                        intent.setClass(getActivity(), SettingActivity.class);
                        startActivity(intent);
                        break;
                    case "求助审核":
                        intent.setClass(getActivity(), PostCheckActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Order grid dispatch by position: 0 to 3 open the order list with order_status 1 to 4
        // (awaiting payment, shipping, receipt, review), 4 opens customer service through
        // BackActivity.creat with 2, 5 coupons, 6 mall favourites and 7 the address list. The
        // all-orders header uses order_status 0.
        gridview_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cases 5 and 6 use this intent; the others build their own.
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 1));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 2));

                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 3));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 4));
                        break;
                    case 4:
                        BackActivity.creat(getContext(), 2);
                        break;
                    case 5:
                        intent.setClass(getActivity(), CouponListActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(getActivity(), MallCollectionActivity.class);
                        startActivity(intent);
                        break;

                    case 7:
                        startActivity(new Intent(getActivity(), ShippingListAddressActivity.class));
                        break;
                }
            }
        });
    }


    /**
     * Looks up every view from the inflated layout, then wires the refresh listener, builds the
     * grids and shows the top bar. initData must stay after the grid lookups because it calls
     * setAdapter on them.
     */
    @Override
    public void initView(View rootView) {
        txt_name = (TextView) rootView.findViewById(R.id.txt_name);
        one_adv = (ImageView) rootView.findViewById(R.id.one_adv);
        two_adv = (ImageView) rootView.findViewById(R.id.two_adv);
        loadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        avatarImg = (RoundImageView) rootView.findViewById(R.id.avatar_img);
        nameText = (TextView) rootView.findViewById(R.id.name_text);
        authImg = (ImageView) rootView.findViewById(R.id.auth_img);
        identityImg = (ImageView) rootView.findViewById(R.id.identity_img);
        medalImg = (ImageView) rootView.findViewById(R.id.medal_img);
        level_txt = (TextView) rootView.findViewById(R.id.level_txt);
        introduceText = (TextView) rootView.findViewById(R.id.introduce_text);
        signature_text = (TextView) rootView.findViewById(R.id.signature_text);
        moreImg = (ImageButton) rootView.findViewById(R.id.more_img);
        lay_update = (RelativeLayout) rootView.findViewById(R.id.lay_update);
        re_allOrder = (RelativeLayout) rootView.findViewById(R.id.re_allOrder);
        gridview_order = (CustomerGridView) rootView.findViewById(R.id.gridview_order);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        contentEdit = (EditText) rootView.findViewById(R.id.content_edit);
        sign_btn = (TextView) rootView.findViewById(R.id.sign_btn);

        mGeneral = (CustomerGridView) rootView.findViewById(R.id.fragment_gridview_general);
        mMyInfo = (CustomerGridView) rootView.findViewById(R.id.fragment_gridview_my);
        svip_btn = (ImageView) rootView.findViewById(R.id.svip_btn);
        img_ordinary = (ImageView) rootView.findViewById(R.id.img_ordinary);
        img_gold = (ImageView) rootView.findViewById(R.id.img_gold);
        img_platinum = (ImageView) rootView.findViewById(R.id.img_platinum);
        img_diamond = (ImageView) rootView.findViewById(R.id.img_diamond);
        txt_growthValue = (TextView) rootView.findViewById(R.id.txt_growthValue);
        img_mallGrade = (ImageView) rootView.findViewById(R.id.img_mallGrade);

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setLoadMoreEnabled(false);
        initData();
        showTop();
    }

    /**
     * The top bar belongs to the host activity, so it is shown only on KITKAT or newer and only
     * when the host's simple class name is MainActivity, which makes the cast safe. It runs from
     * initView and again whenever the fragment is unhidden, so the bar comes back when switching
     * to this tab.
     */
    private void showTop() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (null == mainActivity) {
                return;
            }
            mainActivity.getTop_view().setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers this on the main thread. Events that arrive while the fragment is not
     * added are dropped, and only a true refresh flag shows the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(AllRefreshEntity isRefresh) {
        if (!isAdded()) {
            return;
        }
        if (isRefresh.isRefresh()) {
            loadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showTop();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onViewCreated, so the bus stops calling setRefresh on this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Ignores a null result and results that arrive after the fragment is detached, since the
     * views and context are needed below. It then stores the entity, stops the spinner, updates
     * the audit entry, avatar, sign-in button, nickname, order counts, both banners and the
     * membership block, and saves the phone number.
     */
    @Override
    public void onSuccess(HomePageEntity homePage) {
        if (homePage == null) {
            return;
        }
        if (!this.isAdded()) {
            return;
        }
        this.homePageEntity = homePage;
        isCheck = this.homePageEntity.getCheckPost();
        loadLayout.setRefreshing(false);
        // Removing before the optional add keeps repeated refreshes from adding the audit entry
        // twice; removing an entry that is not there leaves the list unchanged. Example: with 11
        // items and settings at index 10, add(10, ...) puts the audit entry at 10 and pushes
        // settings to 11.
        mList1.remove(CheckPostBean);
        if (homePage.getCheckPost() == 1) {
            mList1.add(mList1.size() - 1, CheckPostBean);
        }
        adapter1.notifyDataSetChanged();

        // The avatar only changes for a non-empty URL; otherwise the previous image stays.
        if (!TextUtils.isEmpty(homePage.getAvatar())) {
            ImageUtil.loadAvatar(getActivity(), homePage.getAvatar(), 56, avatarImg, R.drawable.avatar_boys_default);
        }
        // Only moves the button into the signed state; nothing in this class turns it back on.
        if (this.homePageEntity.getIsSign() == 1) {
            sign_btn.setText("已签到");
            sign_btn.setEnabled(false);
        }
        txt_name.setText(homePage.getNickName());
        OrderInfo orderInfo = homePage.getMall();
        adapter.setData(orderInfo);

        // Target width is the screen width minus twice the 10 dp value from dip2px. Example: a
        // 1080 px wide screen with dip2px returning 30 gives 1080 - 60 = 1020 px for the thumbnail
        // request.
        String url = AppUtils.getThumbnailUrlOnlyWidth(homePage.getOneH5().getPic(), AppUtils.getDisplayInfo(getContext()).widthPixels - (AppUtils.dip2px(getContext(), 10) * 2));
        if (!TextUtils.isEmpty(url)) {
            // 图片地址未变化时不重复加载
            String tag = url.equalsIgnoreCase(one_adv.getTag() == null ? "" : (String) one_adv.getTag()) ? "" : url;
            // The view's tag holds the last URL that loaded successfully, so Glide is only called
            // when the URL differs; a failed load never sets the tag, so the same URL is retried
            // on the next refresh.
            if (!TextUtils.isEmpty(tag)) {
                Glide.with(getContext())
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stretches the view to the full banner width and sets its height
                                // to the drawable's intrinsic height. Returning false lets Glide
                                // still put the image into the view.
                                ViewGroup.LayoutParams layoutParams = one_adv.getLayoutParams();
                                layoutParams.width = AppUtils.getDisplayInfo(getContext()).widthPixels - (AppUtils.dip2px(getContext(), 10) * 2);
                                layoutParams.height = resource.getIntrinsicHeight();
                                one_adv.setLayoutParams(layoutParams);
                                one_adv.setTag(url);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure in its normal way;
                                // the view keeps its previous tag and size.
                                return false;
                            }

                        }).into(one_adv);
            }
            // Made visible even when the load was skipped, because an unchanged URL means the
            // earlier image is still in the view.
            one_adv.setVisibility(View.VISIBLE);
        } else {
            one_adv.setVisibility(View.GONE);
        }
        // Second banner follows the same steps as the first: same width rule, same tag check, same
        // resize on success.
        String url2 = AppUtils.getThumbnailUrlOnlyWidth(homePage.getTwoH5().getPic(), AppUtils.getDisplayInfo(getContext()).widthPixels - (AppUtils.dip2px(getContext(), 10) * 2));
        if (!TextUtils.isEmpty(url2)) {
            String tag = url2.equalsIgnoreCase(two_adv.getTag() == null ? "" : (String) two_adv.getTag()) ? "" : url2;
            if (!TextUtils.isEmpty(tag)) {
                Glide.with(getContext())
                        .load(url2)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ViewGroup.LayoutParams layoutParams = two_adv.getLayoutParams();
                                layoutParams.width = AppUtils.getDisplayInfo(getContext()).widthPixels - (AppUtils.dip2px(getContext(), 10) * 2);
                                layoutParams.height = resource.getIntrinsicHeight();
                                two_adv.setLayoutParams(layoutParams);
                                two_adv.setTag(url2);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                        }).into(two_adv);
            }
            two_adv.setVisibility(View.VISIBLE);
        } else {
            two_adv.setVisibility(View.GONE);
        }
        // The mobile number is cached in shared preferences under "phone" on every successful
        // load.
        setVipData(homePage);
        SharedPreferenceUtils.putString("phone", homePage.getMobile(), getActivity());
    }

    /**
     * Shows the growth value and renders the four mall tiers as a progress row: the current tier
     * and every lower one get the filled icon, the higher ones the empty icon. Example: a gold
     * member lights ordinary and gold, while platinum and diamond stay empty. A non-empty name
     * that matches none of the four leaves the icons as they were, with the badge visible; an
     * empty name empties all four and hides the badge.
     */
    private void setVipData(HomePageEntity homePageEntity) {
        txt_growthValue.setText("成长值：" + homePageEntity.getVipGrowth());
        if (!TextUtils.isEmpty(homePageEntity.getMallVipName())) {
            img_mallGrade.setVisibility(View.VISIBLE);
            if ("普通会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.regularmembers);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule_un);
                img_platinum.setImageResource(R.drawable.classschedule_un);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("黄金会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.goldmembership);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule_un);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("铂金会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.platinummembers);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule);
                img_diamond.setImageResource(R.drawable.classschedule_un);
            } else if ("钻石会员".equals(homePageEntity.getMallVipName())) {
                img_mallGrade.setImageResource(R.drawable.diamondmembership);
                img_ordinary.setImageResource(R.drawable.classschedule);
                img_gold.setImageResource(R.drawable.classschedule);
                img_platinum.setImageResource(R.drawable.classschedule);
                img_diamond.setImageResource(R.drawable.classschedule);
            }

        } else {
            img_ordinary.setImageResource(R.drawable.classschedule_un);
            img_gold.setImageResource(R.drawable.classschedule_un);
            img_platinum.setImageResource(R.drawable.classschedule_un);
            img_diamond.setImageResource(R.drawable.classschedule_un);
            img_mallGrade.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the refresh spinner and shows the presenter's error text; the views keep the data from
     * the last success.
     */
    @Override
    public void onFailure(String error) {
        loadLayout.setRefreshing(false);
        showToast(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so data changed in the activities this screen opens shows up
        // when the user comes back.
        presenter.homePageRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is created here, so the refresh listener, onResume and click handlers rely on
        // this having run. The spinner call below assumes initView has already assigned
        // loadLayout.
        createPresenter(new MePresenter(this));
        presenter.getAboutUrl();
        EventBus.getDefault().register(this);
        presenter.homePageRequest();
        loadLayout.setRefreshing(true);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_new_me;
    }

    /**
     * Dispatches the views registered in bindEvent by id; avatar and the update row share one
     * target. Any id without its own case falls to the default, which shows the
     * authentication-failure dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.svip_btn:
                //跳转VIP页面
                startActivity(new Intent(getActivity(), MemberCentreActivity.class));
                break;
            case R.id.more_img:
                expand();
                break;
            case R.id.avatar_img://头像
            case R.id.lay_update:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.re_allOrder: //全部订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("order_status", 0));
                break;
            case R.id.sign_btn: //签到
                presenter.sign();

                break;
            case R.id.invite_layout: //邀请好友
                startActivity(new Intent(getActivity(), InvitationIndexActivity.class));
                break;
            case R.id.one_adv:
                // Banner taps do nothing until a profile is loaded and the banner has a picture,
                // matching when onSuccess shows it.
                if (homePageEntity == null || homePageEntity.getOneH5() == null || TextUtils.isEmpty(homePageEntity.getOneH5().getPic())) {
                    break;
                }
                AppUtils.toAdv(getContext(), homePageEntity.getOneH5());
                break;
            case R.id.two_adv:
                if (homePageEntity == null || homePageEntity.getTwoH5() == null || TextUtils.isEmpty(homePageEntity.getTwoH5().getPic())) {
                    break;
                }
                AppUtils.toAdv(getContext(), homePageEntity.getTwoH5());
                break;
            default:
                showDialogFial();
        }
    }

    /**
     * Shows the server message and puts the button into the same signed state onSuccess uses,
     * without waiting for a reload.
     */
    @Override
    public void onSginSuccess(String msg, int score) {
        showToast(msg);
        try {
            homePageEntity.getPerScores();
        } catch (Exception e) {
        }
        sign_btn.setText("已签到");
        sign_btn.setEnabled(false);
    }

    /**
     * After a tag is added the text area is toggled, the keyboard is hidden after its 100 ms delay
     * and the profile is reloaded so the new tag appears.
     */
    @Override
    public void onAddTagSuccess(long id) {
        showToast("添加标签成功");
        expand();
        hideInput();
        presenter.homePageRequest();
    }

    @Override
    public void onGetAbotuUrlSuccess(String url) {
        // Keeps the URL the presenter fetched on onViewCreated.
        aboutUrlSuccess = url;
    }

    @Override
    public void onNetFailure(String msg) {

    }
}
