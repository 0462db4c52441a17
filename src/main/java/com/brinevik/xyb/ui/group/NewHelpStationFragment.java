/*
 * Drives a help-forum home screen: a collapsing header with banners, icon grids, a countdown and
 * notice bars sits above a paged, pull-to-refresh list of help posts that can be filtered by tab
 * and by tag. initView binds the views and bindEvent wires the listeners; onViewCreated then
 * creates the presenter, registers with EventBus and starts the first refresh, and results come
 * back through the NewCommentContract.View callbacks. The fields pageNo, tab_position, tagId,
 * userId and isEssence form the current query, and both the list requests and the
 * refresh/load-more completion read them. EventBus events from push bundles, logins and other
 * screens change these fields or call autoRefresh. After the update check, the startup dialogs run
 * one after another through dismiss listeners.
 */
package com.brinevik.xyb.ui.group;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.HelpStationDataTypeEntity;
import com.brinevik.xyb.entity.IsGoneEntity;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.NewHomeInfoBean;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.PostTagEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ResultBooleanEntity;
import com.brinevik.xyb.entity.SearchBannerEntity;
import com.brinevik.xyb.entity.UpdateInfoEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.agentcure.AgreementWebActivity;
import com.brinevik.xyb.ui.find.bean.ReceiverEntity;
import com.brinevik.xyb.ui.find.defects.DefectsListActivity;
import com.brinevik.xyb.ui.find.electronicbill.ElectronicBillActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.find.electronicbill.WebDetailElectronicActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.find.material.MaterialListActivity;
import com.brinevik.xyb.ui.find.recruit.EquipmentTransferActivity;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.find.recruit.Recruit_Activity;
import com.brinevik.xyb.ui.group.adapter.NewHelpAdapter;
import com.brinevik.xyb.ui.group.adapter.NewHelpItemAdapter;
import com.brinevik.xyb.ui.group.adapter.NewHomeRecyclerAdapter;
import com.brinevik.xyb.ui.group.contract.NewCommentContract;
import com.brinevik.xyb.ui.group.presenter.NewHelpPresenter;
import com.brinevik.xyb.ui.mall.BackActivity;
import com.brinevik.xyb.ui.mall.MallClassifyListActivity;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.NewMessageListAcitivity;
import com.brinevik.xyb.ui.shopping.bean.NewNoReadMessageBean;
import com.brinevik.xyb.ui.shopping.util.TimeUtil;
import com.brinevik.xyb.updat.UpdateService;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.BadgeViewControl;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.popmenu.MenuItem;
import com.brinevik.xyb.web.NewWebActivity;
import com.brinevik.xyb.widget.dialog.UpdateDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHelpStationFragment extends BaseFragment<NewHelpPresenter> implements NewCommentContract.View {
    private static final String TAG = "NewHelpStationFragment";
    /**
     * True while the list is unfiltered (tab 0, or a tag id of -1 from getTypeChange); getPosstH5
     * shows its promo image only while this holds.
     */
    private boolean isFirstTab = true;
    private NewHelpItemAdapter adapter;
    /**
     * Page of the post list being asked for; 1 means a fresh load, and both setAdapter and
     * refreshComplete use it to choose between replacing and appending.
     */
    private int pageNo = 1;
    private ImageView mImg;
    private AppBarLayout appBarLayout;
    private BadgeViewControl badgeViewControl;
    private ImageView has_message;
    private TextView mTxtType;
    private TextView mTxtType1;
    private ImageView mLayAble1;
    private RelativeLayout two_head;
    private Banner mBanner2;
    private TextView mTxtContent1;
    private TextView time_1, time_2, time_3, time_4, time_5, time_6;
    private LinearLayout mLinError;
    private TextView mTxtContent2;
    private ImageView mImgTry;
    private ImageView mRvBg;
    private TextView mLaySeeting1;
    private View view_top;
    private View top_view;
    private TextView mText;
    private LinearLayout newMessag;
    private RelativeLayout mLayLin4;
    private RelativeLayout mLayLin42;
    /**
     * Active tab index (0, 1 or 2), set only by tabSelect; on tab 1 setAdapter puts new-reply
     * posts in front, and on tab 2 a refresh calls getselectionList instead of postListRequest.
     */
    private int tab_position = 0;
    private LinearLayout postImg;
    private RelativeLayout search;
    private View view_img1, view_img2, view_img3, view_img4, view_img5, view_img6, view_img7, view_img8, view_img10, view_img9, view_img11;
    private ImageView mLayClose;
    private ImageView mLayClose1;
    private RecyclerView mRvList;
    private TextView mLaySeeting;
    private RelativeLayout one_head;
    private RelativeLayout mLayHomeNotice1;
    private RelativeLayout mLayHomeNotice;
    private ImageView mLayAble;
    private RelativeLayout mReHelp;
    private UpdateDialog updateDialog;
    private TabLayout mTablayout1;
    private RelativeLayout mView9;
    private Disposable subscribe;
    private View mLayLin3;
    private View mLayLin32;
    private RelativeLayout mReSearch;
    private ImageView img_top1, img_top2;
    private RelativeLayout mView;
    private Banner mBanner;
    private ImageView mImageView;
    private RelativeLayout mView10;
    private LinearLayout newMessag1;
    private ImageView layout_h5;
    private TextView mView20;
    private TextView mView30;
    /**
     * Set by getNewPeopleRedDialog; showNewPeopleRed returns at once while it is false.
     */
    private boolean isShowNewPeopleRed;
    /**
     * Guards the H5 dialog's dismiss listener so showNewPeopleRed is reached at most once per
     * showH5Dialoge call.
     */
    boolean isShow;
    private RecyclerView mRecycle;
    private TextView mCustomer;
    private RelativeLayout to_customer;
    private SmartRefreshLayout mSmartRefreshLayout;
    private  TabLayout mTablayout;
    private ArrayList<SearchBannerEntity> strings;

    /**
     * tagId, userId and isEssence are sent with every postListRequest; tabSelect and the filter
     * events set them back to -1 to drop a filter, userId holds the user's id only on tab 1, and
     * isEssence is 1 only on tab 2.
     */
    public long tagId = -1L;
    private long userId = -1L;
    private int isEssence = -1;
    /**
     * Dialog data stored by getNewPeopleRedDialog and read later by showNewPeopleRed; in
     * showH5Dialoge the parameter of the same name hides this field.
     */
    private HttpDialogBean bean;

    /**
     * Bell animations of the two new-message icons; initView casts the icons' drawables, so those
     * images must be AnimationDrawables.
     */
    private AnimationDrawable drawable, drawable1;
    /**
     * Fades the search bar and top_view from transparent to white as the header scrolls, and shows
     * two_head once the scroll passes a computed point; onBannerSuccess attaches it only while a
     * top banner has items.
     */
    AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        // Scroll distance at which two_head appears; 0 until the first callback in which the views
        // have been laid out, then computed once and kept.
        int top;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Before layout one_head and search report 0, so the value waits until both are
            // measured; it is the head's top minus the search bar height and the title height.
            if (top == 0 && one_head.getTop() != 0 && search.getHeight() != 0) {
                top = one_head.getTop() - search.getHeight() - AppUtils.getTitleHeight(getContext());
            }
            // The offset is 0 when fully expanded and goes negative while collapsing, so its
            // absolute value is the distance scrolled.
            int a = Math.abs(i);
            // When a equals top neither branch runs and two_head keeps its visibility.
            if (top > a) {
                two_head.setVisibility(View.GONE);
            } else if (top < a) {
                two_head.setVisibility(View.VISIBLE);
            }
            // Within the first 300 px the alpha grows with the scroll, as a/3 runs from 0 to 99.
            // For an offset of -150, a becomes 50 and the string is #50ffffff, white with alpha
            // 0x50 (80 of 255), because the decimal digits are read as hex.
            if (a < 300) {
                a = a / 3;
                if (a >= 10) {
                    search.setBackgroundColor(Color.parseColor("#" + a + "ffffff"));
                    top_view.setBackgroundColor(Color.parseColor("#" + a + "ffffff"));
                } else {
                    search.setBackgroundResource(R.color.transparent);
                    top_view.setBackgroundResource(R.color.transparent);
                }
            } else {
                // Beyond 300 px both bars are fully opaque white.
                search.setBackgroundResource(R.color.white);
                top_view.setBackgroundResource(R.color.white);
            }
        }
    };
    private List<PostTagEntity> tagList = new ArrayList<>();
    /**
     * Start date stored by indexSuccess and passed to the day-special screen when img1 is tapped.
     */
    private String beginDate;


    @Override
    public int setContentView() {
        return R.layout.fragment_new_help;
    }

    @Override
    public void initView(View inflate) {
        // Binds every view by id, sends the registered clicks to onClick, and builds two tab
        // layouts with identical tabs that tabSelect keeps on the same position.
        img_top1 = inflate.findViewById(R.id.img_top1);
        img_top2 = inflate.findViewById(R.id.img_top2);
        view_img1 = inflate.findViewById(R.id.view_img1);
        view_img2 = inflate.findViewById(R.id.view_img2);
        view_img3 = inflate.findViewById(R.id.view_img3);
        view_img4 = inflate.findViewById(R.id.view_img4);
        view_img5 = inflate.findViewById(R.id.view_img5);
        view_img6 = inflate.findViewById(R.id.view_img6);
        view_img7 = inflate.findViewById(R.id.view_img7);
        view_img8 = inflate.findViewById(R.id.view_img8);
        view_img9 = inflate.findViewById(R.id.view_img9);
        view_img10 = inflate.findViewById(R.id.view_img10);
        view_img11 = inflate.findViewById(R.id.view_img11);
        mCustomer = inflate.findViewById(R.id.message_text1);
        to_customer = inflate.findViewById(R.id.to_customer);
        mBanner = inflate.findViewById(R.id.banner);
        mRvList = inflate.findViewById(R.id.top_rv);
        mBanner2 = inflate.findViewById(R.id.banner2);
        mView = inflate.findViewById(R.id.view);
        mView20 = inflate.findViewById(R.id.view20);
        has_message = inflate.findViewById(R.id.lay_has_new_message);
        newMessag = inflate.findViewById(R.id.lay_has_new_message_lin);
        mView9 = inflate.findViewById(R.id.view9);
        mLayLin3 = inflate.findViewById(R.id.lay_lin3);
        mLayAble = inflate.findViewById(R.id.lay_able);
        mTxtType = inflate.findViewById(R.id.txt_type);
        view_top = inflate.findViewById(R.id.view28);
        mTablayout = ((TabLayout) inflate.findViewById(R.id.tablayout));
        mLayLin4 = ((RelativeLayout) inflate.findViewById(R.id.lay_lin4));
        mLaySeeting = inflate.findViewById(R.id.lay_seeting);
        mLayClose = inflate.findViewById(R.id.lay_close);
        mLayHomeNotice = inflate.findViewById(R.id.lay_home_notice);
        layout_h5 = inflate.findViewById(R.id.home_img_h5);
        one_head = inflate.findViewById(R.id.top_head_view);
        appBarLayout = inflate.findViewById(R.id.app_bar);
        mRecycle = inflate.findViewById(R.id.recycle);
        mSmartRefreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
        mImg = inflate.findViewById(R.id.img_);
        mText = inflate.findViewById(R.id.text);
        mReSearch = inflate.findViewById(R.id.re_search);
        mTxtHelp = inflate.findViewById(R.id.txt_help);
        mReHelp = inflate.findViewById(R.id.re_help);
        search = inflate.findViewById(R.id.lay_search);
        mView30 = inflate.findViewById(R.id.view30);
        mImageView = inflate.findViewById(R.id.lay_has_new_message1);
        newMessag1 = inflate.findViewById(R.id.lay_has_new_message_lin1);
        mView10 = inflate.findViewById(R.id.view10);
        mLayLin32 = inflate.findViewById(R.id.lay_lin32);
        mLayAble1 = inflate.findViewById(R.id.lay_able1);
        mTxtType1 = inflate.findViewById(R.id.txt_type1);
        mTablayout1 = ((TabLayout) inflate.findViewById(R.id.tablayout1));
        mLayLin42 = (inflate.findViewById(R.id.lay_lin42));
        mLaySeeting1 = inflate.findViewById(R.id.lay_seeting1);
        mLayClose1 = inflate.findViewById(R.id.lay_close1);
        mLayHomeNotice1 = inflate.findViewById(R.id.lay_home_notice1);
        two_head = inflate.findViewById(R.id.top_head_view1);
        postImg = inflate.findViewById(R.id.post_img);
        mTxtContent1 = inflate.findViewById(R.id.txt_Content1);
        mTxtContent2 = inflate.findViewById(R.id.txt_Content2);
        top_view = inflate.findViewById(R.id.top_view);
        mImgTry = inflate.findViewById(R.id.img_try);
        mLinError = inflate.findViewById(R.id.lin_error);
        mRvBg = inflate.findViewById(R.id.rv_bg);
        time_1 = inflate.findViewById(R.id.time_hour_0);
        time_2 = inflate.findViewById(R.id.time_hour_1);
        time_3 = inflate.findViewById(R.id.time_min_0);
        time_4 = inflate.findViewById(R.id.time_min_1);
        time_5 = inflate.findViewById(R.id.time_sec_0);
        time_6 = inflate.findViewById(R.id.time_sec_1);
        img1 = inflate.findViewById(R.id.img1);
        img2 = inflate.findViewById(R.id.img2);
        img3 = inflate.findViewById(R.id.img3);
        img4 = inflate.findViewById(R.id.img4);
        img5 = inflate.findViewById(R.id.img5);
        img6 = inflate.findViewById(R.id.img6);
        img7 = inflate.findViewById(R.id.img7);
        img8 = inflate.findViewById(R.id.img8);
        mRl = inflate.findViewById(R.id.view16);
        mLaySeeting1.setOnClickListener(this);
        mLaySeeting.setOnClickListener(this);
        newMessag.setOnClickListener(this);
        newMessag1.setOnClickListener(this);
        mReSearch.setOnClickListener(this);
        mReHelp.setOnClickListener(this);
        mLayAble1.setOnClickListener(this);
        mLayAble.setOnClickListener(this);
        postImg.setOnClickListener(this);
        mImgTry.setOnClickListener(this);
        // The casts need AnimationDrawables; setChange and onResume start these, onClick and
        // setGone stop them.
        drawable = (AnimationDrawable) has_message.getDrawable();
        drawable1 = (AnimationDrawable) mImageView.getDrawable();
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each tab's tag equals its position; tabSelect reads the tag as an index into both
        // layouts, so the order must match in mTablayout and mTablayout1.
        mTablayout.addTab(mTablayout.newTab().setText("全部").setTag(0));
        mTablayout.addTab(mTablayout.newTab().setText("我的求助贴").setTag(1));
        mTablayout.addTab(mTablayout.newTab().setText("精选回答").setTag(2));
        badgeViewControl = new BadgeViewControl();
        // The reply badge hangs on tab 1 of each layout, found through getTabView.
        badgeViewControl.remind_main(getActivity(), getTabView(mTablayout));
        mTablayout1.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTablayout1.addTab(mTablayout1.newTab().setText("全部").setTag(0));
        mTablayout1.addTab(mTablayout1.newTab().setText("我的求助贴").setTag(1));
        mTablayout1.addTab(mTablayout1.newTab().setText("精选回答").setTag(2));
        badgeViewControl.remind_header(getActivity(), getTabView(mTablayout1));
        adapter = new NewHelpItemAdapter(getContext());
        mRecycle.setAdapter(adapter);
        newMessag.setOnClickListener(this);

        // top_view gets the height AppUtils.getTitleHeight reports, the same height the offset
        // listener subtracts and onBannerSuccess adds.
        ViewGroup.LayoutParams layoutParams = top_view.getLayoutParams();
        layoutParams.height = AppUtils.getTitleHeight(getContext());
        top_view.setLayoutParams(layoutParams);

        // Fills mCustomer from AppUtils.getCurrentCount; noReadMessageChange repeats this on each
        // NewNoReadMessageBean event.
        AppUtils.getCurrentCount(getContext(), mCustomer);
        to_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BackActivity only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(getActivity())) {
                    BackActivity.creat(getContext(), 2);
                }
            }
        });
    }


    /**
     * Eight function images filled by requestFunActionList, one per list entry from 0 to 7.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8;

    /**
     * 顶部广告 banner
     */
    @Override
    public void onBannerSuccess(final List<HttpDialogBean> list) {
        // With banner items the bars start transparent over the banner and the offset listener
        // fades them in. With a null or empty list the bars are solid white, the listener is
        // removed, and view_top is shown as a spacer 45 dp plus the title height tall, so the
        // content starts below the bars.
        if (list != null && !list.isEmpty()) {
            view_top.setVisibility(View.GONE);
            search.setBackgroundResource(R.color.transparent);
            top_view.setBackgroundResource(R.color.transparent);
            appBarLayout.addOnOffsetChangedListener(listener);
        } else {
            search.setBackgroundResource(R.color.white);
            top_view.setBackgroundResource(R.color.white);
            appBarLayout.removeOnOffsetChangedListener(listener);
            ViewGroup.LayoutParams layoutParams = view_top.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(getContext(), 45) + AppUtils.getTitleHeight(getContext());
            view_top.setLayoutParams(layoutParams);
            view_top.setVisibility(View.VISIBLE);
        }
        // setBanner also hides the banner view when the list is null or empty.
        setBanner(list, mBanner);
    }

    /**
     * Merges one page of posts into the adapter. On tab 1 the new-reply posts are marked isNow and
     * put in front, inserting from the last so their order holds: for [A, B, C] the loop inserts
     * C, then B, then A, giving [A, B, C, ...]. On that path postList must be non-null and allow
     * add.
     */
    private void setAdapter(List<PostEntity> postList, List<PostEntity> newPostList, int count) {
        // count is the server's total, which onSuccess compares with the adapter's item count to
        // turn load-more off.
        adapter.setAllNumber(count);
        if (tab_position == 1 && newPostList != null) {
            for (int i = newPostList.size() - 1; i >= 0; i--) {
                PostEntity postEntity = newPostList.get(i);
                postEntity.setIsNow(true);
                postList.add(0, postEntity);
            }
            // The adapter's now-number counts the front rows marked new; setChange raises it as
            // more posts get a first reply.
            adapter.setNowNumber(newPostList.size());
        }
        // Page 1 replaces the adapter data, any later page appends to it.
        if (pageNo == 1) {
            adapter.setDataList(postList);
        } else {
            adapter.appendList(postList);
        }
    }

    /**
     * 设置Banner
     */
    private void setBanner(final List<HttpDialogBean> list, final Banner banner) {
        // Slide images and click targets share indexes: slide n shows the pic of list entry n and
        // a tap opens that same entry through AppUtils.toAdv.
        if (list != null && !list.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            final List<String> images = new ArrayList<>();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            for (HttpDialogBean entity : list) {
                String pic = entity.getPic();
                images.add(pic);
            }

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    AppUtils.toAdv(getContext(), list.get(position));
                }
            });
            //设置图片加载器
            banner.setImageLoader(new ImageLoaderInterface() {
                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    // Glide loads each slide into the view the banner supplies; both listener
                    // methods return false, so Glide still sets the image itself.
                    Glide.with(context).load((String) path)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into((ImageView) imageView);
                }

                @Override
                public View createImageView(Context context) {
                    return null;
                }
            });
            //设置图片集合
            banner.setImages(images);
            // banner设置方法全部调用完毕时最后调用
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部tab切换回调
     */
    private void tabSelect(TabLayout.Tab tab) {
        // The two layouts mirror each other. If either is not yet on this tab, that one is
        // selected and the method returns, and its own callback re-enters here. Tapping tab 2 in
        // mTablayout1 while mTablayout is on 0 selects tab 2 in mTablayout and returns; the second
        // call finds both on 2 and runs the body once.
        int type = (int) tab.getTag();
        if (mTablayout.getSelectedTabPosition() != type) {
            mTablayout.getTabAt(type).select();
            return;
        } else if (mTablayout1.getSelectedTabPosition() != type) {
            mTablayout1.getTabAt(type).select();
            return;
        }
        // The filters are set per tab below, and the autoRefresh at the end reloads page 1 with
        // them through onRefresh.
        tab_position = type;
        adapter.setTabPost(tab_position);
        isFirstTab = false;
        if (type == 0) {
            isFirstTab = true;
            tagId = -1L;
            isEssence = -1;
            userId = -1L;
        } else if (type == 1) {
            // When AppUtils.toNotLogin returns false the earlier filters are kept, yet the
            // autoRefresh below still runs.
            if (AppUtils.toNotLogin(getContext())) {
                // Stores a preference flag, narrows the list to the current user's posts and hides
                // the reply badges on both tab layouts.
                SharedPreferenceUtils.putBoolean("show_help_prompt", true, getContext());
                tagId = -1L;
                isEssence = -1;
                // The id from getUserId_2 is turned into a long through its string form.
                userId = Long.parseLong(String.valueOf(XYBApplication.getInstance().getUserId_2()));
                badgeViewControl.badge_main.hide();
                badgeViewControl.badge_header.hide();
            }
        } else if (type == 2) {
            // Tab 2 clears the tag and user filters and sets isEssence to 1.
            tagId = -1L;
            userId = -1L;
            isEssence = 1;

        }
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 获取Tab 的小圆点
     */
    public View getTabView(TabLayout tabLayout) {
        View view = null;
        TabLayout.Tab tabAt = tabLayout.getTabAt(1);

        Field mView = null;
        try {
            // Reads TabLayout.Tab's private field "view" by reflection to get the view of tab
            // index 1, where the badge is attached. Returns null if the field does not exist or
            // cannot be read.
            mView = TabLayout.Tab.class.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (mView == null) {
            return null;
        }

        //修改访问修饰符
        mView.setAccessible(true);
        try {
            view = (View) mView.get(tabAt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }


    private void setChange(Bundle bundle) {
        // Handles a push message whose JSON payload sits under the bundle key shown here. A
        // firstReply flag shows the badges and moves each loaded post whose id equals the
        // message's postId to the front, marking it isNow and raising the now-number, unless it is
        // already marked. A secondReply flag sets hasNewMessage and shows and animates both bells.
        // A postId of 0 matches no post, and any other flag does nothing.
        String str = bundle.getString("cn.jpush.android.MESSAGE");
        ReceiverEntity receiverEntity = GsonUtils.gosnUtils().getGson()
                .fromJson(str,
                        ReceiverEntity.class);
        // An empty or missing flag ends the handling.
        if (TextUtils.isEmpty(receiverEntity.getFlag())) {
            return;
        }
        if (receiverEntity.getFlag().equals("firstReply")) {
            badgeViewControl.badge_main.show();
            badgeViewControl.badge_header.show();
            if (adapter != null) {
                List<PostEntity> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (receiverEntity.getPostId() != 0 && data.get(i).getId() == receiverEntity.getPostId()) {
                        PostEntity postEntity = data.get(i);
                        if (!postEntity.getIsNow()) {
                            adapter.setNowNumber(adapter.getNowNumber() + 1);
                            adapter.getData().remove(i);
                            postEntity.setIsNow(true);
                            adapter.getData().add(0, postEntity);
                        }
                    }
                }
                // One full notify covers both the moved rows and the changed now-number.
                adapter.notifyDataSetChanged();
            }
        } else if (receiverEntity.getFlag().equals("secondReply")) {
            hasNewMessage = true;
            newMessag.setVisibility(View.VISIBLE);
            newMessag1.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            has_message.setVisibility(View.VISIBLE);
            drawable.start();
            drawable1.start();
        }
    }

    /**
     * Tag menu built from the first successful list response, with an entry for id -1 in front;
     * both type labels open it as a popup.
     */
    private List<MenuItem> list_type;

    private void showTop() {
        // On API 19 and above hides MainActivity's top view; the cast and call sit in a try, so
        // any exception, such as a host that is not MainActivity, is only printed.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ((MainActivity) getActivity()).getTop_view().setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private TextView mTxtHelp;
    /**
     * At most one timer is kept here: indexSuccess cancels the old one before startCountdown makes
     * a new one, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void bindEvent() {
        // Both tab layouts share one rule: tab 1 reaches tabSelect only when AppUtils.toNotLogin
        // returns true, other tabs go straight in.
        mRvList.setAdapter(new NewHelpAdapter(getContext()));

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    if (AppUtils.toNotLogin(getActivity())) {
                        tabSelect(tab);
                    }
                } else {
                    tabSelect(tab);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTablayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    if (AppUtils.toNotLogin(getActivity())) {
                        tabSelect(tab);
                    }
                } else {
                    tabSelect(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always calls postListRequest with the current filters, on tab 2 as
                // well; onNetFailure steps pageNo back so a failed page is asked for again.
                pageNo++;
                presenter.postListRequest(pageNo, tagId, userId, isEssence);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // toTop expands the header before page 1 is reloaded.
                toTop();
                pageNo = 1;
                // The red-money check is skipped when getUserId_2 returns 999.
                if (XYBApplication.getInstance().getUserId_2() != 999) {
                    presenter.checkToastRedMoney(true);
                }
                // getRedBack is sent with the app version on every refresh.
                presenter.getRedBack(AppUtils.getAppVersion(getContext()));
                // Tab 2 loads from getselectionList instead of the filtered post list.
                if (tab_position == 2) {
                    presenter.getselectionList(pageNo);
                } else {
                    presenter.postListRequest(pageNo, tagId, userId, isEssence);
                }

            }
        });
        // The adapter calls this when its unread count changes, and both badges are hidden.
        adapter.setOnItemClick(new NewHelpItemAdapter.onItemClick() {
            @Override
            public void notNumeberChang() {
                badgeViewControl.badge_main.hide();
                badgeViewControl.badge_header.hide();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_try:
                // Hides the error panel shown by onNetFailure and reloads page 1.
                mLinError.setVisibility(View.GONE);
                mSmartRefreshLayout.autoRefresh();
                break;
            case R.id.lay_able:
            case R.id.lay_able1:
                startActivity(new Intent(getActivity(), MyAttentionlabelActivity.class));
                break;
            case R.id.lay_has_new_message_lin:
            case R.id.lay_has_new_message_lin1:
                startActivity(new Intent(getContext(), NewMessageListAcitivity.class));
                // Clearing hasNewMessage keeps onResume from starting the bell animations again.
                hasNewMessage = false;
                newMessag.setVisibility(View.GONE);
                newMessag1.setVisibility(View.GONE);
                drawable.stop();
                drawable1.stop();
                break;
            case R.id.lay_seeting:
            case R.id.lay_seeting1:
                //记录关闭通知的日期
                SharedPreferenceUtils.putIsRedShow("isShow", AppUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis()), getContext());
                // Both notice bars are hidden together; presenter.showNotice, called in
                // onViewCreated, was given these same two views.
                mLayHomeNotice1.setVisibility(View.GONE);
                mLayHomeNotice.setVisibility(View.GONE);
                break;
            case R.id.post_img:
                // The prompt flag is stored before the login check, so it is set even when the
                // posting screen does not open.
                SharedPreferenceUtils.putBoolean("show_send_prompt", true, getContext());
                if (AppUtils.toNotLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), HelpPostingActivity.class));
                }
                break;
            case R.id.re_help:
                startActivity(new Intent(getActivity(), PostMoreActivity.class));
                // Cross-fades into the next screen with the platform fade animations.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.re_search:
                startActivity(new Intent(getActivity(), NewSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPushEvent(Bundle bundle) {
        // Dispatches Bundle events by their keys: a help_post type refreshes, has_new_message 1
        // goes to setChange, a DropPopMenu marker sets tagId from id_url and puts the type name on
        // both labels before refreshing, and a refresh_fragment value refreshes. The branches are
        // tried in that order and only the first match runs.
        if (bundle == null && isAdded()) {
            return;
        }
        String type = bundle.getString("type");
        if ("help_post".equals(type)) {
            mSmartRefreshLayout.autoRefresh();
        } else if (bundle.getInt("has_new_message") == 1) {
            //状态栏消息 fragment的处理
            setChange(bundle);
        } else if ("DropPopMenu".equals(bundle.getString("DropPopMenu"))) {
            tagId = bundle.getLong("id_url");
            // The same type key is read here as the label text for the chosen tag.
            String typeName = bundle.getString("type");
            if (!TextUtils.isEmpty(typeName)) {
                mTxtType1.setText(typeName);
                mTxtType.setText(typeName);
            }
            mSmartRefreshLayout.autoRefresh();
        } else if ("refresh_fragment".equals(bundle.getString("refresh"))) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeChange(HelpStationDataTypeEntity entity) {
        // A tag id of -1 means the unfiltered list, so isFirstTab follows it and getPosstH5 can
        // show its image again after the reload.
        if (entity != null) {
            tagId = entity.getTagId();
            if (tagId == -1L) {
                isFirstTab = true;
            } else {
                isFirstTab = false;
            }
            String text = entity.getText();
            if (!TextUtils.isEmpty(text)) {
                mTxtType.setText(text);
                mTxtType1.setText(text);
            }
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noReadMessageChange(NewNoReadMessageBean bean) {
        // Skips events that arrive before initView has bound the view.
        if (mCustomer != null) {
            AppUtils.getCurrentCount(getContext(), mCustomer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGone(IsGoneEntity entity) {
        // Only an entity carrying this exact marker text hides and stops both bells.
        if ("关闭铃铛".equals(entity.getNew_one())) {
            newMessag.setVisibility(View.GONE);
            newMessag1.setVisibility(View.GONE);
            drawable.stop();
            drawable1.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity entity) {
        // Events with isType 1 are ignored; the post-success content shows a dialog in place of a
        // reload.
        if (isAdded() && entity.isRefresh() && entity.getIsType() != 1) {
            if ("帖子发布成功".equals(entity.getContent())) {
                myDialog.showDialogPostSuccess(false);
            } else {
                mSmartRefreshLayout.autoRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(AllRefreshEntity entity) {
        if (isAdded() && entity.isRefresh()) {
            // Restores the content view through statusLayoutManager before reloading.
            statusLayoutManager.showContent();
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void requestH5Banner(List<HttpDialogBean> list) {
        // Only closes the refresh or load-more indicator.
        refreshComplete();
    }

    @Override
    public void onSuccess(PostListEntity listEntity) {
        // Ignored when the data is null or the fragment is no longer added. The tag menu is built
        // from the first response only and then reused.
        if (listEntity != null && isAdded()) {
            refreshComplete();
            setAdapter(listEntity.getRows(), listEntity.getNewRows(), listEntity.getCount());
            //类型数据集合
            if (list_type == null) {
                list_type = new ArrayList<>();
                list_type.add(0, new MenuItem(-1L, "全部"));
                for (int i = 0; i < listEntity.getTags().size(); i++) {
                    PostTagEntity tagEntity = listEntity.getTags().get(i);
                    list_type.add(new MenuItem(tagEntity.getId(), tagEntity.getTagName()));
                }
                mTxtType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.onClickPopWhite(mTxtType, list_type, getContext());
                    }
                });
                mTxtType1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.onClickPopWhite(mTxtType1, list_type, getContext());
                    }
                });
            }

            // Load-more stays on while fewer items are shown than the total: with a count of 45
            // and 40 items it stays enabled, and with 45 or more it is switched off. On tab 1 the
            // item count also includes the prepended new rows.
            if (adapter.getItemCount() >= listEntity.getCount()) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show, and each time reloads page 1 for the current tab without the
        // refresh animation; the reply arrives in onSuccess, whose refreshComplete then calls
        // finishRefresh.
        super.onHiddenChanged(hidden);
        showTop();
        pageNo = 1;
        if (tab_position == 2) {
            presenter.getselectionList(pageNo);
        } else {
            presenter.postListRequest(pageNo, tagId, userId, isEssence);
        }
    }


    @Override
    public void onPostIsNewSuccess(ResultBooleanEntity booleanEntity) {
        // Shows or hides both reply badges from the result; a null entity leaves them as they are.
        if (booleanEntity == null) {
            return;
        }
        if (booleanEntity.isResult()) {
            badgeViewControl.badge_main.show();
            badgeViewControl.badge_header.show();
        } else {
            badgeViewControl.badge_main.hide();
            badgeViewControl.badge_header.hide();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created and EventBus is registered before any request, because the
        // callbacks and the event handlers both use presenter; the first autoRefresh loads page 1
        // through onRefresh.
        super.onViewCreated(view, savedInstanceState);
        // After one second the post button plays the tada animation; a repeat count of 3 makes it
        // play four times in all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator tada = AppUtils.tada(postImg);
                tada.setRepeatCount(3);
                tada.start();
            }
        }, 1000);

        createPresenter(new NewHelpPresenter(this));
        EventBus.getDefault().register(this);
        // Startup requests: unread message state, the latest version, whose reply starts the
        // dialog chain in getLatestSuccess, and the notice bars.
        presenter.getNewMessage();
        presenter.getLatest();
        presenter.showNotice(mLayHomeNotice, mLayHomeNotice1, getContext());
        mSmartRefreshLayout.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the bell animations while an unread message is still pending.
        if (hasNewMessage) {
            drawable.start();
            drawable1.start();
        }
    }

    @Override
    public void onEditSuccess() {

    }

    @Override
    public void onEditFailure(String msg) {

    }

    /**
     * Set by a secondReply push and cleared when the message list is opened from a bell.
     */
    private boolean hasNewMessage = false;

    private void refreshComplete() {
        // Chooses the indicator to close from pageNo: 1 means a refresh, anything higher a
        // load-more, so pageNo must not change between a request and its reply.
        if (pageNo == 1) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onFailure(String msg) {
        showToast(msg);
        refreshComplete();
    }

    @Override
    public void onNetFailure(String msg) {
        showToast(msg);
        refreshComplete();
        // A failed load-more steps pageNo back, so the next load-more asks for the same page; page
        // 1 stays 1.
        if (pageNo > 1) {
            pageNo--;
        }
        // Shows the error panel, whose retry image reloads through onClick.
        mLinError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchBannerSuccess(List<SearchBannerEntity> listEntity) {

    }

    @Override
    public void onDestroy() {
        // Tears down what onViewCreated and indexSuccess started; unregistering here matches the
        // EventBus register in onViewCreated.
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getPosstH5(HttpDialogBean bean) {
        // Shows the promo image only when the bean has a pic and the list is unfiltered; in every
        // other case the view is hidden and its tag cleared. While shown, the tag holds the pic
        // url.
        if (bean != null) {
            String pic = bean.getPic();
            if (!TextUtils.isEmpty(pic) && isFirstTab) {
                layout_h5.setTag(pic);
                layout_h5.setVisibility(View.VISIBLE);
                // The thumbnail width is the screen width minus 10 dp on each side: if dip2px
                // gives 30 px for 10 dp, a 1080 px screen asks for 1080 - 60 = 1020 px.
                String thumbnailUrlOnlyWidth = AppUtils.getThumbnailUrlOnlyWidth(pic, getResources().getDisplayMetrics().widthPixels - AppUtils.dip2px(getContext(),10)*2);
                Glide.with(this).load(thumbnailUrlOnlyWidth)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once loaded, the view takes the drawable's intrinsic height;
                                // returning false lets Glide still set the image.
                                ViewGroup.LayoutParams layoutParams = layout_h5.getLayoutParams();
                                layoutParams.height = resource.getIntrinsicHeight();
                                layout_h5.setLayoutParams(layoutParams);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(layout_h5);
                // The tap opens the same bean through AppUtils.toAdv, as banner slides do.
                layout_h5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.toAdv(getContext(), bean);
                    }
                });
            } else {
                layout_h5.setTag(null);
                layout_h5.setVisibility(View.GONE);
            }
        } else {
            layout_h5.setTag(null);
            layout_h5.setVisibility(View.GONE);
        }
    }

    /**
     * Container of the function images; hidden when requestFunActionList gets an empty list.
     */
    private View mRl;

    private void setOnWifiUpdate(final UpdateInfoEntity response) {
        // Asks for storage read and write permission and starts UpdateService with the apk url
        // only when the emitted result is true; a denial or an error does nothing.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            UpdateService.start(getContext(), response.getApkUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getUpdateDialog(UpdateInfoEntity response) {
        // Builds the update dialog without showing it; getLatestSuccess decides how it is shown.
        // Only the update button acts, going to an app store through intit_getClick.
        updateDialog = new UpdateDialog(getContext(), response.getUpdateType(), new UpdateDialog.OnClickListener() {
            @Override
            public void onUpdate() {
                intit_getClick();
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onNoLongerRemind() {

            }
        });
    }

    @Override
    public void getLatestSuccess(final UpdateInfoEntity response) {
        // Every path ends by asking presenter.getDialoge for the next startup dialog: at once when
        // there is no data or no newer version, on dismiss of the update dialog for types 1 and 2,
        // and right away for type 3.
        if (response != null && response.getVersion_info() != null) {
            Log.e(TAG, "onRequestSuccess: " + response.getUpdateType());
            // Only a result of 1 from compareVersion, with the server's Android code first and the
            // installed version second, opens the update path.
            if (AppUtils.compareVersion(response.getVersion_info().getCodeAndroid(), AppUtils.getAppVersion(getContext())) == 1) {
                getUpdateDialog(response);
                String desc = response.getVersion_info().getDescAndroid();
                // The description is split on the ##--## separator into the lines handed to
                // updateData.
                String[] split = desc.split("##--##");
                // Type 1 shows a cancellable dialog, type 2 one that cannot be cancelled, and type
                // 3 shows none but starts UpdateService after the permission request.
                if ("1".equals(response.getUpdateType())) {
                    updateDialog.show();
                    updateDialog.updateData(split);
                } else if ("2".equals(response.getUpdateType())) {
                    // setCancelable(false) keeps the back key and outside taps from closing the
                    // dialog.
                    updateDialog.setCancelable(false);
                    updateDialog.show();
                    updateDialog.updateData(split);
                } else if ("3".equals(response.getUpdateType())) {
                    setOnWifiUpdate(response);
                    presenter.getDialoge();
                }
                // Set for every type; in type 3 the dialog is never shown, which is why getDialoge
                // is called directly in that branch.
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        presenter.getDialoge();
                    }
                });
            } else {
                presenter.getDialoge();
            }
        } else {
            presenter.getDialoge();
        }
    }

    private void intit_getClick() {
        // Opens this app's detail page in one particular store app when its package is installed;
        // otherwise opens a web page for the app through whatever handles ACTION_VIEW.
        if (isAvilible(getActivity(), "com.tencent.android.qqdownloader")) {
            launchAppDetail("com.brinevik.xyb", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brinevik.xyb");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * Returns true only when packageName is among the installed packages' names; with a null
     * package list it returns false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 跳转到应用市场中该应用的详情页
     *
     * @param packageName 跳转到应用的包名
     * @param marketPkg   跳转到应用市场,为空时不指定应用市场
     */
    public void launchAppDetail(String packageName, String marketPkg) {
        try {
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK lets the store open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showH5Dialoge(HttpDialogBean bean) {
        // Step of the startup dialog chain: when the H5 dialog has no pic or
        // AppUtils.getShowDialog rejects its key and times, it goes straight to showNewPeopleRed;
        // otherwise it shows the dialog and moves on only when that dialog is dismissed.
        if (TextUtils.isEmpty(bean.getPic()) || !AppUtils.getShowDialog(bean.getKey(), bean.getTimes())) {
            showNewPeopleRed();
            return;
        }
        myDialog.showH5Dialog(bean);
        Dialog inviteDialog = myDialog.getInviteDialog();
        // isShow flips back to false on the first dismiss, so showNewPeopleRed runs once even if
        // the listener fires again.
        isShow = true;
        inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isShow) {
                    isShow = !isShow;
                    showNewPeopleRed();
                }
            }
        });
    }

    @Override
    public void getH5Dialog(HttpDialogBean bean) {
        showH5Dialoge(bean);
    }

    private void showNewPeopleRed() {
        // Reads the field bean, so getNewPeopleRedDialog must have run first; the dialog needs
        // isShowNewPeopleRed and AppUtils.getShowDialog to agree.
        if (!isShowNewPeopleRed || !AppUtils.getShowDialog(bean.getKey(), bean.getTimes())) {
            return;
        }
        myDialog.showNewPeopleRed(bean, new MyDialog.Dialogvalue<HttpDialogBean>() {
            @Override
            public void ensure(HttpDialogBean value) {
                // A confirm, after the login check, posts the bean as a sticky event, so
                // NewWebActivity can still receive it after it starts.
                if (AppUtils.toNotLogin(getContext())){
                    EventBus.getDefault().postSticky(value);
                    startActivity(new Intent(getContext(), NewWebActivity.class));
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Set by getCode from a login event and cleared once the new-people dialog has been shown from
     * getNewPeopleRedDialog.
     */
    private boolean isLogin;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(LoginSuccessEntity loginSuccessEntity) {
        // Records the login flag that getNewPeopleRedDialog checks, then reloads the list for the
        // new login state.
        isLogin = loginSuccessEntity.isLogin();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void indexSuccess(NewHomeInfoBean bean) {
        // Stores the teacher flag only when it is 1; a 0 leaves any earlier stored value as it
        // was.
        if (bean.getIsTeacher() == 1) {
            SharedPreferenceUtils.putInt("isTeacher", Integer.parseInt("1"), getActivity());
        }
        beginDate = bean.getBeginDate();
        String endDate = bean.getEndDate();
        // Without an end date no new countdown starts and a running one keeps going.
        if (TextUtils.isEmpty(endDate)) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The end date, in yyyy-MM-dd HH:mm:ss form, becomes epoch milliseconds; the countdown
        // runs for the time still left from now.
        long date2TimeStamp = Long.parseLong(TimeUtil.date2TimeStamp(endDate, "yyyy-MM-dd HH:mm:ss"));
        Long aLong = date2TimeStamp - System.currentTimeMillis();
        startCountdown(aLong);
    }

    private void startCountdown(Long time) {
        // Ticks each second and splits the time left into hours, minutes and seconds, two digits
        // each. For 3,725,000 ms: 3725 s gives hour 1, minute 2 and second 5, shown as 0 1, 0 2
        // and 0 5.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long surplusSeconds = millisUntilFinished / 1000;
                long hour = surplusSeconds / 3600;
                long m = surplusSeconds % 3600 / 60;
                long s = surplusSeconds % 60;
                if (hour > 9) {
                    time_1.setText(String.valueOf(hour / 10));
                    time_2.setText(String.valueOf(hour % 10));
                } else {
                    time_1.setText(String.valueOf(0));
                    time_2.setText(String.valueOf(hour % 10));
                }
                if (m > 9) {
                    time_3.setText(String.valueOf(m / 10));
                    time_4.setText(String.valueOf(m % 10));
                } else {
                    time_3.setText(String.valueOf(0));
                    time_4.setText(String.valueOf(m % 10));
                }
                if (s > 9) {
                    time_5.setText(String.valueOf(s / 10));
                    time_6.setText(String.valueOf(s % 10));
                } else {
                    time_5.setText(String.valueOf(0));
                    time_6.setText(String.valueOf(s % 10));
                }
            }

            @Override
            public void onFinish() {
                // When it ends, a new countdown of 86,400,000 ms (24 × 3600 × 1000) starts, and
                // this repeats until cancelled.
                countDownTimer = null;
                startCountdown(86400000l);//24小时
            }

        };
        countDownTimer.start();
    }

    private void toTop() {
        // Expands the app bar by putting its behavior offset back to 0, so a refresh starts with
        // the header fully shown; nothing happens if the bar has another behavior or is already at
        // 0.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void requestCheckCoupon(RedMoneyEntity entity) {
        // The dialog needs a check value of 1 and AppUtils.isShowRedMoney for the entity's date;
        // the show date is then recorded with putRedMoneyDate.
        if (entity.getCheck() == 1 && AppUtils.isShowRedMoney(getActivity(), entity .getDate())) {
            //如果没有抽红包的话每天进来弹出来一次
            myDialog.showDialogRedMoney(false, new MyDialog.Dialogvalue() {
                @Override
                public void ensure(Object value) {
                    // Confirm, after the login check, closes the dialog and asks the presenter
                    // again with false.
                    if (AppUtils.toNotLogin(getActivity())){
                        myDialog.dismissDilogRedMoney();
                        presenter.checkToastRedMoney(false);
                    }
                }

                @Override
                public void cancel() {

                }
            });
            AppUtils.putRedMoneyDate(getActivity());
        }
    }

    @Override
    public void requestRedMoney(RedMoneyEntity entity) {
        // Shows the red-money dialog filled from the entity.
        myDialog.showDialogRedMoney(false, entity);
    }

    @Override
    public void requestErroe(String errorMessage, String errorCode) {
        showToast(errorMessage);
    }

    @Override
    public void getNewPeopleRedDialog(boolean shownewpeoplered, HttpDialogBean bean) {
        // Stores the flag and bean for showNewPeopleRed. The dialog is shown from here only right
        // after a login, and isLogin is cleared so a later call does not repeat it; otherwise the
        // H5 dialog chain reaches showNewPeopleRed.
        isShowNewPeopleRed = shownewpeoplered;
        this.bean = bean;
        if (isLogin) {
            if (isShowNewPeopleRed) {
                isLogin = false;
                showNewPeopleRed();
            }
        }
    }

    @Override
    public void requestFunActionList(List<HttpDialogBean> funActionList) {
        // Reads entries 0 to 7, so a non-empty list must hold at least eight. The first two images
        // are half the screen wide and 91 dp tall, the next two half wide and 86 dp tall, and the
        // last four a quarter wide and 106 dp tall.
        if (funActionList.isEmpty()) {
            mRl.setVisibility(View.GONE);
        } else {
            mRl.setVisibility(View.VISIBLE);
            int width = AppUtils.getDisplayMetrics(getContext()).widthPixels / 2;
            int width1 = AppUtils.getDisplayMetrics(getContext()).widthPixels / 4;
            int i1 = AppUtils.dip2px(getContext(), 86);
            int i3 = AppUtils.dip2px(getContext(), 106);
            int i2 = AppUtils.dip2px(getContext(), 91);
            ImageUtil.loadImage(getContext(), funActionList.get(0).getPic(), width, i2, img1, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(1).getPic(), width, i2, img2, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(2).getPic(), width, i1, img3, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(3).getPic(), width, i1, img4, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(4).getPic(), width1, i3, img5, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(5).getPic(), width1, i3, img6, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(6).getPic(), width1, i3, img7, R.drawable.default_image, false);
            ImageUtil.loadImage(getContext(), funActionList.get(7).getPic(), width1, i3, img8, R.drawable.default_image, false);

            // img1 opens the day-special screen with beginDate read at tap time, so it carries the
            // latest indexSuccess value; the others open their entry through toAdv.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(getContext(), DaySpecialActivity.class).putExtra("beginTime", beginDate));
                }
            });
            toAdv(img2, funActionList.get(1));
            toAdv(img3, funActionList.get(2));
            toAdv(img4, funActionList.get(3));
            toAdv(img5, funActionList.get(4));
            toAdv(img6, funActionList.get(5));
            toAdv(img7, funActionList.get(6));
            toAdv(img8, funActionList.get(7));
        }
    }

    /**
     * Binds a tap on view to AppUtils.toAdv with the given bean.
     */
    private void toAdv(ImageView view, final HttpDialogBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.toAdv(getContext(), bean);
            }
        });
    }

    @Override
    public void OnSuccessShop(ShopListInfoEntity entity) {
        // Answer to getShopInfo from the receipt entry. With a shop, the first one is stored on
        // the application object before the bill screen opens; with none, the stored shop is
        // cleared.
        if (entity != null) {
            if (!entity.getList().isEmpty()) {
                XYBApplication.getInstance().setShopInfoEntity(entity.getList().get(0));
                startActivity(new Intent(getContext(), ElectronicBillActivity.class));
            } else {
                XYBApplication.getInstance().setShopInfoEntity(null);
                // With the key_isOpenShop preference empty, or a user id of 999 or 0, the guide
                // page opens; otherwise the shop input screen.
                if (TextUtils.isEmpty(SharedPreferenceUtils.getString("key_isOpenShop", getContext()))) {
                    startActivity(new Intent(getActivity(), WebDetailElectronicActivity.class).putExtra("title", "功能介绍").putExtra("url", "http://www.vendor.example/web/order/receipt/guide.html?"));
                } else {
                    long uId2 = XYBApplication.getInstance().getUserId_2();
                    if (uId2 == 999 || uId2 == 0) {
                        startActivity(new Intent(getActivity(), WebDetailElectronicActivity.class).putExtra("title", "功能介绍").putExtra("url", "http://www.vendor.example/web/order/receipt/guide.html?"));
                    } else {
                        startActivity(new Intent(getContext(), InputShopInfoActivity.class));
                    }
                }
            }
        }
    }

    /**
     * The list and index are captured now, but toGoPage reads the entry only when the view is
     * tapped.
     */
    private void toGoPageOclik(View view, final List<NewAppList> topAppList, final int i) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGoPage(topAppList, i);
            }
        });
    }

    private void toGoPage(List<NewAppList> topAppList, int i) {
        // Opens the screen for an entry's code. purchase and device parse typeId as an int, so a
        // non-numeric value throws NumberFormatException, and 0 switches to tab 1 of MainActivity.
        // kefu, and defect once its guide flag is set, need the login check; receipt asks for shop
        // info, answered in OnSuccessShop. Codes not listed do nothing.
        switch (topAppList.get(i).getCode()) {
            case "store"://商城
                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("H5_CODE",topAppList.get(i).getCode()));
                break;
            case "purchase":
            case "device":
                int typeId = Integer.parseInt(topAppList.get(i).getTypeId());
                if (typeId != 0) {
                    startActivity(new Intent(getActivity(), MallClassifyListActivity.class).putExtra("type_index", topAppList.get(i).getTypeId()).putExtra("Idle_Code",topAppList.get(i).getCode()));
                } else {
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("tab_index", 1));
                }
                break;
            case "train"://学习
                startActivity(new Intent(getActivity(), NewWebActivity.class).putExtra("H5_CODE",topAppList.get(i).getCode()));
                break;
            case "kefu"://客服
                if (AppUtils.toNotLogin(getContext())) {
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                }
                break;
            case "helper":
                startActivity(new Intent(getContext(), HelpPostListActivity.class));
                break;
            case "study":
                myDialog.showVideoDialog();
                break;
            case "defect":
                if (SharedPreferenceUtils.getBoolean("is_dehects_guide", getContext(), false)) {
                    if (AppUtils.toNotLogin(getContext())) {
                        getContext().startActivity(new Intent(getContext(), DefectsListActivity.class).putExtra("province", ""));
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), AgreementWebActivity.class).putExtra("province", "").putExtra("title", "瑕疵留存使用引导").putExtra("web_url", "http://www.vendor.example/web/order/record/guide.html").putExtra("isSpl", 1));
                }
                break;
            case "receipt":
                presenter.getShopInfo();
                break;
            case "recruit":
                getContext().startActivity(new Intent(getContext(), Recruit_Activity.class).putExtra("province", ""));
                break;
            case "circle":
                getContext().startActivity(new Intent(getContext(), WashFriendsCircleActivity.class).putExtra("province", ""));
                break;
        }
    }

    @Override
    public void showTopIcon(List<NewAppList> topAppList, String iconUrl) {
        // Binds entries 0 to 4 to view_img1 to view_img5; the list must hold five entries by the
        // time one is tapped.
        toGoPageOclik(view_img1, topAppList, 0);
        toGoPageOclik(view_img2, topAppList, 1);
        toGoPageOclik(view_img3, topAppList, 2);
        toGoPageOclik(view_img4, topAppList, 3);
        toGoPageOclik(view_img5, topAppList, 4);
        Glide.with(this).load(iconUrl).into(img_top1);
    }

    @Override
    public void showBottomIcon(List<NewAppList> bottomAppList,String iconUrl) {
        // Binds entries 0 to 5 to view_img6 to view_img11; the list must hold six entries by the
        // time one is tapped.
        toGoPageOclik(view_img6, bottomAppList, 0);
        toGoPageOclik(view_img7, bottomAppList, 1);
        toGoPageOclik(view_img8, bottomAppList, 2);
        toGoPageOclik(view_img9, bottomAppList, 3);
        toGoPageOclik(view_img10, bottomAppList, 4);
        toGoPageOclik(view_img11, bottomAppList, 5);
        Glide.with(this).load(iconUrl).into(img_top2);
    }

    /**
     * Set by showIcon; the item click listener reads entries from it by position.
     */
    private NewHomeRecyclerAdapter myAdapter;

    @Override
    public void showIcon(List<AppIconListBean> newAppList, String iconUrl) {
        // Shows the icons in a five-column grid. The background is loaded as a thumbnail of screen
        // width by 168 dp into mRvBg; with no url the grid itself gets a white background.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRvList.setLayoutManager(manager);
        myAdapter = new NewHomeRecyclerAdapter(newAppList, getContext(), onItemClickListener);
        mRvList.setAdapter(myAdapter);
        if (!TextUtils.isEmpty(iconUrl)) {
            int width = AppUtils.getDisplayMetrics(getContext()).widthPixels;
            int height = AppUtils.dip2px(getContext(), 168);
            String url_not4g = AppUtils.getThumbnailUrl(iconUrl, width, height);
            Glide.with(this).load(url_not4g).into(mRvBg);
        } else {
            mRvList.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Opens the screen for a tapped grid entry, matching its code without regard to case. For
     * article, video and circle the entry's isShow is set to 0 and that row redrawn. defect and
     * material open their guide page until their guide flag is set; kefu and defect need the login
     * check. An unknown code shows a toast through the host BaseActivity.
     */
    private NewHomeRecyclerAdapter.OnItemClickListener onItemClickListener = new NewHomeRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View v) {

            // The child's adapter position indexes myAdapter's list both for reading the entry and
            // for the row update.
            int position = mRvList.getChildAdapterPosition(v);
            AppIconListBean bean = myAdapter.getListData().get(position);
            if (bean.getCode().equalsIgnoreCase("article")) {
                getContext().startActivity(new Intent(getContext(), RecommendFragment.class).putExtra("province", bean.getCode()));
                myAdapter.getListData().get(position).setIsShow(0);
                myAdapter.notifyItemChanged(position);

            } else if (bean.getCode().equalsIgnoreCase("video")) {
                getContext().startActivity(new Intent(getContext(), VideoActivity.class).putExtra("province", bean.getCode()));
                myAdapter.getListData().get(position).setIsShow(0);
                myAdapter.notifyItemChanged(position);
            } else if (bean.getCode().equalsIgnoreCase("idle")) {
                getContext().startActivity(new Intent(getContext(), IdleActivity.class).putExtra("province", bean.getCode()));
            } else if (bean.getCode().equalsIgnoreCase("recruit")) {
                getContext().startActivity(new Intent(getContext(), Recruit_Activity.class).putExtra("province", bean.getCode()));
            } else if (bean.getCode().equalsIgnoreCase("shop")) {
                getContext().startActivity(new Intent(getContext(), EquipmentTransferActivity.class).putExtra("province", bean.getCode()));
            } else if (bean.getCode().equalsIgnoreCase("defect")) {
                if (SharedPreferenceUtils.getBoolean("is_dehects_guide", getContext(), false)) {
                    if (AppUtils.toNotLogin(getContext())) {
                        getContext().startActivity(new Intent(getContext(), DefectsListActivity.class).putExtra("province", bean.getCode()));
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), AgreementWebActivity.class).putExtra("province", bean.getCode()).putExtra("title", "瑕疵留存使用引导").putExtra("web_url", "http://www.vendor.example/web/order/record/guide.html").putExtra("isSpl", 1));
                }
            } else if (bean.getCode().equalsIgnoreCase("receipt")) {
                presenter.getShopInfo();
            } else if (bean.getCode().equalsIgnoreCase("circle")) {
                getContext().startActivity(new Intent(getContext(), WashFriendsCircleActivity.class).putExtra("province", bean.getCode()));
                myAdapter.getListData().get(position).setIsShow(0);
                myAdapter.notifyItemChanged(position);
            } else if (bean.getCode().equalsIgnoreCase("mall")) {
                getContext().startActivity(new Intent(getContext(), MainActivity.class).putExtra("tab_index", 1));
            } else if (bean.getCode().equalsIgnoreCase("helper")) {
                getContext().startActivity(new Intent(getContext(), HelpPostListActivity.class));
            } else if (bean.getCode().equalsIgnoreCase("material")) {
                //营销素材
                if (SharedPreferenceUtils.getBoolean("is_material_guide", getContext(), false)) {
                    getContext().startActivity(new Intent(getContext(), MaterialListActivity.class).putExtra("province", bean.getCode()));
                } else {
                    getContext().startActivity(new Intent(getContext(), AgreementWebActivity.class).putExtra("province", bean.getCode()).putExtra("title", "营销素材使用引导").putExtra("web_url", "http://www.vendor.example/web/order/material/guide.html").putExtra("isSpl", 1));
                }
            } else if (bean.getCode().equalsIgnoreCase("kefu")) {
                if (AppUtils.toNotLogin(getContext())) {
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                }
            } else {
                ((BaseActivity) getContext()).showToast("请更新至最新版本即可进入");
            }

        }
    };


}
