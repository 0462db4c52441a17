/*
 * Shows one user's equipment transfer listings as a pull-to-refresh, paged list and lets the
 * viewer edit, delete, share, report, shelve or bump each entry. The swipe layout's refresh and
 * load-more listeners set pageNo and ask the presenter for that page. The presenter answers
 * through onSuccess, which stops the matching spinner, replaces or appends rows and turns
 * load-more off once every row is shown. Row buttons reach tachLisener, which opens dialogs or
 * calls the presenter. The presenter's result callbacks and any non-empty String posted on
 * EventBus call refreshData, and the activity is registered with EventBus from onCreate until
 * onDestroy.
 */
package com.brinevik.xyb.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brinevik.xyb.ui.find.recruit.SendEquipmentTransferActivity;
import com.brinevik.xyb.ui.me.contract.MyEquipmentTransgerContract;
import com.brinevik.xyb.ui.me.presenter.MyEquimentTransgerPresenter;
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

public class MyEquipmentTransgerActivity extends BaseActivity<MyEquimentTransgerPresenter> implements MyEquipmentTransgerContract.View {

    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    /**
     * Page last requested. With 1 the next result replaces the list, and with any larger value it
     * is appended. refreshComplete and setAdapter read this field when a response arrives, not the
     * page that response was asked for.
     */
    private int pageNo = 1;
    private EquipmentTransferAdapter recruitAdapter;
    private EquipmentTransferListEntity recruitListEntity;
    /**
     * Owner of the listed entries, read from the user_id extra; it stays -1 when the extra is
     * missing.
     */
    private long userId = -1;
    /**
     * Handed to the adapter at construction. It is false when userId differs from the app's
     * current user, for example -1 from a missing extra compared with any other id.
     */
    private boolean isShow = true;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Back to the first page, so setAdapter replaces all rows and scrolls to the top.
            pageNo = 1;
            presenter.getList(pageNo, userId);

        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advanced before the request, e.g. from 2 to 3, so onSuccess appends what comes back.
            pageNo++;
            presenter.getList(pageNo, userId);
        }
    };

    /**
     * Row action callbacks from the adapter. Each one gets the row position and reads the item
     * from recruitAdapter at click time.
     */
    private RecruitAdapter.OnTachLisener tachLisener = new RecruitAdapter.OnTachLisener() {
        @Override
        public void onClikEdit(int pop) {
            showAlertDialog(pop);

        }

        @Override
        public void onClikShare(int pop) {
            showShare(pop);
        }



        @Override
        public void onClikUp(int pop) {
            // Maps the row state to the shelve argument: state 1 sends 0 and state 2 sends 1. Any
            // other state sends no request.
            if(recruitAdapter.getItem(pop).getState()==1){
                presenter.getShelve(recruitAdapter.getItem(pop).getId(),0);
            }else if(recruitAdapter.getItem(pop).getState()==2){
                presenter.getShelve(recruitAdapter.getItem(pop).getId(),1);
            }

        }

        @Override
        public void onClikRefrsh(int pop) {
            // The answer arrives in onRefrshSuccess, which reloads on a true result.
            presenter.getRefrsh(recruitAdapter.getItem(pop).getId());
        }
    };
    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        createPresenter(new MyEquimentTransgerPresenter(this));
        // userId is read before the adapter is built because the comparison below sets isShow,
        // which the adapter only receives in its constructor.
        userId = getIntent().getLongExtra("user_id",-1);
        if(userId !=XYBApplication.getInstance().getUserId_2()){
            isShow = false;
        }
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        // This class makes no direct getList call for the first page; it sets the layout's refresh
        // state, as refreshData does.
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        recruitAdapter = new EquipmentTransferAdapter(this, 4,isShow);
        listView.setAdapter(recruitAdapter);
        recruitAdapter.setOnTachLisener(tachLisener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyEquipmentTransgerActivity.this, RelateDetailActivity.class);
                intent.putExtra("type",3);
                // The detail screen gets type 3 and the id of the row at the tapped position.
                intent.putExtra("relateId", recruitAdapter.getItem(i).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Stops only the spinner that matches pageNo: the pull-to-refresh one for page 1 and the
     * load-more one for any later page.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<EquipmentTransferEntity> dataList) {
        // Page 1 replaces everything and jumps back to the top; later pages are added after the
        // rows already held.
        if (pageNo == 1) {
            recruitAdapter.setDataList(dataList);
            listView.setSelection(0);
        } else {
            recruitAdapter.appendList(dataList);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread so refreshData can touch the layout. An empty string is ignored
     * and any other string triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshEvent(String s) {
        if (!"".equals(s)) {
            refreshData();
        }
    }

    /**
     * A false result leaves the list as it is and shows a message that refreshing works once a
     * day.
     */
    @Override
    public void onRefrshSuccess(AddOkEntity entity) {
        if (entity.isResult()) {
            showToast("刷新成功");
            refreshData();
        } else {
            showToast("每天只能刷新一次");
        }
    }

    @Override
    public void onDeleteSuccess(AddOkEntity entity) {
        if (entity.isResult()) {
            showToast("已删除");
            refreshData();
        } else {
            showToast("删除失败");
        }
    }

    /**
     * Reporting does not change the list, so no reload follows; a false result shows nothing.
     */
    @Override
    public void onReportSuccess(AddOkEntity entity) {
        if (entity.isResult()) {
            showToast("举报成功");
        }
    }

    @Override
    public void onShelveSuccess(AddOkEntity entity) {
        if (entity.isResult()) {
            showToast("操作成功");
            refreshData();
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void onSuccess(EquipmentTransferListEntity recruitListEntity) {
        this.recruitListEntity = recruitListEntity;
        refreshComplete();
        setAdapter(recruitListEntity.getRows());
        // Compares the rows now held with the server's total. For example, 20 of 20 disables
        // load-more, while 20 of 35 keeps it on.
        if (recruitAdapter.getCount() >= recruitListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * Edit menu for one row. Update opens the send screen with that row's entity, and delete opens
     * a confirmation dialog.
     */
    private void showAlertDialog(int pop) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        // The window content is set after show(), and the buttons are then looked up from the
        // dialog, so they come from this inflation and not from the view passed to setView.
        window.setContentView(R.layout.dialog_edit);
        TextView update = (TextView) dialog.findViewById(R.id.txt_update);
        TextView delete = (TextView) dialog.findViewById(R.id.txt_delete);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyEquipmentTransgerActivity.this, SendEquipmentTransferActivity.class);
                // The whole row entity goes to the send screen as a Serializable extra under
                // eq_data.
                intent.putExtra("eq_data",(Serializable) recruitAdapter.getItem(pop));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirmation as a separate dialog and then closes this menu.
                showAlertDialog_delete(pop);
                dialog.dismiss();
            }
        });
    }


    /**
     * Only sets the layout's refresh state. This class requests page 1 solely from
     * refreshListener, so every reload depends on that state reaching it.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }



    private void showAlertDialog_delete(int pop) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_double_btn, null);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_double_btn);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        message.setText("确定要删除该条数据吗？");
        cancel.setText("取消");
        confirm.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the row id read at confirm time; onDeleteSuccess then reloads on
                // success.
                presenter.getDelete(recruitAdapter.getItem(pop).getId());
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one share payload from the row at position and opens the action sheet. QQ and WeChat
     * share that same entity, and report opens the option picker for this row.
     */
    public void showShare(final int position) {
        final ShareEntity entity = new ShareEntity();
        double price = recruitAdapter.getItem(position).getPrice();
        String money = null;
        // A price of 0 shows the negotiable label. Any other price is concatenated as a double and
        // followed by the 万 unit, e.g. 2.5 gives "2.5" and 3.0 gives "3.0".
        if (price == 0){
            money = "面议";
        }else{
            money = price+"";
        }
        String content = "说明：" + recruitAdapter.getItem(position).getTitle()+ "\n"
                + "转让费：" + money +"万\n"
                + "地址：" + recruitAdapter.getItem(position).getProvince() + recruitAdapter.getItem(position).getCity() +recruitAdapter.getItem(position).getCounty();
        // Adds the share=1 query to the row's share URL.
        entity.setUrl(recruitAdapter.getItem(position).getShareUrl() + "?share=1");
        entity.setTitle("洗衣宝店铺转让");
        entity.setContent(content);
        // A row with empty or null pics falls back to the app logo drawable.
        if (!TextUtils.isEmpty(recruitAdapter.getItem(position).getPics())) {
            entity.setImageUrl(recruitAdapter.getItem(position).getPics());
        } else {
            entity.setImg_default(R.drawable.logo);
        }
        ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener() {
            @Override
            public void shareToQQ(boolean isShareQQ) {
                SNSShareUtil.getInstance(MyEquipmentTransgerActivity.this).shareToQQ(MyEquipmentTransgerActivity.this, entity, isShareQQ);
            }

            @Override
            public void report() {
                showDialog(OptionUtil.getReport(), position);
            }

            @Override
            public void shareToWeiXin(int action) {
                SNSShareUtil.getInstance(MyEquipmentTransgerActivity.this).shareToWeiXin(entity, action, 0);
            }
        };
        ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(entity)
                .setShareClickListener(shareClickListener)
                .show();
    }

    /**
     * Index of the last report option the user tapped; the confirm button reports
     * list.get(tionPosition). Each dialog starts it at -1, and confirming does nothing until an
     * option is tapped.
     */
    private int tionPosition = 0;

    /**
     * Bottom sheet of report options. The chosen option's name and the row id go to
     * presenter.getReport.
     */
    private void showDialog(final List<OptionModel> list, final int pop) {
        tionPosition = -1;
        final Dialog mCameraDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
        ListView lvOption = (ListView) root.findViewById(R.id.lv_pop); //自定义的ListView
        TextView cancel = (TextView) root.findViewById(R.id.txt_cansel);
        TextView sure = (TextView) root.findViewById(R.id.txt_sure);
        final MyBaseAdapter<OptionModel> stringBaseAdapter = new MyBaseAdapter<OptionModel>(MyEquipmentTransgerActivity.this, list, R.layout.item_list_check) {
            @Override
            public void convert(ViewHolder viewHolder, OptionModel data, int position, int selectedPosition) {
                TextView txt_name = (TextView) viewHolder.findViewById(R.id.txt_name);
                ImageView img_check = (ImageView) viewHolder.findViewById(R.id.img_check);
                txt_name.setText(list.get(position).getName());
                // With no pick yet (-1), the row's check icon and text colour are left untouched.
                // After a pick, only the matching row shows the icon and the blue colour.
                if (selectedPosition != -1) {
                    if (selectedPosition == position) {
                        img_check.setVisibility(View.VISIBLE);
                        txt_name.setTextColor(getResources().getColor(R.color.blue_nor));
                    } else {
                        img_check.setVisibility(View.GONE);
                        txt_name.setTextColor(getResources().getColor(R.color.content));
                    }
                }
            }
        };
        lvOption.setAdapter(stringBaseAdapter);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle_pop); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // More than 8 options get a fixed height of the screen height minus 300 px, e.g. 1920
        // becomes 1620, so the list scrolls inside. Eight or fewer wrap their content.
        if (list.size() > 8) {
            lp.height = getScreenHeight() - 300;
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        root.measure(0, 0);
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tionPosition < 0) {
                    return;
                }
                mCameraDialog.dismiss();
                // The sheet closes before the request, and the result arrives in onReportSuccess.
                presenter.getReport(recruitAdapter.getItem(pop).getId(), list.get(tionPosition).getName());
            }
        });

        lvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Marks the row in the adapter for convert and stores the index that the confirm
                // button reads.
                stringBaseAdapter.setCheckItem(i);
                tionPosition = i;
            }
        });
    }

}
