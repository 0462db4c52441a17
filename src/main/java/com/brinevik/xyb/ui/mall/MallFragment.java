package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.adapter.MallAdapter;
import com.brinevik.xyb.ui.mall.bean.CommendedDataBean;
import com.brinevik.xyb.ui.mall.bean.GoodsTypeListBean;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.contract.MallContract;
import com.brinevik.xyb.ui.mall.presenter.MallPresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.ui.shopping.bean.NewNoReadMessageBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mList holds a single MallDataBean. Its goods type list is the goodsTypeList field, which grows
 * page by page.
 */
public class MallFragment extends BaseFragment<MallPresenter> implements MallContract.View {

    /*
    搜索框
     */
    private TextView mEdittext;

    private ImageView more;
    private PopupWindow more_pop;
    private List<MallDataBean> mList;
    private RecyclerView mRecycle;
    private MallAdapter mAdapter;

    /*
    购物车
     */
    private TextView mText;
    private TextView mCustomer;
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;

    /*
    消息未读
     */
    private TextView noReadMessagNumber;

    //刷新控件
    private SwipeToLoadLayout mLoadLayout;

    private List<GoodsTypeListBean> goodsTypeList;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(AllRefreshEntity entity) {
        // The isAdded check stops refresh events from touching views while the fragment is
        // detached.
        if (isAdded() && entity.isRefresh()) {
            statusLayoutManager.showContent();
            mLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter(new MallPresenter(this));
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or events
        // reach a destroyed fragment.
        EventBus.getDefault().register(this);
        myDialog.showLoadingDialog();
        // Loads page 1 under the loading dialog. requestEnd dismisses it only while page is 1.
        presenter.getDataList(page);
        presenter.getPopuData();
        showTop();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initView(View view) {
        mList = new ArrayList<>();
        goodsTypeList = new ArrayList<>();
        mLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        view.findViewById(R.id.to_customer).setOnClickListener(this);
        mCustomer = view.findViewById(R.id.message_text1);
        AppUtils.getCurrentCount(getContext(), mCustomer);
        more = view.findViewById(R.id.more_img);
        more.setOnClickListener(this);
        view.findViewById(R.id.mall_edittext_search).setOnClickListener(this);
        mText = view.findViewById(R.id.mall_edittext_cart);
        noReadMessagNumber = view.findViewById(R.id.message_text);
        mRecycle = view.findViewById(R.id.swipe_target);
        mAdapter = new MallAdapter(mList, getContext());
        // Change animations are turned off so notifyItemChanged after a page append redraws the
        // item without a cross-fade flicker.
        RecyclerView.ItemAnimator animator = mRecycle.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycle.setLayoutManager(linearLayoutManager);
        mRecycle.addOnScrollListener(myOnScrollListener);
        mRecycle.setAdapter(mAdapter);
        mLoadLayout.setOnRefreshListener(onRefreshListener);
        mLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Load-more on the swipe layout is disabled; paging is driven by myOnScrollListener
        // instead.
        mLoadLayout.setLoadMoreEnabled(false);

    }

    @Override
    public void bindEvent() {
        mText.setOnClickListener(this);
    }

    private RecyclerView.OnScrollListener myOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //拖动时接近列表底部则加载下一页
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 3) {
                getData();
            }
        }
    };


    private void getData() {
        page++;
        presenter.getDataList(page);
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page = page + 1;
            presenter.getDataList(page);
        }
    };


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting page to 1 makes getListSuccess replace the list instead of appending, and
            // makes requestEnd close the refresh spinner.
            page = 1;
            myDialog.showLoadingDialog();
            presenter.getDataList(page);

        }
    };

    /*
    未读消息数变化时刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noReadMessageChange(NewNoReadMessageBean bean) {
        if (mCustomer != null) {
            AppUtils.getCurrentCount(getContext(), mCustomer);
        }

    }

    /*
    更多菜单弹窗
     */
    private void initPopWind() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.more_pop, null);

        more_pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        LinearLayout car = view.findViewById(R.id.car);
        LinearLayout home = view.findViewById(R.id.home);
        LinearLayout order = view.findViewById(R.id.order);
        LinearLayout feedback = view.findViewById(R.id.feedback);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackActivity.creat(getContext(), 1);
                more_pop.dismiss();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MainActivity.class).putExtra("tab_index", 0));
                more_pop.dismiss();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                more_pop.dismiss();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MallFeedBackActivity.class));
                more_pop.dismiss();
            }
        });

        more_pop.setFocusable(true);
        // On older Android versions, setOutsideTouchable only dismisses the popup when a
        // background drawable is set.
        more_pop.setBackgroundDrawable(new BitmapDrawable());

        more_pop.setTouchable(true);
        more_pop.setOutsideTouchable(true);
        more_pop.setContentView(view);
    }

    /**
     * 结束刷新或加载
     */
    private void requestEnd() {
        // Page 1 comes from the initial load or a pull-to-refresh, so the dialog and refresh
        // spinner are closed. Later pages come from paging, so only the load-more state ends.
        if (page == 1) {
            myDialog.dismissLoadingDialog();
            mLoadLayout.setRefreshing(false);
        } else {
            mLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onReTry() {
        super.onReTry();
        // After the error view is shown by onNetFailure, retry shows the refresh spinner.
        mLoadLayout.setRefreshing(true);
    }

    /*
    失败回调
     */
    @Override
    public void onFailure(String message) {
        showToast(message);
        requestEnd();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onNetFailure(String message) {
        requestEnd();
        statusLayoutManager.showError();
    }


    @Override
    public void getListSuccess(MallDataBean mallDataBean) {
        statusLayoutManager.showContent();
        if (page == 1) {
            // Countdown timers are cleared before the list is rebuilt, so timers from the old data
            // do not keep running.
            mAdapter.setCountDownTimerNull(); //清空计时器
            mList.clear();
            goodsTypeList.clear();
            goodsTypeList.addAll(mallDataBean.getGoodsTypeList());
            // The bean's list is swapped for the field list. Later pages then append to the same
            // list instance that mList.get(0) holds.
            mallDataBean.setGoodsTypeList(goodsTypeList);
            mList.add(mallDataBean);
            mAdapter.notifyDataSetChanged();
        } else {
            goodsTypeList.addAll(mallDataBean.getGoodsTypeList());
            mList.get(0).setGoodsTypeList(goodsTypeList);
            mAdapter.notifyItemChanged(goodsTypeList.size());
        }
        // Everything is loaded once the accumulated count equals the server's total goods type
        // count. The adapter then shows its no-more state and scroll paging stops. Otherwise the
        // listener is attached again.
        if (mList.get(0).getGoodsTypeList().size() == mallDataBean.getGoodsTypeCount()) {
            mAdapter.setNoData(true);
            mRecycle.removeOnScrollListener(myOnScrollListener);
        } else {
            mAdapter.setNoData(false);
            mRecycle.addOnScrollListener(myOnScrollListener);
        }
        requestEnd();
    }

    @Override
    public void getGoodsListSuccess(CommendedDataBean commendedDataBean) {


    }

    @Override
    public void getPopSuccess(HttpDialogBean bean) {
        if (!TextUtils.isEmpty(bean.getPic()))
            myDialog.showH5Dialog(bean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.mall_edittext_search:
                startActivity(new Intent(getContext(), NewSearchActivity.class).putExtra("getType", 1));
                break;
            case R.id.mall_edittext_cart:
                if (AppUtils.toNotLogin(getActivity())) {
                    startActivity(new Intent(getContext(), MainActivity.class).putExtra("tab_index", 2));
                }
                break;
            case R.id.more_img:
                if (AppUtils.toNotLogin(getContext())) {
                    // The popup is built on the first tap and reused afterwards. It is shown 10 dp
                    // higher so it overlaps the more icon.
                    if (more_pop == null) {
                        initPopWind();
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(getContext(), 10));
                    } else {
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(getContext(), 10));
                    }
                }
                break;
            case R.id.to_customer:
                if (AppUtils.toNotLogin(getActivity())) {
                    BackActivity.creat(getContext(), 2);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showTop();
        }
    }

    /**
     * 宿主为 MainActivity 时显示其顶部栏
     */
    private void showTop() {
        // Below API 19 the top bar is left as it is.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // The class name is compared before casting, so a host other than MainActivity is never
        // cast.
        if (getActivity().getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            MainActivity mActivity = (MainActivity) getActivity();
            if (mActivity == null)
                return;
            mActivity.getTop_view().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
