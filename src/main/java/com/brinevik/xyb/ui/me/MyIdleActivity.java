/*
 * Lists one user's second-hand idle posts in a pull-to-refresh ListView and lets the owner list or
 * unlist, refresh, edit, delete, share or report each row. The refresh and load-more listeners set
 * pageNo and call presenter.getRecruitList. The presenter answers through RecruitListSuccess or
 * onFailure, which use pageNo to choose which spinner to stop and whether to replace or append
 * rows. Row buttons reach the presenter through the adapter's OnTachLisener and the dialogs here,
 * and each successful change calls refreshData. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.brinevik.xyb.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.adapter.EquipmentTransferAdapter;
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.find.recruit.SendIdleActivity;
import com.brinevik.xyb.ui.group.contract.MyIdleContract;
import com.brinevik.xyb.ui.group.presenter.MyIdlePresenter;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.util.SNSShareUtil;
import com.brinevik.xyb.view.ShareActionSheet;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIdleActivity extends BaseActivity<MyIdlePresenter> implements MyIdleContract.View {
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;

    private EquipmentTransferListEntity recruitListEntity;
    private EquipmentTransferAdapter recruitAdapter;
    /**
     * Page requested most recently, starting at 1; refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is waiting for its response.
     */
    private boolean loadingMore = false;
    /**
     * Owner id taken from the user_id extra and sent with every list request.
     */
    private long userId = -1;
    /**
     * False when the listed user is not the user held by XYBApplication; the adapter receives it
     * at construction.
     */
    private boolean isShow = true;

    /**
     * Stops the spinner that pageNo says is running: page 1 means a pull-to-refresh, any higher
     * page means a load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * Page 1 replaces the adapter's rows, so a refresh drops earlier pages; later pages are
     * appended below them.
     */
    private void setAdapter(List<EquipmentTransferEntity> rows) {
        if (pageNo == 1) {
            recruitAdapter.setDataList(rows);
        } else {
            recruitAdapter.appendList(rows);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            // Clearing the flag here keeps a failure of this refresh from lowering pageNo below 1.
            loadingMore = false;
            presenter.getRecruitList(pageNo, 1,userId);
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is raised before the request so the response and refreshComplete see the new
            // page; onFailure undoes it, e.g. 3 back to 2, so the next load-more asks for page 3
            // again.
            pageNo++;
            loadingMore = true;
            presenter.getRecruitList(pageNo, 1,userId);
        }
    };

    private RecruitAdapter.OnTachLisener tachLisener = new RecruitAdapter.OnTachLisener() {
        @Override
        public void onClikUp(int position) {
            // State 1 sends 0 and state 2 sends 1 to getShelve; any other state only shows a toast
            // and sends nothing.
            EquipmentTransferEntity dataEntity = recruitAdapter.getItem(position);
            if (dataEntity.getState() == 1) {
                presenter.getShelve(dataEntity.getId(), 0);
            } else if (dataEntity.getState() == 2) {
                presenter.getShelve(dataEntity.getId(), 1);
            } else {
                showToast("待审核状态，不能上架");
            }
        }

        @Override
        public void onClikRefrsh(int position) {
            // The answer arrives in onRefrshSuccess, where a false result shows the once-per-day
            // message.
            presenter.getRefrsh(recruitAdapter.getItem(position).getId());
        }

        @Override
        public void onClikEdit(int position) {
            showAlertDialog(position);
        }

        @Override
        public void onClikShare(int position) {
            showShare(position);
        }
    };

    /**
     * Edit menu for one row: update opens SendIdleActivity with the row as a Serializable extra,
     * and delete opens a second confirmation dialog. The views are looked up after show(), since
     * an AlertDialog installs its content view when it is shown.
     */
    private void showAlertDialog(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(MyIdleActivity.this).create();
        View inflate = LayoutInflater.from(MyIdleActivity.this).inflate(R.layout.dialog_edit, null);
        dialog.setView(inflate);
        if (!isFinishing()) {
            dialog.show();
        }
        TextView txt_update = (TextView) dialog.findViewById(R.id.txt_update);
        TextView txt_delete = (TextView) dialog.findViewById(R.id.txt_delete);

        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_dit = new Intent(MyIdleActivity.this, SendIdleActivity.class);
                intent_dit.putExtra("recriut_data", (Serializable) recruitAdapter.getItem(position));
                startActivity(intent_dit);
                dialog.dismiss();
            }
        });
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog_delete(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation for deleting a row; only the confirm button calls presenter.getDelete, whose
     * answer arrives in onDeleteSuccess.
     */
    private void showAlertDialog_delete(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(MyIdleActivity.this).create();
        View inflate = LayoutInflater.from(MyIdleActivity.this).inflate(R.layout.dialog_double_btn, null);
        dialog.setView(inflate);
        if (!isFinishing()) {
            dialog.show();
        }
        TextView messageText = (TextView) dialog.findViewById(R.id.message);
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel);
        TextView submitText = (TextView) dialog.findViewById(R.id.confirm);
        messageText.setText("确定要删除该条招聘信息吗？");
        cancelText.setText("取消");
        submitText.setText("确定");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getDelete(recruitAdapter.getItem(position).getId());
                dialog.dismiss();
            }
        });

    }

    @Override
    public void RecruitListSuccess(EquipmentTransferListEntity entity) {
        recruitListEntity = entity;
        loadingMore = false;
        refreshComplete();
        setAdapter(entity.getRows());
        if (recruitAdapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        createPresenter(new MyIdlePresenter(this));
        // A missing user_id extra yields -1.
        userId = getIntent().getLongExtra("user_id",-1);
        if (userId != XYBApplication.getInstance().getUserId_2()){
            isShow = false;
        }
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        // onCreate makes no list request itself; the first load goes through the layout's refresh
        // state and refreshListener.
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // The adapter is built only after isShow is settled, because it takes the flag here.
        recruitAdapter = new EquipmentTransferAdapter(this,2, isShow);
        listView.setAdapter(recruitAdapter);
        recruitAdapter.setOnTachLisener(tachLisener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_recruit_de = new Intent(MyIdleActivity.this, RelateDetailActivity.class);
                intent_recruit_de.putExtra("type", 2);
                // the adapter holds all loaded pages, the last response only the latest page
                intent_recruit_de.putExtra("relateId",recruitAdapter.getItem(position).getId());
                startActivity(intent_recruit_de);
            }
        });
    }

    @Override
    public void onShelveSuccess(AddOkEntity addOkEntity) {
        if (addOkEntity.isResult()) {
            showToast("操作成功");
            refreshData();
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void onDeleteSuccess(AddOkEntity addOkEntity) {
        if (addOkEntity.isResult()) {
            showToast("已删除");
            refreshData();
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public void onReportSuccess(AddOkEntity addOkEntity) {
        // Only success is announced; a false report result shows nothing.
        if (addOkEntity.isResult()) {
            showToast("举报成功");
        }
    }

    @Override
    public void onRefrshSuccess(AddOkEntity addOkEntity) {
        // A false result is shown as the once-a-day refresh limit.
        if (addOkEntity.isResult()) {
            showToast("刷新成功");
            refreshData();
        } else {
            showToast("每天只能刷新一次");
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        refreshComplete();
        if (loadingMore) {
            loadingMore = false;
            pageNo--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshEvent(String event) {
        if (!"".equals(event)) {
            loadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Used after list, unlist, delete and refresh succeed; it makes no presenter call itself and
     * relies on the layout's refresh state.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }

    /**
     * Bottom sheet of report options. A tapped option is stored in tionPosition; the confirm
     * button reports the row with that option.
     */
    private void showDialog(final List<OptionModel> list, int position) {
        // Reset on each opening so that a choice made in an earlier dialog cannot be reused by
        // confirm.
        tionPosition = -1;
        final Dialog mCameraDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pop_listview, null);
        ListView lv_pop = (ListView) root.findViewById(R.id.lv_pop);
        TextView txt_cansel = (TextView) root.findViewById(R.id.txt_cansel);
        TextView txt_sure = (TextView) root.findViewById(R.id.txt_sure);
        final MyBaseAdapter adapter = new MyBaseAdapter<OptionModel>(this, list,
                R.layout.item_list_check) {
            @Override
            public void convert(ViewHolder viewHolder, OptionModel entity, int position, int mode) {
                TextView txt_name = (TextView) viewHolder.findViewById(R.id.txt_name);
                ImageView img_check = (ImageView) viewHolder.findViewById(R.id.img_check);
                txt_name.setText(list.get(position).getName());
                if (mode != -1) {
                    if (mode == position) {
                        img_check.setVisibility(View.VISIBLE);
                        txt_name.setTextColor(getResources().getColor(R.color.blue_nor));
                    } else {
                        img_check.setVisibility(View.GONE);
                        txt_name.setTextColor(getResources().getColor(R.color.content));
                    }
                }
            }
        };
        lv_pop.setAdapter(adapter);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle_pop); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // More than 8 options gives a fixed height of getScreenHeight() minus 300 so the list
        // scrolls, e.g. 10 options on a 1920-pixel screen give 1620; up to 8 options wrap their
        // content.
        if (list.size() > 8) {
            lp.height = getScreenHeight() - 300;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        }

        root.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        if (!isFinishing()) {
            mCameraDialog.show();
        }
        txt_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tionPosition < 0) {
                    return;
                }
                mCameraDialog.dismiss();
                // position here is the row index passed to showDialog; the option comes from
                // tionPosition.
                presenter.getReport(recruitAdapter.getItem(position).getId(), list.get(tionPosition).getName());
            }
        });
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the tapped option, not the list row.
                adapter.setCheckItem(position);
                tionPosition = position;
            }
        });
    }

    /**
     * Index of the last tapped report option; -1 until one is tapped in the open dialog.
     */
    private int tionPosition = 0;

    /**
     * Builds a share entry from the row with a fixed title and the app logo, then opens the share
     * sheet. QQ and WeChat buttons pass the entry to SNSShareUtil, and the report button opens
     * showDialog with OptionUtil's report options for the same row.
     */
    public void showShare(int position) {
        final ShareEntity entity = new ShareEntity();
        EquipmentTransferEntity dataEntity = recruitAdapter.getItem(position);
        String title = dataEntity.getTitle();
        String sta = "地址：" + dataEntity.getProvince() + dataEntity.getCity() + dataEntity.getCounty();
        // The row's share URL gets the query share=1 appended.
        entity.setUrl(dataEntity.getShareUrl()+"?share=1");
        entity.setTitle("二手闲置");
        entity.setImg_default(R.drawable.logo);
        ShareActionSheet.OnShareClickListener listener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToQQ(boolean isQzone) {
                SNSShareUtil.getInstance(MyIdleActivity.this).shareToQQ(MyIdleActivity.this, entity,
                        isQzone);
            }

            @Override
            public void shareToWeiXin(int WXType) {
                SNSShareUtil.getInstance(MyIdleActivity.this).shareToWeiXin(entity, WXType, 0);

            }

            @Override
            public void report() {
                showDialog(OptionUtil.getReport(), position);
            }
        };
        ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(listener)
                .show();
    }
}
