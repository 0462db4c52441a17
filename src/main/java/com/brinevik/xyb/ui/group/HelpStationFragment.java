/*
 * Drives a help-post screen: a ListView with a HomeHeaderLayout header, two TabLayouts kept in
 * step (tablayout_main and the one inside the header), and a SwipeToLoadLayout for pull-to-refresh
 * and load-more. The refresh and load-more listeners call HelpPresenter with pageNo and the filter
 * fields tab_position, tagId, userId and isEssence, and results come back through the
 * HelpContract.View callbacks, chiefly onSuccess, which fills HelpItemAdapter. Tab changes, tag
 * clicks, EventBus events and retries do not call the presenter themselves; they put loadLayout
 * into its refreshing state. onCreate must run before initView because it creates the presenter
 * and the BadgeViewControl that initView uses. Startup then runs a chain: update check, guide
 * masks, H5 dialog, then the showNewPeopleRed timer.
 */
package com.brinevik.xyb.ui.group;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.HelpStationDataTypeEntity;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.IsGoneEntity;
import com.brinevik.xyb.entity.LoginResultEntity;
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
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.MyOnScrollListener;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.ReceiverEntity;
import com.brinevik.xyb.ui.find.electronicbill.ElectronicBillActivity;
import com.brinevik.xyb.ui.find.electronicbill.InputShopInfoActivity;
import com.brinevik.xyb.ui.find.electronicbill.WebDetailElectronicActivity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ShopListInfoEntity;
import com.brinevik.xyb.ui.group.adapter.HelpItemAdapter;
import com.brinevik.xyb.ui.group.contract.HelpContract;
import com.brinevik.xyb.ui.group.presenter.HelpPresenter;
import com.brinevik.xyb.ui.mall.NewSearchActivity;
import com.brinevik.xyb.ui.mall.bean.AppTypeList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.InvitationIndexActivity;
import com.brinevik.xyb.ui.me.NewMessageListAcitivity;
import com.brinevik.xyb.ui.svip.WebActivity;
import com.brinevik.xyb.updat.UpdateService;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.BadgeViewControl;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.GuideUserView;
import com.brinevik.xyb.view.HomeHeaderLayout;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.popmenu.MenuItem;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.web.NewWebActivity;
import com.brinevik.xyb.widget.dialog.UpdateDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpStationFragment extends BaseFragment<HelpPresenter> implements
        HelpContract.View {

    /**
     * Tag menu entries, rebuilt by each onSuccess: an entry with id -1 comes first, followed by
     * the response tags in order. The list goes to the header and to the txt_type popup.
     */
    private List<MenuItem> list_type;
    private View top_view;
    /**
     * Set in onCreate from getScreenWidth. Because the field is static, every instance shares it
     * and other classes can read it.
     */
    public static int ScreenWidth;
    private RelativeLayout mRl;
    /**
     * Last background that onScroll applied to mRl. It holds either a color resource id or a
     * parsed ARGB int. It is compared with R.color.white so that past 200 px the white fill is not
     * applied again on every scroll event.
     */
    private int bgColor;
    /**
     * 生成状态滑动导航条
     */
    private LinearLayout titleLayout;
    /**
     * 配置滑动页面条
     */
    private SwipeToLoadLayout loadLayout;
    /**
     * 圆点新增消息
     */
    private LinearLayout newMessag,newMessag1;
    /**
     * 展示框
     */
    private ListView listView;

    // 发布帖子按钮
    private LinearLayout postImg;
    //搜索
    private RelativeLayout re_search;
    /**
     * 点击item置顶
     */
    private LinearLayout lay_setTop;
    //置顶消失与显示
    private ImageView img_setTop;
    /**
     * adapter
     */
    private HelpItemAdapter adapter;
    /**
     * 是否加入headerView
     */
    private boolean isAdd = false;
    /**
     * 请求页码数
     */
    private int pageNo = 1;
    /**
     * 存放所有标签的集合数据
     */
    private List<PostTagEntity> tagList;
    /**
     * 当前点击item的位置
     */
    private int currentPosition = 0;
    /**
     * 档签选中的Id
     */
    public long tagId = -1;
    /**
     * 该帖子 是谁发的 自己的id
     */
    private long userId = -1;
    /**
     * 区分是选中精选回答  还是全部和 我的求助贴
     */
    private int isEssence = -1;
    /**
     * ListView滑动到一定距离变顶部条
     */
    private RelativeLayout lay_top;
    /**
     * get noticed and invitation
     */
    private RelativeLayout lay_home_notice,lay_invitation;
    //有新消息
    private ImageView has_message;
    //帖子红点
    private boolean hasNewMessage = false;
    /**
     * header
     */
    private HomeHeaderLayout homeHeaderLayout;
    /**
     * title
     */
    public TextView txt_type;
    private TextView verticalScrollTV;
    /**
     * Switch的index
     */
    private int tab_position = 0;
    private int number = 0;
    private TabLayout tablayout_main;
    private ImageView layout_h5;
    private RelativeLayout lay_invitation_header;
    private RelativeLayout lay_home_notice_header;

    /**
     * Started by onResume when it is non-null.
     */
    private Thread thread = null;
    /**
     * Set to true once OnSuccessShop has delivered a shop response, whatever the response
     * contains.
     */
    public boolean isget = false;
    /**
     * Number of shops in the last OnSuccessShop list. Zero sends the user to the intro page or the
     * shop-info form instead of ElectronicBillActivity.
     */
    private int ShopSize = 0;
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    /**
     * Tab index 2. itemClickListener compares tab_position with it to choose the web detail page
     * over PostDetailActivity.
     */
    private int TAB_POSITION_TYPE = 2;
    /**
     * Tracks whether onScroll has revealed lay_top, so the visibility changes only when the scroll
     * crosses the header height.
     */
    private boolean isHeaderShow = false;
    /**
     * Holds badge_main and badge_header, the badges on tab index 1 of the two TabLayouts. Every
     * show or hide in this class is applied to both together.
     */
    private BadgeViewControl badgeViewControl;
    /**
     * Header ad data from getH5Success, passed to homeHeaderLayout.getTop_height to find the
     * scroll offset where lay_top appears. It stays null until that callback arrives.
     */
    private HomeAvdBean h5;
    /**
     * Frame animations of the new-message bell, in the top bar (drawable) and in the header
     * (drawable1). They start on a secondReply push, and again in onResume while hasNewMessage is
     * set. They stop in onPause, when the message list is opened, and on the close-bell event.
     */
    private AnimationDrawable drawable,drawable1;
    /**
     * Bell image inside the header. Its drawable supplies drawable1.
     */
    private ImageView mImageView;
    private ArrayList<SearchBannerEntity> strings;
    private String pushMsg = "";
    /**
     * is refersh
     */
    public OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1. refreshComplete and setAdapter read pageNo
            // later to decide whether to stop the refresh spinner and whether to replace or append
            // rows.
            pageNo = 1;
            // The red-money check runs only when the application user id is not 999. getRedBack
            // runs on every refresh and receives the app version.
            if(XYBApplication.getInstance().getUserId_2() != 999) {
                presenter.checkToastRedMoney(true);
            }
            presenter.getRedBack(AppUtils.getAppVersion(getContext()));
            // Tab 2 uses the separate selection-list request. Tabs 0 and 1 share postListRequest
            // and differ only in the userId and isEssence values that onTabSelected set.
            if (tab_position == 2) {
                presenter.getselectionList(pageNo);
            } else {
                presenter.postListRequest(pageNo, tagId, userId, isEssence);
            }
        }
    };
    /**
     * 加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is advanced before the request so the presenter receives the next page, e.g.
            // 1 becomes 2 after the first page. refreshComplete then sees pageNo greater than 1
            // and stops the load-more indicator.
            pageNo++;
            if (tab_position == 2) {
                presenter.getselectionList(pageNo);
            } else {
                presenter.postListRequest(pageNo, tagId, userId, isEssence);
            }
        }
    };
    /**
     * itemClick
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header views take the first list positions, so clicks on them are ignored. Rows are
            // read at position - 1, which matches the single header that initView adds.
            if (position < listView.getHeaderViewsCount()) {
                return;
            }
            // On the selection tab, a row opens WebActivity. The URL is built from the row's num
            // plus the session's random key, token and user id, so getTokenEntity().getData() must
            // be non-null at this point.
            if (tab_position == TAB_POSITION_TYPE){
                String url = "https://www.app-host.example/web/member/daily/dist/index.html" +
                        "?num=" + adapter.getItem(position - 1).getNum() +
                        "&randomkey="+ XYBApplication.getInstance().getTokenEntity().getData().getRandomKey() +
                        "&token="+XYBApplication.getInstance().getTokenEntity().getData().getToken() +
                        "&userId="+ XYBApplication.getInstance().getUserId_2()+
                        "&isApp=1";
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "精选回答详情")
                        .putExtra("url", url));
            }else {
                // Other tabs open PostDetailActivity with the row's id and isShow 1.
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("post_id",adapter.getItem(position - 1).getId());
                intent.putExtra("isShow",1);
                startActivity(intent);
                // A row flagged isNow counts toward the adapter's now-number. Opening it clears
                // the flag and decrements the count. When the count reaches 0, both tab badges
                // hide. Example: with 2 flagged rows, opening one leaves 1 and the badges stay.
                if (adapter.getItem(position - 1).getIsNow()) {
                    adapter.getData().get(position - 1).setIsNow(false);
                    adapter.setNowNumber(adapter.getNowNumber() - 1);
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getNowNumber() == 0) {
                    badgeViewControl.badge_main.hide();
                    badgeViewControl.badge_header.hide();
                }
            }
        }
    };
    /**
     * 监听听滑动接口
     */
    private MyOnScrollListener.OnScrollListener onScrollListener = new MyOnScrollListener.OnScrollListener() {
        @Override
        public void onScrollStart(boolean isScrollDown) {
            // Scrolling down hides the post button with mHiddenAction and scrolling up shows it
            // with mShowAction. Checking the current visibility keeps each animation from
            // restarting on every scroll event in the same direction.
            if (isScrollDown && postImg.getVisibility() == View.VISIBLE) {
                postImg.getAnimation();
                postImg.startAnimation(mHiddenAction);
                postImg.setVisibility(View.GONE);
                showState = false;
            } else if (!isScrollDown && postImg.getVisibility() == View.GONE) {
                postImg.startAnimation(mShowAction);
                postImg.setVisibility(View.VISIBLE);
                showState = true;
            }
        }

        @Override
        public void onScroll(long scrollY) {
            if (getContext() == null) {
                return;
            }
            // The fade uses half the scroll distance. scrollY 0 to 21 gives ww up to 10 and a
            // transparent bar. 22 to 159 gives ww 11 to 79, whose decimal digits are read as a hex
            // alpha on white. 160 and above gives white. Example: scrollY 60 gives ww 30 and
            // "#30ffffff", alpha 0x30.
            long ww = scrollY / 2;
            if (scrollY <= 200) {
                if (ww <= 10) {
                    mRl.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    bgColor = R.color.transparent;
                } else if (ww > 10 && ww < 80) {
                    mRl.setBackgroundColor(Color.parseColor("#" + ww + "ffffff"));
                    bgColor = Color.parseColor("#" + ww + "ffffff");
                } else if (ww >= 80) {
                    top_view.setBackgroundResource(R.color.black);
                    mRl.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    bgColor = R.color.white;
                }
            } else {
                // Past 200 px the top strip is black. mRl is set to white only when bgColor shows
                // it is not white yet.
                top_view.setBackgroundResource(R.color.black);
                if (bgColor != R.color.white) {
                    mRl.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    bgColor = R.color.white;
                }
            }
            // lay_top appears once scrollY reaches the header's top height and hides again below
            // it. When getTop_height returns 0, the appear branch is never taken.
            if (scrollY >= homeHeaderLayout.getTop_height(h5)) {
                if (!isHeaderShow && lay_top.getVisibility() == View.GONE && homeHeaderLayout.getTop_height(h5)>0) {
                    isHeaderShow = true;
                    lay_top.setVisibility(View.VISIBLE);
                }
            } else {
                if (isHeaderShow && lay_top.getVisibility() == View.VISIBLE) {
                    isHeaderShow = false;
                    lay_top.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollPosition(int position) {
            if (position >= 20) {
                lay_setTop.setVisibility(View.GONE);
            } else {
                lay_setTop.setVisibility(View.GONE);
            }
        }


    };
    /**
     * header监听
     */
    private HomeHeaderLayout.OnclikTishiLisener onclikTishiLisener = new HomeHeaderLayout.OnclikTishiLisener() {
        @Override
        public void onRefresh() {
            // Header refresh only puts loadLayout into its refreshing state, the same way
            // refreshData does.
            loadLayout.setRefreshing(true);
        }

        @Override
        public void onSeeting() {
            toSetting();
        }

        @Override
        public void onElectronic() {
            // The shop request's result arrives in OnSuccessShop, which picks the screen to open.
            presenter.getShopInfo();
        }

        @Override
        public void onInvitation() {
            startActivity(new Intent(getActivity(),InvitationIndexActivity.class));
        }

        @Override
        public void OnInvitationcClose() {
            // Closing the banner from the header stores false as its clicked flag. While the
            // stored date equals today, IsInvitation then keeps the banner closed. IsNotice treats
            // the notice banner the same way in onNoticeClose.
            closeInvitation();
            SharedPreferenceUtils.putIsRedShowOnclik_invitation("is_onclik_invitation",false,getContext());
        }

        @Override
        public void onNoticeClose() {
            closeNotice();
            SharedPreferenceUtils.putIsRedShowOnclik("isShow_onclik",false,getContext());
        }

        @Override
        public void onPromptClose() {

        }
    };
    /**
     * ResponseFromServer
     */
    private PostListEntity response_list;

    /**
     * Shows the invitation on the first check of a new day. On later checks that same day it is
     * shown only while the clicked flag is true. Example: stored date yesterday means shown, and
     * today is stored. A second call today with the flag false closes it.
     */
    private void IsInvitation() {
        String isRedShow = SharedPreferenceUtils.getIsRedShow_invitation("is_invitation", getActivity());
        boolean isRedShowOnclik = SharedPreferenceUtils.getIsRedShowOnclik_invitation("is_onclik_invitation", getActivity());
        // The date is compared as yyyy-MM-dd text from the device clock, so the day changes at
        // local midnight.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (format.equals(isRedShow)) {
            if (isRedShowOnclik) {
                showInvitation();
            } else {
                closeInvitation();
            }
        } else {
            showInvitation();
        }
        // Today's date is written after every check. This is what turns the second call of a day
        // into the flag-controlled case.
        SharedPreferenceUtils.putIsRedShow_invitation("is_invitation", format, getContext());
    }

    /**
     * Follows the same daily rule as IsInvitation, with one more condition: the notice shows only
     * when AppUtils.isNotificationEnabled() returns false. With notifications enabled it is always
     * closed.
     */
    private void IsNotice() {
        String isRedShow = SharedPreferenceUtils.getIsRedShow("isShow", getActivity());
        boolean isRedShowOnclik = SharedPreferenceUtils.getIsRedShowOnclik("isShow_onclik", getActivity());
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (format.equals(isRedShow)) {
            if (isRedShowOnclik) {
                if (!AppUtils.isNotificationEnabled()) {
                    showNotice();
                } else {
                    closeNotice();
                }
            } else {
                closeNotice();
            }
        } else {
            if (!AppUtils.isNotificationEnabled()) {
                showNotice();
            } else {
                closeNotice();
            }
        }
        SharedPreferenceUtils.putIsRedShow("isShow", format, getContext());
    }

    /**
     * The two banners exclude each other. Showing one closes the other, and both the list copy and
     * the header copy change together.
     */
    private void showNotice() {
        lay_home_notice.setVisibility(View.VISIBLE);
        lay_home_notice_header.setVisibility(View.VISIBLE);
        closeInvitation();
    }

    private void showInvitation() {
        lay_invitation.setVisibility(View.VISIBLE);
        lay_invitation_header.setVisibility(View.VISIBLE);
        closeNotice();
    }

    /**
     * Used for tab 2, where neither banner appears.
     */
    private void closeAll() {
        lay_home_notice.setVisibility(View.GONE);
        lay_home_notice_header.setVisibility(View.GONE);
        lay_invitation.setVisibility(View.GONE);
        lay_invitation_header.setVisibility(View.GONE);
    }

    private void closeInvitation() {
        lay_invitation.setVisibility(View.GONE);
        lay_invitation_header.setVisibility(View.GONE);
    }

    private void closeNotice() {
        lay_home_notice.setVisibility(View.GONE);
        lay_home_notice_header.setVisibility(View.GONE);
    }
    @Override
    public void bindEvent() {

    }

    @Override
    public int setContentView() {
        return R.layout.home_layout;
    }
    @Override
    public void initView(final View view) {
        top_view = view.findViewById(R.id.top_view);
        // On KitKat and above, top_view gets the height from AppUtils.getTitleHeight and is made
        // visible, so the layout reserves that space at the top. showTop hides MainActivity's own
        // top view for the same reason.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = top_view.getLayoutParams();
            params.height= AppUtils.getTitleHeight(getContext());
            top_view.setLayoutParams(params);
            top_view.setVisibility(View.VISIBLE);
        }
        mRl = (RelativeLayout) view.findViewById(R.id.lay_search);
        // The header is created in code and added to the ListView below. Its bell container, bell
        // image, H5 image and banner copies are taken from it.
        homeHeaderLayout = new HomeHeaderLayout(getActivity());
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        postImg = (LinearLayout) view.findViewById(R.id.post_img);
        lay_setTop = (LinearLayout) view.findViewById(R.id.lay_setTop);
        lay_invitation = (RelativeLayout) view.findViewById(R.id.lay_invitation);

        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        lay_top = (RelativeLayout) view.findViewById(R.id.lay_top);
        tablayout_main = (TabLayout) view.findViewById(R.id.tablayout);
        txt_type = (TextView) view.findViewById(R.id.txt_type);
        verticalScrollTV = (TextView) view.findViewById(R.id.text);
        lay_home_notice = (RelativeLayout) view.findViewById(R.id.lay_home_notice);
        has_message = (ImageView) view.findViewById(R.id.lay_has_new_message);
        newMessag = (LinearLayout) view.findViewById(R.id.lay_has_new_message_lin);
        // The bell ImageView's drawable must be an AnimationDrawable, or this cast throws. The
        // header image at drawable1 has the same requirement.
        drawable = (AnimationDrawable) has_message.getDrawable();

        RelativeLayout layTopHead = (RelativeLayout) view.findViewById(R.id.lay_top_head);
        ImageView layAble = (ImageView) view.findViewById(R.id.lay_able);
        ImageView refreshBtn = (ImageView) view.findViewById(R.id.refresh);
        ImageView rankingBtn = (ImageView) view.findViewById(R.id.ranking_btn);
        TextView setingText = (TextView) view.findViewById(R.id.lay_seeting);
        ImageView layClose = (ImageView) view.findViewById(R.id.lay_close);

        ImageButton helpImg = (ImageButton) view.findViewById(R.id.help_img);
        re_search = (RelativeLayout) view.findViewById(R.id.re_search);
        RelativeLayout reHelp = (RelativeLayout) view.findViewById(R.id.re_help);

        ImageView imgInvitation = (ImageView) view.findViewById(R.id.img_invitation);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        img_setTop = (ImageView) view.findViewById(R.id.img_setTop);

        newMessag1 = homeHeaderLayout.getLin();
        mImageView = homeHeaderLayout.getImage();
        layout_h5 = homeHeaderLayout.getLayoutH5();
        drawable1 = (AnimationDrawable) mImageView.getDrawable();
        // The only header view, added before setAdapter. This is why item clicks subtract 1 from
        // the position.
        listView.addHeaderView(homeHeaderLayout);
        adapter = new HelpItemAdapter(getActivity());
        newMessag.setOnClickListener(this);
        // Post images are sized from the screen width by AppUtils.getPhotoWidth. The adapter also
        // receives the raw screen width.
        int photoWidth = AppUtils.getPhotoWidth(getActivity(), getScreenWidth());
        adapter.setImageWidth(photoWidth);
        adapter.setScreenWidth(getScreenWidth());
        listView.setAdapter(adapter);
        // The first list load starts through the refreshing state, like every later reload.
        loadLayout.setRefreshing(true);
        lay_invitation_header = homeHeaderLayout.getLay_invitation_header();
        lay_home_notice_header = homeHeaderLayout.getLay_home_notice_header();

        // Both tab rows attach badges through badgeViewControl, which onCreate created.
        ViewDataMain();
        ViewData();

        // Tapping the top bar head reloads the list.
        layTopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // The fragment itself is the click handler for these views, and onClick dispatches on view
        // id.
        refreshBtn.setOnClickListener(this);
        postImg.setOnClickListener(this);
        rankingBtn.setOnClickListener(this);
        txt_type.setOnClickListener(this);
        layAble.setOnClickListener(this);
        helpImg.setOnClickListener(this);
        re_search.setOnClickListener(this);
        reHelp.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgInvitation.setOnClickListener(this);
        setingText.setOnClickListener(this);
        layClose.setOnClickListener(this);
        newMessag1.setOnClickListener(this);
        img_setTop.setOnClickListener(this);
        homeHeaderLayout.init(onclikTishiLisener);

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
        // MyOnScrollListener turns ListView scroll callbacks into the onScrollStart, onScroll and
        // onScrollPosition calls of onScrollListener.
        listView.setOnScrollListener(new MyOnScrollListener(onScrollListener));
        showTop();
        // mShowAction slides in from twice the view's own height below, and mHiddenAction slides
        // out by the same distance, each over 1000 ms. Both must exist before onScrollStart first
        // runs.
        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(1000);
        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 2.0f);
        mHiddenAction.setDuration(1000);
    }

    private void ViewData() {
        // Tag values 0, 1 and 2 equal the tab positions. onTabSelected reads the tag and selects
        // the same index in the other TabLayout.
        homeHeaderLayout.getTabLayout().removeAllTabs();
        homeHeaderLayout.getTabLayout().setTabMode(TabLayout.MODE_SCROLLABLE);
        homeHeaderLayout.getTabLayout().addTab(homeHeaderLayout.getTabLayout().newTab()
                .setText("全部").setTag(0));
        homeHeaderLayout.getTabLayout().addTab(homeHeaderLayout.getTabLayout().newTab()
                .setText("我的求助贴").setTag(1));
        homeHeaderLayout.getTabLayout().addTab(homeHeaderLayout.getTabLayout().newTab()
                .setText("精选回答").setTag(2));

        // getTabView returns the view of tab index 1, so the header badge sits on the second tab.
        badgeViewControl.remind_header(getActivity(),getTabView(homeHeaderLayout.getTabLayout()));

        // The listener is added after the tabs. TabLayout's automatic selection of the first added
        // tab therefore does not reach onTabSelected and does not start a second load.
        homeHeaderLayout.getTabLayout().addOnTabSelectedListener(onTabSelectedListener);
    }

    private void ViewDataMain() {
        tablayout_main.removeAllTabs();
        tablayout_main.setTabMode(TabLayout.MODE_SCROLLABLE);
        tablayout_main.addTab(tablayout_main.newTab()
                .setText("全部").setTag(0));
        tablayout_main.addTab(tablayout_main.newTab()
                .setText("我的求助贴").setTag(1));
        tablayout_main.addTab(tablayout_main.newTab()
                .setText("精选回答").setTag(2));

        badgeViewControl.remind_main(getActivity(),getTabView(tablayout_main));

        // Added after the tabs for the same reason as in ViewData.
        tablayout_main.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * Set from LoginSuccessEntity. getNewPeopleRedDialog shows its dialog only while this is true
     * and then resets it, so one login allows one display.
     */
    boolean isLogin;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(LoginSuccessEntity loginSuccessEntity){
        isLogin = loginSuccessEntity.isLogin();
        loadLayout.setRefreshing(true);
    }

    /**
     * True when the unfiltered view is active: tab 0, or tag id -1 from getTypeChange. getPosstH5
     * shows the H5 image only while it is true.
     */
    private boolean isFirstTab = true;
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag is unboxed as Integer, so every tab added to either layout needs an integer
            // tag.
            int t = (Integer) tab.getTag();
            tab_position = t;
            // Selecting the matching tab in the other layout calls this same listener again for
            // that layout. The position checks stop the recursion, but the rest of the body,
            // refreshData included, runs once for each layout.
            if (tablayout_main.getSelectedTabPosition() != t) {
                tablayout_main.getTabAt(t).select();
            }
            if (homeHeaderLayout.getTabLayout().getSelectedTabPosition() != t) {
                homeHeaderLayout.getTabLayout().getTabAt(t).select();
            }
            adapter.setTabId(t);
            isFirstTab = false;
            // Each tab resets the filter fields. Tab 0 clears all three to -1. Tab 1 filters by
            // the current user id. Tab 2 sets isEssence to 1 and hides both banners.
            if (t == 0) {
                isFirstTab = true;
                tagId = -1;
                isEssence = -1;
                userId = -1;
                IsNotice();
                closeInvitation();
            } else if (t == 1) {
                // On tab 1 the filters, banners and badges change only when AppUtils.toNotLogin
                // returns true. Otherwise the previous filters remain, while the adapter tab id
                // and the reload below still apply.
                if (AppUtils.toNotLogin(getContext())) {
                    SharedPreferenceUtils.putBoolean("show_help_prompt", true,getContext());
                    tagId = -1;
                    isEssence = -1;
                    userId = XYBApplication.getInstance().getUserId_2();
                    IsInvitation();
                    closeNotice();
                    badgeViewControl.badge_main.hide();
                    badgeViewControl.badge_header.hide();
                }
            } else if (t == 2) {
                tagId = -1;
                userId = -1;
                isEssence = 1;
                closeAll();
            }
            adapter.setIsEssence(t);
            // The reload always comes after the filter fields and the adapter's tab state are
            // updated, so the refresh listener reads the new values.
            refreshData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Log.e(TAG, "onTabUnselected: " );
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Log.e(TAG, "onTabReselected: " );
        }
    };

    private static final String TAG = "HelpStationFragment";

    /**
     * Reads TabLayout.Tab's field "view" by reflection to get the view of tab index 1,
     * where the badge is attached. Returns null if the field is absent or cannot be read, and the
     * badge call then receives null.
     */
    public View getTabView(TabLayout tabLayout) {
        Class<?> tabClass = TabLayout.Tab.class;
        Field tabStrip = null;
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        try {
            // getDeclaredField looks only at fields declared in TabLayout.Tab itself. A missing
            // field is printed and leads to the null return.
            tabStrip = tabClass.getDeclaredField("view");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) return null;
        tabStrip.setAccessible(true);

        View view = null;
        try {
            view = (View) tabStrip.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * 添加右上角标签滑动
     */
    private void addTitle(List<PostTagEntity> tags_list) {
        // The title row is built only once. After that, titleLayout has children and later calls
        // return right after clearing tagList. The existing TextViews keep the entities their
        // click listeners captured.
        if (tagList.size() != 0) {
            tagList.clear();
        }
        if (titleLayout.getChildCount() > 0) {
            return;
        }
        // An entry with id -1 goes first, so child index i of titleLayout matches tagList index i,
        // and tag id -1 means no tag filter.
        PostTagEntity allEntity = new PostTagEntity();
        allEntity.setId(-1);
        allEntity.setTagName("全部");
        tagList.add(0, allEntity);
        tagList.addAll(tags_list);
        int size = tagList.size();
        TextView view;
        for (int i = 0; i < size; i++) {
            final int position = i;
            final PostTagEntity entity = tagList.get(i);
            view = new TextView(getActivity());
            view.setPadding(AppUtils.dip2px(getContext(), 10), 0, AppUtils.dip2px(getContext(), 10), 0);
            // The first title starts highlighted, matching currentPosition 0.
            view.setTextColor(i == 0 ? getResources().getColor(R.color.blue_nor) : getResources().getColor(R.color.content));
            view.setTextSize(16);
            view.setText(entity.getTagName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click recolours the previously selected child and the new one by their
                    // index in titleLayout, stores the tag id and reloads. Clicking the current
                    // tag does nothing.
                    if (currentPosition != position) {
                        TextView itemView = (TextView) titleLayout.getChildAt(currentPosition);
                        itemView.setTextColor(getResources().getColor(R.color.content));
                        currentPosition = position;
                        TextView textView = (TextView) titleLayout.getChildAt(currentPosition);
                        textView.setTextColor(getResources().getColor(R.color.blue_nor));
                        tagId = entity.getId();
                        loadLayout.setRefreshing(true);
                    }
                }
            });
            titleLayout.addView(view);
        }
    }
    //动画显现
    private TranslateAnimation mShowAction;
    //动画消失
    private TranslateAnimation mHiddenAction;
    /**
     * Whether onScrollStart last showed (true) or hid (false) the post button.
     */
    private boolean showState;

    /**
     * On KitKat and above, hides MainActivity's top view when the host activity's simple name is
     * MainActivity, because this fragment sizes its own top_view.
     */
    private void showTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity == null)
                    return;
                View top_view = activity.getTop_view();
                top_view.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs both when the fragment is hidden and when it is shown. Each time it requests page 1
        // directly from the presenter, and the reset pageNo makes the result replace the list.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the presenter calls at the end of this method and before
        // any listener can fire.
        createPresenter(new HelpPresenter(this));
        tagList = new ArrayList<>();
        // The static ScreenWidth is refreshed each time an instance is created.
        ScreenWidth = getScreenWidth();

        // After one second the post button plays the tada animation with 3 repeats. postImg must
        // have been bound by initView by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator tada = AppUtils.tada(postImg);
                tada.setRepeatCount(3);
                tada.start();
            }
        },1000);
        // Created here because initView attaches both badges through it.
        badgeViewControl = new BadgeViewControl();
        // Registration enables the @Subscribe methods. onDestroy unregisters.
        EventBus.getDefault().register(this);
        presenter.getNewMessage();
        // getLatest starts the startup chain that continues in getLatestSuccess.
        presenter.getLatest();

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_img:
                AppUtils.toWebViewActivity(getActivity(),getString(R.string.group_help), "http://help.site-host.example/help.html");
                break;
            case R.id.re_help:
                startActivity(new Intent(getActivity(), PostMoreActivity.class));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.re_search:
                // The search-prompt flag is stored before search opens.
                SharedPreferenceUtils.putBoolean("show_search_prompt", true,getContext());
                startActivity(new Intent(getActivity(), NewSearchActivity.class));
                break;
            case R.id.post_img:
                SharedPreferenceUtils.putBoolean("show_send_prompt", true,getContext());
                // The post-prompt flag is stored either way. Opening the posting screen is gated
                // by AppUtils.toNotLogin.
                if (AppUtils.toNotLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), HelpPostingActivity.class));
                }
                break;
            case R.id.refresh:
                loadLayout.setRefreshing(true);
                break;
            // Same as the header close: hides the notice and stores false as its clicked flag.
            case R.id.lay_close:
                closeNotice();
                SharedPreferenceUtils.putIsRedShowOnclik("isShow_onclik",false,getContext());
                break;
            case R.id.img_close:
                closeInvitation();
                SharedPreferenceUtils.putIsRedShowOnclik_invitation("is_onclik_invitation",false,getContext());
                break;
            case R.id.lay_seeting:
                toSetting();
                break;
            case R.id.lay_able:
                startActivity(new Intent(getActivity(),MyAttentionlabelActivity.class));
                break;
            case R.id.img_invitation:
                startActivity(new Intent(getActivity(),InvitationIndexActivity.class));
                break;
            case R.id.ranking_btn:
                if (AppUtils.toNotLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), MyAttentionlabelActivity.class));
                }
                break;
            case R.id.txt_type:
                AppUtils.onClickPopWhite(txt_type,list_type,getActivity());
                break;
            // Opening the message list clears hasNewMessage, hides both bell containers and stops
            // both animations, so onResume will not restart them.
            case R.id.lay_has_new_message_lin:
                startActivity(new Intent(getContext(),NewMessageListAcitivity.class));
                hasNewMessage = false;
                newMessag.setVisibility(View.GONE);
                newMessag1.setVisibility(View.GONE);
                drawable.stop();
                drawable1.stop();
                break;
            case R.id.img_setTop:
                // Scrolls to the first row below the header.
                listView.setSelectionAfterHeaderView();
            default:
                break;
        }
    }
    /**
     * Dialog data from getNewPeopleRedDialog, shown when the showNewPeopleRed timer fires.
     */
    private HttpDialogBean bean;

    /**
     * On Android M and above, asks for the whole array and returns true as soon as one permission
     * is not granted. It returns false when all are granted or below M. The answer arrives in
     * onRequestPermissionsResult with requestCode.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager packageManager = getContext().getPackageManager();
            for (String permission : permissions) {
                if (packageManager.checkPermission(permission, getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getNewPeopleRedDialog(boolean isShowNewPeopleRed, HttpDialogBean bean) {
        // The flag and bean are stored even when no dialog starts, so a later showNewPeopleRed
        // call from the H5 dialog chain uses them.
        this.isShowNewPeopleRed = isShowNewPeopleRed;
        this.bean = bean;
        if(isLogin && this.isShowNewPeopleRed){
            isLogin = false;
            showNewPeopleRed();
        }
    }
    boolean isShow;
    /**
     * Uses a one-second interval. Tick 0 is skipped, and tick 1, about two seconds after the call,
     * shows the dialog if isShowNewPeopleRed is set and disposes the timer. The Disposable is also
     * kept in subscribe so onDestroy can stop a pending timer.
     */
    private void showNewPeopleRed() {
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        subscribe = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(aLong >= 1){
                            if (isShowNewPeopleRed) {
                                myDialog.showNewPeopleRed(bean, new MyDialog.Dialogvalue<HttpDialogBean>() {
                                    @Override
                                    public void ensure(HttpDialogBean httpDialogBean) {
                                        if(AppUtils.toNotLogin(getContext())) {
                                            // The confirmed bean is posted as a sticky event
                                            // before NewWebActivity starts, so that activity can
                                            // still receive it after it registers.
                                            EventBus.getDefault().postSticky(httpDialogBean);
                                            startActivity(new Intent(getContext(), NewWebActivity.class));
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }
                            disposable.dispose();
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

    @Override
    public void getPosstH5(final HttpDialogBean httpDialogBean) {
        // The H5 image appears only with a non-empty pic while isFirstTab is true. Every other
        // case clears the view's tag and hides it.
        if (httpDialogBean != null) {
            final String pic = httpDialogBean.getPic();
            if (!TextUtils.isEmpty(pic) && isFirstTab) {
                layout_h5.setTag(pic);
                layout_h5.setVisibility(View.VISIBLE);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                int padding = AppUtils.dip2px(getContext(), 10);
                // Requests a thumbnail as wide as the screen minus 10 dp on each side. Example: a
                // 1080 px screen where dip2px gives 30 asks for 1020 px.
                String thumbnailUrlOnlyWidth = AppUtils.getThumbnailUrlOnlyWidth(pic, screenWidth - 2 * padding);
                Glide.with(this).load(thumbnailUrlOnlyWidth)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ViewGroup.LayoutParams layoutParams = layout_h5.getLayoutParams();
                                layoutParams.height = resource.getIntrinsicHeight();
                                layout_h5.setLayoutParams(layoutParams);
                                return false;
                            }
                        })
                        .into(layout_h5);
                // The click opens the ad described by the same bean through AppUtils.toAdv.
                layout_h5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            AppUtils.toAdv(getContext(), httpDialogBean);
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

    @Override
    public void getMallTypeSuccess(List<AppTypeList> list) {
        homeHeaderLayout.initMallData(list);
    }

    @Override
    public void getLatestSuccess(final UpdateInfoEntity response) {
        // With no response or no version info, the chain moves straight on to getDialoge.
        if(response == null || response.getVersion_info() == null){
            presenter.getDialoge();
            return;
        }
        Log.e(TAG, "onRequestSuccess: "+response.getUpdateType());
        // Only a compareVersion result of 1 leads to the update dialog. Any other result goes
        // directly to getDialoge.
        int updateType = AppUtils.compareVersion(response.getVersion_info().getCodeAndroid(),
                AppUtils.getAppVersion(getContext()));
        if(updateType == 1) {
            getUpdateDialog(response);
            // Android release notes arrive as one string and are split on "##--##" into the lines
            // the dialog shows.
            String[] strings = response.getVersion_info().getDescAndroid().split("##--##");
            // Type "2" makes the dialog non-cancelable and type "1" leaves it cancelable. For any
            // other type the dialog is built but not shown.
            if("1".equals(response.getUpdateType())){
                updateDialog.show();
                updateDialog.updateData(strings);
            }else if("2".equals(response.getUpdateType())){
                updateDialog.setCancelable(false);
                updateDialog.show();
                updateDialog.updateData(strings);
            }
            // getDialoge waits until the update dialog is dismissed, so the next startup dialog
            // follows the update prompt.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.getDialoge();
                }
            });
        }else{
            presenter.getDialoge();
        }
    }

    private UpdateDialog updateDialog;

    /**
     * Builds the update dialog. Its update action requests storage read and write through
     * RxPermissions and starts UpdateService with the APK URL only when the combined result is
     * granted. Otherwise it shows a toast.
     */
    private void getUpdateDialog(final UpdateInfoEntity response) {
        updateDialog = new UpdateDialog(getContext(), response.getUpdateType(),
                new UpdateDialog.OnClickListener() {
                    @Override
                    public void onUpdate() {
                        RxPermissions rxPermissions = new RxPermissions(HelpStationFragment.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if(granted){
                                            UpdateService.start(getContext(),response.getApkUrl());
                                        }else{
                                            showToast("请打开相应权限");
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

                    @Override
                    public void onNoLongerRemind() {
                        // The no-longer-remind action stores false under update_remind.
                        SharedPreferenceUtils.putBoolean("update_remind", false,getContext());
                    }

                    @Override
                    public void onNext() {

                    }
                });
    }

    @Override
    public void getH5Dialog(HttpDialogBean bean) {
        // While show_te_prompt1 is unset, the guide masks run first, and their last step sets the
        // flag and shows the H5 dialog. Once the flag is set, calls go straight to showH5Dialoge.
        if (!SharedPreferenceUtils.getBoolean("show_te_prompt1",getContext(),false)) {
            showMask(bean);
        }else{
            showH5Dialoge(bean);
        }
    }

    /**
     * Index of the current guide step into the parallel arrays of showMask. It starts at 0 and is
     * only ever incremented in this class.
     */
    int post;

    /**
     * Shows guide step post. layoutId, views and directions are parallel arrays of five entries. A
     * click advances post and calls this method again until index 4, which stores show_te_prompt1
     * and moves on to showH5Dialoge. Skip only stores the flag.
     */
    private void showMask( final HttpDialogBean testBean) {
        final int[] layoutId = {R.layout.layout_test, R.layout.layout_test1, R.layout.layout_test2, R.layout.layout_test3, R.layout.layout_test4};
        final View[] views = {postImg, re_search, homeHeaderLayout.getRecycle(), homeHeaderLayout.getMallRl(),homeHeaderLayout.getmHead_top_rlay()};
        final GuideUserView.Direction[] directions = {
                GuideUserView.Direction.TOP,
                GuideUserView.Direction.BOTTOM,
                GuideUserView.Direction.BOTTOM,
                GuideUserView.Direction.TOP,
                GuideUserView.Direction.TOP};
        GuideUserView.show(new GuideUserView.ClickListener() {
            @Override
            public void onClick(FrameLayout body, GuideUserView view) {
                if (post == layoutId.length - 1) {
                    SharedPreferenceUtils.putBoolean("show_te_prompt1", true,getContext());
                    showH5Dialoge(testBean);
                } else {
                    ++post;
                    showMask(testBean);
                }
                // The current overlay is removed from its parent after the next step or the dialog
                // has been shown.
                body.removeView(view);
            }

            @Override
            public void onSkip() {
                SharedPreferenceUtils.putBoolean("show_te_prompt1", true,getContext());
            }
        }, getContext(), new GuideUserView.ViewEntity(views[post], layoutId[post], directions[post]));

    }

    private void showH5Dialoge(final HttpDialogBean bean) {
        // With an empty pic, or when AppUtils.getShowDialog declines for this key and count, the
        // chain skips straight to the showNewPeopleRed timer.
        if (TextUtils.isEmpty(bean.getPic()) || !AppUtils.getShowDialog(bean.getKey(), bean.getTimes())) {
            showNewPeopleRed();
            return;
        }
        myDialog.showH5Dialog(bean);
        Dialog inviteDialog = myDialog.getInviteDialog();
        isShow = true;
        inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // isShow makes the dismiss handler start the timer only once for each
                // showH5Dialoge call.
                if(isShow){
                    isShow = !isShow;
                    showNewPeopleRed();
                }
            }
        });
    }

    /**
     * Last flag passed to getNewPeopleRedDialog. The timer checks it when it fires.
     */
    boolean isShowNewPeopleRed;
    @Override
    public void indexSuccess(NewHomeInfoBean info) {
        // Stores 1 or 0 under isTeacher. Any value other than 1 is stored as 0.
        if (info.getIsTeacher() == 1) {
            SharedPreferenceUtils.putInt("isTeacher", 1,getActivity());
        } else {
            SharedPreferenceUtils.putInt("isTeacher", 0,getActivity());
        }
    }

    @Override
    public void getH5Success(HomeAvdBean bean) {
        // Kept so onScroll can compute the header height at which lay_top appears.
        h5 = bean;
        homeHeaderLayout.setH5(bean);
    }

    @Override
    public void showIcon(List<AppIconListBean> info) {
        homeHeaderLayout.initIcon(info);
    }

    boolean isShowDialog;
    @Override
    public void OnSuccessShop(ShopListInfoEntity shopInfoEntity) {
        // With at least one shop, the first one is stored in the application and
        // ElectronicBillActivity opens. With none, the stored shop is cleared. Then an empty
        // key_isOpenShop opens the intro page; otherwise any user id except 999 and 0 opens
        // InputShopInfoActivity, and those two ids get the intro page. getList() must be non-null.
        isget = true;
        if (shopInfoEntity != null) {
            //存放拿取保存个人信息的店铺的size
            ShopSize = shopInfoEntity.getList().size();
            if (ShopSize != 0) {
                XYBApplication.getInstance().setShopInfoEntity(shopInfoEntity.getList().get(0));
                startActivity(new Intent(getContext(), ElectronicBillActivity.class));
            } else {
                XYBApplication.getInstance().setShopInfoEntity(null);
                if (TextUtils.isEmpty(SharedPreferenceUtils.getString("key_isOpenShop",getContext()))) {
                    startActivity(new Intent(getActivity(), WebDetailElectronicActivity.class).putExtra("title", "功能介绍").putExtra("url", "http://www.app-host.example/web/order/receipt/guide.html?"));
                } else {
                    if (XYBApplication.getInstance().getUserId_2() != 999 && XYBApplication.getInstance().getUserId_2() != 0) {
                        startActivity(new Intent(getContext(), InputShopInfoActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), WebDetailElectronicActivity.class).putExtra("title", "功能介绍").putExtra("url", "http://www.app-host.example/web/order/receipt/guide.html?"));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGone(IsGoneEntity entity){
        // Only this exact bell-closing string hides both bell views and stops their animations.
        // hasNewMessage is left as it is, so onResume may start the animations again.
        if("关闭铃铛".equals(entity.getNew_one())){
            newMessag.setVisibility(View.GONE);
            newMessag1.setVisibility(View.GONE);
            drawable.stop();
            drawable1.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTypeChange(HelpStationDataTypeEntity entity) {
        if (entity != null) {
            tagId = entity.getTagId();
            if (tagId == -1) {
                isFirstTab = true;
            } else {
                isFirstTab = false;
            }
            String text = entity.getText();
            if (!TextUtils.isEmpty(text)) {
                txt_type.setText(text);
                homeHeaderLayout.getText().setText(text);
            }
            refreshData();
        }
    }


    @Override
    public void onEditFailure(String message) {
        showToast(message);
    }

    @Override
    public void onEditSuccess() {
        // Clears needEditProfile on the stored login info and saves it back through the
        // application.
        LoginResultEntity loginResultEntity = XYBApplication.getInstance().getUserLoginInfo();
        loginResultEntity.setNeedEditProfile(false);
        XYBApplication.getInstance().saveLoginInfo(loginResultEntity);
        showToast("编辑成功");
    }
    @Override
    public void onSuccess(PostListEntity response) {
        if (response == null)
            return;
        this.response_list = response;
        // Results that arrive after the fragment is detached are stored in response_list but not
        // shown.
        if (isAdded()) {
            // Order matters: stop the indicator chosen by the current pageNo, build the tag titles
            // once, then merge the rows. getTags() must be non-null for addTitle and the loop
            // below.
            refreshComplete();
            addTitle(response.getTags());
            setAdapter(response.getRows(),response.getNewRows(), response.getCount());
            list_type = new ArrayList<>();
            list_type.add(0,new MenuItem(-1,"全部"));
            for(int i = 0; i < response.getTags().size(); i ++){
                list_type.add(new MenuItem(response.getTags().get(i).getId(),response.getTags().get(i).getTagName()));
            }
            homeHeaderLayout.initdata(list_type);
            // Load-more stays enabled only while the adapter holds fewer rows than the server
            // count. Example: 20 of 45 keeps it enabled, and 45 of 45 disables it.
            if (adapter.getCount() >= response.getCount()) {
                loadLayout.setLoadMoreEnabled(false);
            } else {
                loadLayout.setLoadMoreEnabled(true);
            }
        }

    }
    @Override
    public void onFailure(String message) {
        refreshComplete();
        showToast(message);
    }


    /**
     * 数据添加到适配器
     */
    private void setAdapter(List<PostEntity> rows,List<PostEntity> newRows, int count) {
        // When adapter.getmCurrent() is 1, newRows are flagged isNow and placed at the front in
        // their original order: iterating from the end and inserting at 0 turns [a, b] plus rows
        // into [a, b, ...rows]. Their count becomes the now-number. rows must support add.
        adapter.setAllNumber(count);
        if (adapter != null && adapter.getmCurrent() == 1) {
            if (newRows != null) {
                for (int i = newRows.size() - 1; i >= 0; i--) {
                    PostEntity postEntity = newRows.get(i);
                    postEntity.setIsNow(true);
                    rows.add(0, postEntity);
                }
                adapter.setNowNumber(newRows.size());
            }
        }
        // Page 1 replaces the data and scrolls to the top. Later pages append.
        if (pageNo == 1) {
            adapter.setDataList(rows);
            listView.setSelection(0);
        } else {
            adapter.appendList(rows);
        }
        // Any empty-state view shown for an earlier result is removed first. It is shown again for
        // tabs 1 and 2 when the adapter is still empty. Tab 0 never shows it.
        if (isAdd) {
            homeHeaderLayout.setNullDataGone();
            isAdd = false;
        }
        if (tab_position == 1) {
            if (adapter.getData().size() == 0) {
                homeHeaderLayout.setNullDataVis(tab_position);
                isAdd = true;
            }
        }else if( tab_position == 2){
            if (adapter.getData().size() == 0) {
                homeHeaderLayout.setNullDataVis(tab_position);
                isAdd = true;
            }
        }
    }
    @Override
    public void onNetFailure(String message) {
        // Shows the error layout. onReTry and an AllRefreshEntity event lead back to a reload.
        refreshComplete();
        statusLayoutManager.showError();
    }

    @Override
    public void onReTry() {
        super.onReTry();
        loadLayout.setRefreshing(true);
    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Chooses which indicator to stop from pageNo, so it depends on pageNo still holding the
        // value of the request that just finished.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }
    private MyDialog.Dialogvalue sureOnclik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object jsonShare) {
            // The red-money dialog's confirm button closes the dialog and calls
            // checkToastRedMoney(false), but only when AppUtils.toNotLogin returns true.
            if(AppUtils.toNotLogin(getActivity())) {
                myDialog.dismissDilogRedMoney();
                presenter.checkToastRedMoney(false);
            }
        }

        @Override
        public void cancel() {

        }
    };
    @Override
    public void requestRedMoney(RedMoneyEntity fromJson) {
        myDialog.showDialogRedMoney(false, fromJson);
    }

    @Override
    public void requestCheckCoupon(RedMoneyEntity fromJson) {
        // The dialog appears only when check is 1 and AppUtils.isShowRedMoney allows it for the
        // date. The display is then recorded through putRedMoneyDate.
        if (fromJson.getCheck() == 1 && AppUtils.isShowRedMoney(getActivity(), fromJson.getDate())) {
            myDialog.showDialogRedMoney(false, sureOnclik);
            AppUtils.putRedMoneyDate(getActivity());
        }
    }

    @Override
    public void requestErroe(String message,String code) {
        // A non-empty code is parsed as an int, and code 100 calls toNotLogin. A non-numeric code
        // throws NumberFormatException here.
        if(!TextUtils.isEmpty(code)){
            if(Integer.parseInt(code) == 100){
                AppUtils.toNotLogin(getContext());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPushEvent(Bundle bundle) {
        if (bundle == null){
            return;
        }
        // Bundle events are checked in a fixed order and the first match wins. Type help_post
        // reloads. has_new_message 1 goes to setChange. A DropPopMenu marker applies id_url and
        // the label. refresh_fragment reloads.
        String type = bundle.getString("type");
        if("help_post".equals(type)){
            refreshData();
            return;
        }
        // getInt returns 0 when the key is absent, so bundles without it skip setChange.
        int has_new_message = bundle.getInt("has_new_message");
        // 有新消息推送
        if (has_new_message == 1) {
            setChange(bundle);
        }else if ("DropPopMenu".equals(bundle.getString("DropPopMenu"))){
            tagId = bundle.getLong("id_url");
            String types = bundle.getString("type");
            if(!TextUtils.isEmpty(types)){
                txt_type.setText(types);
                homeHeaderLayout.getText().setText(types);
            }
            refreshData();
        }else if("refresh_fragment".equals(bundle.getString("refresh"))){
           refreshData();
        }

    }
    private Disposable subscribe;
    @Override
    public void onDestroy() {
        // Stops a pending timer from showNewPeopleRed before teardown, then unregisters from
        // EventBus.
        if (subscribe != null) {
            subscribe.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    public void refreshData() {
        // Does nothing while the fragment is not attached. Otherwise it asks for a reload by
        // putting loadLayout into its refreshing state.
        if(isAdded()) {
            loadLayout.setRefreshing(true);
        }
    }

    private void setChange(Bundle bundle) {
        // The push message text is parsed as JSON into ReceiverEntity, and an empty flag ends
        // processing.
        String string = bundle.getString("cn.jpush.android.MESSAGE");
        ReceiverEntity entity = GsonUtils.gosnUtils().getGson().fromJson(string, ReceiverEntity.class);
        if(TextUtils.isEmpty(entity.getFlag())){
            return;
        }
        // firstReply shows both badges and moves each matching post that is not yet flagged to the
        // top, flagged isNow, adding one to the now-number. A postId of 0 matches nothing.
        if (entity.getFlag().equals("firstReply")) {
            badgeViewControl.badge_main.show();
            badgeViewControl.badge_header.show();
            if (adapter != null) {
                List<PostEntity> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if(entity.getPostId() != 0){
                        if(data.get(i).getId() == entity.getPostId()){
                            PostEntity postEntity = data.get(i);
                            if (!postEntity.getIsNow()) {
                                adapter.setNowNumber(adapter.getNowNumber() + 1);
                                // Removing at i and inserting at 0 keeps the list size and leaves
                                // later indices unchanged, so the loop still visits every
                                // remaining post.
                                adapter.getData().remove(i);
                                postEntity.setIsNow(true);
                                adapter.getData().add(0, postEntity);

                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (entity.getFlag().equals("secondReply")) {
            // secondReply sets hasNewMessage, shows both bells and starts their animations.
            // onResume restarts the animations while the flag stays set.
            hasNewMessage = true;
            newMessag.setVisibility(View.VISIBLE);
            newMessag1.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            has_message.setVisibility(View.VISIBLE);
            drawable.start();
            drawable1.start();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity entity){

        // Events with type 1 are ignored. The post-success content shows a dialog instead of
        // reloading.
        if (isAdded() && entity.isRefresh() && entity.getIsType() != 1) {
            if ("帖子发布成功".equals(entity.getContent())) {
                myDialog.showDialogPostSuccess(false);
            } else {
                refreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(AllRefreshEntity entity) {
        if (isAdded() && entity.isRefresh()) {
            // Restores the content view that onNetFailure replaced with the error layout, then
            // reloads.
            statusLayoutManager.showContent();
            refreshData();
        }
    }

    @Override
    public void onPostIsNewSuccess(ResultBooleanEntity booleanEntity) {
        if (booleanEntity == null)
            return;
        // Both tab badges follow the server's result, shown when true and hidden when false.
        if (booleanEntity.isResult()) {
            badgeViewControl.badge_main.show();
            badgeViewControl.badge_header.show();
        } else {
            badgeViewControl.badge_main.hide();
            badgeViewControl.badge_header.hide();
        }
    }

    @Override
    public void onBannerSuccess(List<HttpDialogBean> list) {

    }

    @Override
    public void onSearchBannerSuccess(List<SearchBannerEntity> list) {

    }


    /**
     * 跳转手机app设置界面
     */
    private void toSetting() {
        // Opens the app's notification settings screen, passing the package name and uid as
        // extras.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", getActivity().getPackageName());
        intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the banner rule for the current tab, matching what onTabSelected did.
        if (tab_position == 0) {
            IsNotice();
            closeInvitation();
        } else if (tab_position == 1) {
            IsInvitation();
            closeNotice();
        } else if (tab_position == 2) {
            closeAll();
        }

        // The bell animations resume after onPause only while a new message is pending.
        if (hasNewMessage) {
            drawable.start();
            drawable1.start();
        }

        if (thread != null) {
            thread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both bell animations stop while the fragment is paused. onResume restarts them only if
        // hasNewMessage is set.
        drawable.stop();
        drawable1.stop();
    }

}
