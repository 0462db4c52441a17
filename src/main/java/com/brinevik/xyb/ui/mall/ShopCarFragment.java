/*
 * Shopping-cart screen that shows cart items, invalid goods and a paged list of recommended goods
 * inside a swipe refresh/load-more layout. Loading, quantity changes and deletions go through the
 * presenter, and results come back through the contract View callbacks. The page counter and
 * loadingMore flag are shared between the refresh and load-more listeners and the success and
 * failure callbacks, so a failed load-more can undo its page step. The right-hand text toggles
 * edit mode: while it reads "完成" the bottom button deletes the selected items, otherwise it checks
 * them out. Many entry points reload the cart by putting the layout into its refreshing state:
 * view creation, resume, hidden change, retry, bus events and returning from the order screen.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AllRefreshEntity;
import com.brinevik.xyb.entity.CurrentCarEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.adapter.ShopCarAdapter;
import com.brinevik.xyb.ui.mall.bean.CarListBean;
import com.brinevik.xyb.ui.mall.bean.CommendedDataBean;
import com.brinevik.xyb.ui.mall.bean.InvalidBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.ui.mall.bean.ToOrderBean;
import com.brinevik.xyb.ui.mall.contract.ShoppingCarListContract;
import com.brinevik.xyb.ui.mall.presenter.ShoppingCarListPresenter;
import com.brinevik.xyb.ui.shopping.bean.NewNoReadMessageBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarFragment extends BaseFragment<ShoppingCarListPresenter> implements ShoppingCarListContract.View {

    private static final String TAG = "ShoppingCarActivity";

    private RecyclerView mRv;
    private TextView mAll;
    private TextView mMoeny;
    private TextView mPlay;
    private ShopCarAdapter adapter;
    private TextView mPromptMoney;
    private TextView rightText;
    /**
     * Last selected-item count reported by the adapter, cached so leaving edit mode can restore
     * the order button label without asking the adapter again.
     */
    private int shopCarNumber;
    private SwipeToLoadLayout mLayout;
    private TextView goShop;
    private RelativeLayout topView;
    private TextView mCustomer;
    private LinearLayout lay_back;
    private RelativeLayout to_customer;


    /**
     * 1-based page of the recommended list currently requested; 1 also selects which indicator
     * requestEnd stops.
     */
    private int page = 1;
    /**
     * True only while a load-more request is in flight, so rollBackPage undoes the page increment
     * for load-more failures but never for a failed refresh.
     */
    private boolean loadingMore;

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts paging and drops the selection and totals before the request, so
            // sums from the old list do not carry over into the reloaded one.
            page = 1;
            loadingMore = false;
            clear();
            presenter.getDataList(page);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request; if it fails, rollBackPage steps it back so
            // the next attempt asks for the same page.
            loadingMore = true;
            page++;
            presenter.getDataList(page);
        }
    };

    /**
     * Empties both the selected positions and the selected beans and zeroes the adapter's sums,
     * keeping the adapter's selection state consistent with an empty selection.
     */
    private void clear() {
        adapter.getSelectIndex().clear();
        adapter.getSelectList().clear();
        adapter.setmSum(0, 0, 0);
    }

    private void rollBackPage() {
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    /**
     * Stops whichever indicator the current page implies: the refresh spinner on page 1, the
     * load-more footer otherwise.
     */
    private void requestEnd() {
        if (page == 1) {
            mLayout.setRefreshing(false);
        } else {
            mLayout.setLoadingMore(false);
        }
    }

    @Override
    public void initView(View v) {
        showTop();
        topView = (RelativeLayout) v.findViewById(R.id.re_view);
        lay_back = (LinearLayout) v.findViewById(R.id.lay_back);
        rightText = (TextView) v.findViewById(R.id.txt_edtext);
        mAll = (TextView) v.findViewById(R.id.shopping_car_select_all);
        mMoeny = (TextView) v.findViewById(R.id.shopping_car_go_money);

        mPromptMoney = (TextView) v.findViewById(R.id.shopping_car_show_money);
        mPlay = (TextView) v.findViewById(R.id.shopping_car_go_play);
        mRv = (RecyclerView) v.findViewById(R.id.swipe_target);
        goShop = (TextView) v.findViewById(R.id.shopping_car_show_go);
        mCustomer = (TextView) v.findViewById(R.id.message_text1);
        to_customer = (RelativeLayout) v.findViewById(R.id.to_customer);
        // Fills the customer-service badge text with the current unread count; noReadMessageChange
        // refreshes it later.
        AppUtils.getCurrentCount(getContext(),mCustomer);
        RecyclerView.ItemAnimator itemAnimator = mRv.getItemAnimator();
        // Turning off change animations lets notifyItemChanged after a quantity update redraw the
        // row in place without the crossfade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);

        this.adapter = new ShopCarAdapter(getContext());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
        // All four clicks are handled by this fragment's onClick, which dispatches on the view id.
        rightText.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mAll.setOnClickListener(this);
        goShop.setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void bindEvent() {
        mLayout.setOnRefreshListener(onRefreshListener);
        mLayout.setOnLoadMoreListener(onLoadMoreListener);

        adapter.setHasDataChange(new ShopCarAdapter.hasDataChange() {
                    @Override
                    public void add(int position) {
                        ShopCarBean bean = adapter.getShopCarBean(position);
                        // Asks the server to set the quantity to one more than now; the true flag
                        // tells upDataCar to add the unit price to the selected total if the row
                        // is checked.
                        presenter.upDataList(bean.getCartId(), bean.getNum()+1, position, true);
                    }

                    @Override
                    public void dataChange(double money, int number, int istrue, double prev) {
                        mMoeny.setText(getContext().getString(R.string.yuan_number, AppUtils.dealMoney(String.valueOf(money))));
                        shopCarNumber = number;
                        // The order-count label is only written outside edit mode, where the
                        // button would otherwise read "删除".
                        if(!"完成".equals(rightText.getText().toString().trim()))
                        mPlay.setText(getContext().getString(R.string.place_order_number,number));
                        // An unchanged total hides the free-shipping banner.
                        if(prev==money){
                            topView.setVisibility(View.GONE);
                        }else {
                            if (istrue != 0){
                                // Remaining amount to the threshold, computed with BigDecimal from
                                // string forms to avoid binary rounding; e.g. istrue 99 and money
                                // 80.5 gives 18.5, shown via shopping_mail.
                                BigDecimal bi = new BigDecimal(String.valueOf(istrue)).subtract(new BigDecimal(String.valueOf(money)));
                                if(bi.doubleValue()>0){
                                    // Only the banner visibility is guarded by edit mode; the
                                    // prompt text below is updated in either mode.
                                    if(!"完成".equals(rightText.getText().toString().trim()))
                                    topView.setVisibility(View.VISIBLE);
                                    mPromptMoney.setText(getString(R.string.shopping_mail,bi.toString()));
                                }else {
                                    if(!"完成".equals(rightText.getText().toString().trim()))
                                    topView.setVisibility(View.VISIBLE);
                                    mPromptMoney.setText("已达到包邮条件！");
                                }
                            }else {
                                topView.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void remove(int position) {
                        ShopCarBean bean = adapter.getShopCarBean(position);
                        // Decrement is ignored at quantity 1, so this path never lowers an item
                        // below one.
                        if (bean.getNum() > 1) {
                            presenter.upDataList(bean.getCartId(), bean.getNum()-1, position, false);
                        }
                    }

                    @Override
                    public void nullClick() {
                        // Opens the main screen on tab index 1, the same target as the go-shopping
                        // button.
                        startActivity(new Intent(getContext(),MainActivity.class).putExtra("tab_index",1));
                    }

                    @Override
                    public void deleteInvalidGoods(String ids) {
                        // Invalid goods are deleted through the same presenter call as selected
                        // cart items, with the ids string built by the adapter.
                        presenter.DelGoods(ids);
                    }

                    @Override
                    public void selectAll(boolean all) {
                        // Swaps the select-all icon between the chosen and unchosen drawables to
                        // mirror the adapter's state.
                        Drawable drawable = all?getResources().getDrawable(R.drawable.button_choose_new): getResources().getDrawable(R.drawable.button_choose_un_new);
                        mAll.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        mAll.setCompoundDrawablePadding(10);

                    }
                }
        );

    }


    @Override
    public void onFailure(String e) {
        // Business failure: shows the message but keeps the current content, unlike onNetFailure.
        showToast(e);
        // requestEnd must run before rollBackPage: with page 2 failing, rolling back first would
        // make page 1 and stop the refresh spinner instead of the load-more footer.
        requestEnd();
        rollBackPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, before the first refresh request below needs it.
        createPresenter(new ShoppingCarListPresenter(this));
        // Registration is guarded so repeated view creation does not register this fragment twice
        // on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLayout.setRefreshing(true);//便第一次执行
        if (getArguments() != null) {
            int back_type = getArguments().getInt("back_type", 0);
            // back_type 1024 switches the header to a back button and hides the customer-service
            // entry.
            if (back_type == 1024) {
                lay_back.setVisibility(View.VISIBLE);
                to_customer.setVisibility(View.GONE);
            }
        }

        // Exactly one of the two header controls gets a listener, chosen by which one is visible.
        if (lay_back.getVisibility() == View.VISIBLE) {
            lay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            to_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BackActivity is opened only when AppUtils.toNotLogin returns true for the
                    // host activity.
                    if (AppUtils.toNotLogin(getActivity())) {
                        BackActivity.creat(getContext(), 2);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onViewCreated so bus events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getListSuccess(CarListBean listBean) {
        // Hides any error or empty state left by an earlier network failure.
        statusLayoutManager.showContent();
        List<InvalidBean> l = new ArrayList<>();
        for (int i=0;i<2;i++){
            InvalidBean bean = new InvalidBean();
            bean.setUrl(i+"");
            l.add(bean);
        }

        /// 初始化数据
        Drawable drawable = getResources().getDrawable(R.drawable.button_choose_un_new);
        mAll.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        mAll.setCompoundDrawablePadding(10);
        // A zero count, or an empty list, is passed to the adapter as null with size 0 rather than
        // as an empty list.
        if(listBean.getCount()!=0){

            if(listBean.getList().size()!=0){
                adapter.setmList(listBean.getList(),listBean.getList().size());
            }else {
                adapter.setmList(null,0);
            }
            if(listBean.getInvalid().size()!=0){
                adapter.setInvalidList(listBean.getInvalid());
            }else {
                adapter.setInvalidList(null);
            }
        }else {
            adapter.setmList(null,0);
            adapter.setInvalidList(null);
        }

    }

    @Override
    public void getGoodsListSuccess(CommendedDataBean bean) {
        // Page 1 is passed to addBottomItem with true and re-enables load-more; later pages pass
        // false to add to the existing items.
        if (page == 1) {
            adapter.setNoData(false);
            adapter.addBottomItem(bean.getCommendList(), true);
            mLayout.setLoadMoreEnabled(true);
        } else {
            adapter.addBottomItem(bean.getCommendList(), false);
        }
        // An empty page sets the adapter's no-data flag; any non-empty page clears it.
        if(bean.getCommendList().size()==0){
            adapter.setNoData(true);
        }else {
            adapter.setNoData(false);
        }
        adapter.notifyDataSetChanged();
        // The request finished, so a later failure must not roll back this page.
        loadingMore = false;
        requestEnd();
    }

    @Override
    public void upDataCar(int money, int position, boolean b) {
        ShopCarBean item = adapter.getShopCarBean(position);
        item.setNum(money);
        if(!b){
            // Only checked rows affect the totals: the unit sell price and postage are subtracted
            // for a decrement and added for an increment.
            if(item.isCheck()){
                adapter.remove(String.valueOf(item.getXybMallGoods().getSellPrice()), item.getPostage());
            }
        }else {
            if(item.isCheck()){
                adapter.addPic(String.valueOf(item.getXybMallGoods().getSellPrice()), item.getPostage());
            }
        }
        adapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noReadMessageChange(NewNoReadMessageBean message) {
        // The event can arrive before initView has found the badge view, so a null badge is
        // skipped.
        if (mCustomer != null) {
            AppUtils.getCurrentCount(getContext(), mCustomer);
        }
    }

    @Override
    public void onReTry() {
        super.onReTry();
        // After the base retry handling, reloads the cart through the refresh layout.
        mLayout.setRefreshing(true);
    }

    @Override
    public void onNetFailure(String e) {
        requestEnd();
        rollBackPage();
        // Network failure swaps the content for the error layout; onReTry later restarts loading.
        statusLayoutManager.showError();
    }

    @Override
    public void delGoodsSuccess() {
        // After deletion the selection is cleared, edit mode is left by restoring the edit and
        // checkout labels, the cart reloads and a CurrentCarEntity is posted on the default bus.
        clear();
        rightText.setText("编辑");
        mPlay.setText("结算");
        mMoeny.setVisibility(View.VISIBLE);
        mLayout.setRefreshing(true);
        EventBus.getDefault().post(new CurrentCarEntity());
    }

    @Override
    public void delInvalidGoodsSuccess() {
        // The local invalid list is emptied before the reload.
        adapter.getInvalidList().clear();
        mLayout.setRefreshing(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_edtext:
                // Entering edit mode hides the free-shipping banner and total and turns the bottom
                // button into delete.
                if("编辑".equals(rightText.getText().toString().trim())){
                    rightText.setText("完成");
                    mPlay.setText("删除");
                    topView.setVisibility(View.GONE);
                    mMoeny.setVisibility(View.GONE);
                }else {
                    // Leaving edit mode restores the banner and order count only when something is
                    // selected; otherwise the button shows the checkout label.
                    if(adapter.getSelectList().size()!=0){
                        topView.setVisibility(View.VISIBLE);
                        mPlay.setText(getContext().getString(R.string.place_order_number,shopCarNumber));
                    }else {
                        mPlay.setText("结算");
                    }
                    mMoeny.setVisibility(View.VISIBLE);
                    rightText.setText("编辑");
                }
                break;
            case R.id.shopping_car_go_play:
                // The button's current label, not a separate flag, decides between delete and
                // checkout.
                if ("删除".equals(mPlay.getText().toString().trim())) {

                    List<ShopCarBean> list = adapter.getSelectList();

                    if(list.size()==0){
                        showToast("请选择要删除的商品");
                    }else {
                        StringBuilder str = new StringBuilder();
                        for (ShopCarBean bean:list) {
                            // Cart ids are joined with a trailing comma, e.g. ids 3 and 7 give
                            // "3,7,".
                            str.append(bean.getCartId()+",");
                        }
                        presenter.DelGoods(str.toString());
                    }

                } else {
                    List<ShopCarBean> list = adapter.getSelectList();
                    List<ToOrderBean> toOrderList = new ArrayList<>();
                    // Each selected bean becomes a ToOrderBean carrying goods id, property ids and
                    // quantity.
                    for (int i=0;i<list.size();i++){
                        ToOrderBean bean = new ToOrderBean();
                        bean.setGoodsId(list.get(i).getGoodsId());
                            bean.setGoodsPropertyIds(list.get(i).getGoodsPropertyIds());
                        bean.setNum(list.get(i).getNum());
                        toOrderList.add(bean);
                    }
                    if(toOrderList.size()==0){
                        showToast("请选择要购买的商品");
                    }else {
                        // Both the order summary and the full selected beans are sent as JSON
                        // extras; request code 100 is matched in onActivityResult.
                        String goods_list = GsonUtils.gosnUtils().getGson().toJson(toOrderList);
                        String bean = GsonUtils.gosnUtils().getGson().toJson(list);
                        startActivityForResult(new Intent(getContext(), MallOrderActivity.class).putExtra("goods_list_bean",bean).putExtra("goods_list", goods_list),100);
                    }
                }

                break;
            case R.id.shopping_car_select_all:
                adapter.setSelectAll();
                break;
            case R.id.shopping_car_show_go:
                startActivity(new Intent(getContext(),MainActivity.class).putExtra("tab_index",1));
                break;
        }
    }


    /**
     * 从下单页面返回时刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 100 reloads the cart, whatever the result code.
        if (requestCode == 100) {
            mLayout.setRefreshing(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
        public void setRefresh(AllRefreshEntity entity) {
        // isAdded skips events that arrive while the fragment is detached; showContent clears an
        // error state before reloading.
        if (this.isAdded() && entity.isRefresh()) {
            statusLayoutManager.showContent();
            mLayout.setRefreshing(true);
        }
    }

    private void showTop() {
        // 当系统版本为4.4或者4.4以上时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The host's top view is shown only when the host class's simple name is MainActivity,
            // compared case-insensitively.
            if(getActivity().getClass().getSimpleName()
                    .equalsIgnoreCase("MainActivity")){
                MainActivity activity = (MainActivity)getActivity();
                if(activity==null) return;
                activity.getTop_view().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on both hiding and showing; the host's top view is shown only when becoming
        // visible.
        mLayout.setRefreshing(true);
        if(!hidden){
            showTop();
        }
    }

    @Override
    public void onResume() {
        // Every resume reloads the cart, including the first one after view creation.
        mLayout.setRefreshing(true);

        super.onResume();
    }
}
