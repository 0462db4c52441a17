/*
 * Lists AddressEntity items from ShippingListPresenter and lets each one be deleted after a
 * confirmation dialog, toggled as the default, opened for editing, or, when ShippingType is
 * nonzero, returned to the caller. Load-more is disabled, and both listeners request page 1, so
 * every load replaces the whole list. The activity subscribes to EventBus between onCreate and
 * onDestroy, and hands entities to AddNewAddressActivity with sticky posts. addSuccess receives
 * the result of an add or edit and sets the layout refreshing. Successful deletes and default
 * changes also set the layout refreshing.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.ShippingListAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.ShippingContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.ShippingListPresenter;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.find.bean.AddressListEntity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShippingListAddressActivity extends BaseActivity<ShippingListPresenter> implements ShippingContract.View {
    private ShippingListAdapter adapter;
    private List<AddressEntity> mList;
    private RecyclerView mRecycleView;
    private SwipeToLoadLayout loadLayout;
    /**
     * Never moves off 1, because both listeners reset it, so getListSuccess always clears the list
     * first.
     */
    private int pageOn = 1;
    /**
     * Read from the "ShippingType" extra, defaulting to 0; 0 makes item taps do nothing, and 2
     * also changes what a back press posts when the list is empty.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_list_address);

        createPresenter(new ShippingListPresenter(this));

        loadLayout.setRefreshing(true);
        type = getIntent().getIntExtra("ShippingType", 0);

        //注册订阅者进行监听
        EventBus.getDefault().register(this);
    }

    // 停止刷新
    private void requestDate() {
        if (pageOn == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageOn = 1;
            presenter.getListData(pageOn);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Requests page 1 just as refresh does; load-more is also switched off in initView.
            pageOn = 1;
            presenter.getListData(pageOn);
        }
    };

    private void showAlertDialog_delete(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_double_btn, null);
        dialog.setView(view);
        dialog.show();
        // The layout is set on the window after show(), which replaces the inflated view passed to
        // setView, so the TextView lookups below must follow this line.
        dialog.getWindow().setContentView(R.layout.dialog_double_btn);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);

        message.setText("确定要删除该条数据吗？");
        cancel.setText("取消");
        confirm.setText("确定");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the dialog opens and is passed through so
                // deletSuccess removes that same index.
                presenter.deletData(mList.get(position).getAddressId() + "", position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);

        adapter.setOnItemClick(new ShippingListAdapter.OnItemClick() {
            @Override
            public void imgClick(int whitch) {
                // Sends the opposite of the current flag: an address with isDefault 1 is sent with
                // 0, and any other value is sent with 1.
                if (mList.get(whitch).getIsDefault() == 1) {
                    presenter.defultImage(mList.get(whitch).getAddressId() + "", mList.get(whitch).getName(), mList.get(whitch).getMobile(),
                            mList.get(whitch).getProvince(), mList.get(whitch).getCity(), mList.get(whitch).getArea(), mList.get(whitch).getProvinceId(), mList.get(whitch).getCityId(),
                            mList.get(whitch).getAreaId(), mList.get(whitch).getStreet(), 0, whitch);
                } else {
                    presenter.defultImage(mList.get(whitch).getAddressId() + "", mList.get(whitch).getName(), mList.get(whitch).getMobile(),
                            mList.get(whitch).getProvince(), mList.get(whitch).getCity(), mList.get(whitch).getArea(), mList.get(whitch).getProvinceId(), mList.get(whitch).getCityId(),
                            mList.get(whitch).getAreaId(), mList.get(whitch).getStreet(), 1, whitch);
                }
            }

            @Override
            public void deleteClick(int whitch) {
                showAlertDialog_delete(whitch);
            }

            @Override
            public void editClick(int whitch) {
                // Sticky, so AddNewAddressActivity can still receive the entity when it registers
                // after it starts.
                EventBus.getDefault().postSticky(mList.get(whitch));
                startActivity(new Intent(ShippingListAddressActivity.this, AddNewAddressActivity.class));
            }

            @Override
            public void itemClick(int whitch) {
                // With type 0 a tap does nothing; any other type returns the tapped address and
                // closes.
                if (type == 0) {

                } else {
                    // 把选中的地址回传给打开本页的界面
                    EventBus.getDefault().post(mList.get(whitch));
                    finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSuccess(AddressEntity successEntity) {
        // Every AddressEntity posted with post() reaches this method, including the ones this
        // activity posts itself, but only the two isEdit values checked here cause a reload.
        if (successEntity != null && !TextUtils.isEmpty(successEntity.getIsEdit())) {
            if ("添加成功".equals(successEntity.getIsEdit())) {
                loadLayout.setRefreshing(true);
            } else if ("编辑成功".equals(successEntity.getIsEdit())) {
                loadLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void initView() {
        mRecycleView = (RecyclerView) findViewById(R.id.swipe_target);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Load-more is turned off, leaving pull-to-refresh as the only way to load.
        loadLayout.setLoadMoreEnabled(false);
        TextView textView_add_address = (TextView) findViewById(R.id.shipping_text_add_address);
        mList = new ArrayList<>();
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShippingListAdapter(this, mList);
        mRecycleView.setAdapter(adapter);
        textView_add_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipping_text_add_address:
                // A blank sticky entity replaces any left by editClick, because postSticky keeps
                // only the latest event of each type.
                EventBus.getDefault().postSticky(new AddressEntity());
                // When no address exists yet, the add screen is opened with the extra "type" set
                // to 1.
                if (mList.size() == 0) {
                    startActivity(new Intent(this, AddNewAddressActivity.class).putExtra("type", 1));
                } else {
                    startActivity(new Intent(this, AddNewAddressActivity.class));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back posts the first address to the caller; with an empty list, only type 2 posts a
        // blank entity, and other types post nothing.
        if (mList.size() != 0) {
            EventBus.getDefault().post(mList.get(0));
        } else {
            if (type == 2) {
                EventBus.getDefault().post(new AddressEntity());
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // No page rollback is needed, since pageOn is always 1 here.
        requestDate();
    }

    @Override
    public void getListSuccess(AddressListEntity listEntity) {
        if (pageOn == 1) {
            mList.clear();
        }
        mList.addAll(listEntity.getList());
        adapter.notifyDataSetChanged();
        requestDate();
    }

    @Override
    public void deletSuccess(int postion) {
        // Removed locally so the item disappears at once, then the layout is set refreshing to
        // reload the list.
        mList.remove(postion);
        adapter.notifyDataSetChanged();
        showToast("删除成功");
        loadLayout.setRefreshing(true);
    }

    @Override
    public void defultSuccess(int whitch) {
        showToast("修改成功");
        loadLayout.setRefreshing(true);
    }

}
