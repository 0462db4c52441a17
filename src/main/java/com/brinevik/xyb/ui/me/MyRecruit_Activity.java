/*
 * Shows a user's recruitment posts in a list with pull-to-refresh and paged load-more, and lets
 * the viewer act on each row: take it down or put it back, bump it, edit or delete it, share it or
 * report it. List and action requests go to the presenter, which answers through the View
 * callbacks below. On a successful action, or on a non-empty String event from EventBus,
 * refreshData puts the layout back into its refreshing state. The listeners and the callbacks
 * share pageNo, which chooses between replacing and appending rows and which indicator to stop.
 * They also share listLoading, which tells onFailure whether a failure belongs to a list request.
 */
package com.brinevik.xyb.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.AddOkEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.PostRecruitActivity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.contract.MyRecruitContract;
import com.brinevik.xyb.ui.group.presenter.MyRecruitPresenter;
import com.brinevik.xyb.util.GsonUtils;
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

/**
 * 我的招聘
 */
public class MyRecruit_Activity extends BaseActivity<MyRecruitPresenter> implements MyRecruitContract.View {
    /**
     * Holds the rows on screen; every position handed to the row callbacks indexes into it.
     */
    RecruitAdapter recruitAdapter;
    /**
     * Last list response received; stored but not read again here.
     */
    RecruitListEntity recruitListEntity;
    /**
     * Page sent with the next list request, starting at 1. Load-more raises it before sending and
     * onFailure lowers it again.
     */
    private int pageNo = 1;
    /**
     * True while a list request started by refresh or load-more has not yet answered.
     */
    private boolean listLoading = false;

    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;

    /**
     * Whose posts are listed: the "user_id" extra, or -1 if absent. Sent with every list request.
     */
    private long userId = -1;
    /**
     * Cleared in onCreate when userId is not the logged-in user's id; passed to the adapter.
     */
    private boolean isShow = true;

    @Override
    public void initView() {

    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // 刷新完成
        if (pageNo == 1) {
            // Page 1 means the request came from pull-to-refresh, so that indicator is stopped;
            // any later page came from load-more.
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * 设置适配器
     *
     * @param list
     */
    private void setAdapter(List<EquipmentTransferEntity> list) {
        // The first page replaces all rows and scrolls to the top; later pages are appended after
        // the rows already shown.
        if (pageNo == 1) {
            recruitAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            recruitAdapter.appendList(list);
        }
    }


    /**
     * 列表刷新
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always starts over from the first page.
            pageNo = 1;
            listLoading = true;
            presenter.getRecruitList(pageNo, userId);
        }
    };
    /**
     * 列表加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request so the response is appended. For example, on page 2
            // this asks for page 3, and a failure sets pageNo back to 2 so the next attempt asks
            // for page 3 again.
            pageNo++;
            listLoading = true;
            presenter.getRecruitList(pageNo, userId);
        }
    };


    /**
     * Row action callbacks from the adapter; pop is the row position in recruitAdapter.
     */
    private RecruitAdapter.OnTachLisener tachLisener = new RecruitAdapter.OnTachLisener() {
        @Override
        public void onClikUp(int pop) {
            // State 1 asks to take the post down (second argument 0), state 2 asks to put it back
            // (1), and any other state only shows a toast. The id goes through its text form into
            // an int, so parseInt throws if that text is not an int.
            if (recruitAdapter.getItem(pop).getState() == 1) {
                presenter.getShelve(Integer.parseInt(recruitAdapter.getItem(pop).getId() + ""), 0);//下架
            } else if (recruitAdapter.getItem(pop).getState() == 2) {
                presenter.getShelve(Integer.parseInt(recruitAdapter.getItem(pop).getId() + ""), 1);//上架
            } else {
                showToast("待审核状态，不能上架");
            }
        }

        @Override
        public void onClikRefrsh(int pop) {
            // Bumps the post; a false result is reported in onRefrshSuccess as the once-a-day
            // limit.
            presenter.getRefrsh(Integer.parseInt(recruitAdapter.getItem(pop).getId() + ""));//刷新
        }

        @Override
        public void onClikEdit(int pop) {
            showAlertDialog(pop);
        }

        @Override
        public void onClikShare(int pop) {
            showShare(pop);
        }
    };

    /**
     * Opens the edit menu for row pop, offering update and delete.
     */
    private void showAlertDialog(final int pop) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_edit, null);
        alertDialog.setView(view);
        alertDialog.show();
        // Replaces the dialog window's content after show; the two lookups below search this
        // content, so this step must come before them.
        alertDialog.getWindow().setContentView(R.layout.dialog_edit);
        TextView txt_name = (TextView) alertDialog.findViewById(R.id.txt_update);
        TextView txt_site = (TextView) alertDialog.findViewById(R.id.txt_delete);
        txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRecruit_Activity.this, PostRecruitActivity.class);
                // Copies the row into a RecruitEntity by writing it to JSON and reading it back,
                // so fields match by name. The copy is passed as the "recriut_data" extra.
                intent.putExtra("recriut_data", (Serializable) GsonUtils.gosnUtils().getGson().fromJson(GsonUtils.gosnUtils().getGson().toJson(recruitAdapter.getItem(pop)), RecruitEntity.class));
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        txt_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only asks for confirmation here; nothing is sent until the confirm button
                // is tapped.
                showAlertDialog_delete(pop);
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Confirmation dialog for deleting row pop, built the same way as the edit menu.
     */
    private void showAlertDialog_delete(final int pop) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_double_btn, null);
        alertDialog.setView(view);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.dialog_double_btn);
        TextView cancel, tv_content, confirm;
        cancel = (TextView) alertDialog.findViewById(R.id.cancel);
        tv_content = (TextView) alertDialog.findViewById(R.id.message);
        confirm = (TextView) alertDialog.findViewById(R.id.confirm);
        tv_content.setText("确定要删除该条招聘信息吗？");
        cancel.setText("取消");
        confirm.setText("确定");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives in onDeleteSuccess, which reloads the list on success.
                presenter.getDelete(Integer.parseInt(recruitAdapter.getItem(pop).getId() + ""));//删除
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Clears listLoading and stops the matching indicator before the rows are applied. Load-more
     * stays on only while fewer rows are shown than the total. For example, with a total of 25 and
     * pages of 10, after two pages 20 < 25 keeps it on; once the third page brings 25 it is turned
     * off.
     */
    @Override
    public void RecruitListSuccess(RecruitListEntity recruitListEntity) {
        this.recruitListEntity =recruitListEntity;
        listLoading = false;
        refreshComplete();
        setAdapter(recruitListEntity.getRows());
        if (recruitAdapter.getCount() >= recruitListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onRefrshEvent receives the String events.
        EventBus.getDefault().register(this);
        createPresenter(new MyRecruitPresenter(this));
        // With no "user_id" extra, userId is -1; it is then compared with the logged-in id below.
        userId = getIntent().getLongExtra("user_id", -1);
        if (userId != XYBApplication.getInstance().getUserId_2()) {
            isShow = false;
        }
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // The adapter gets the row callbacks, the constant 2 and isShow.
        recruitAdapter = new RecruitAdapter(MyRecruit_Activity.this, tachLisener, 2,isShow);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens its detail screen with type 1 and the row's id as relateId.
                Intent intent = new Intent(MyRecruit_Activity.this, RelateDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("relateId", recruitAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called for failures of any request. Only a pending list request stops its indicator, and
     * only for that request is pageNo stepped back, never below 1. refreshComplete runs before the
     * decrement so it still sees the failed page.
     */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        if (listLoading) {
            listLoading = false;
            refreshComplete();
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * 删除
     *
     * @param entity
     */
    @Override
    public void onDeleteSuccess(AddOkEntity entity) {
        // On success the list is reloaded through refreshData.
        if (entity.isResult()) {
            showToast("已删除");
            refreshData();
        } else {
            showToast("删除失败");
        }
    }

    /**
     * 刷新
     *
     * @param entity
     */
    @Override
    public void onRefrshSuccess(AddOkEntity entity) {
        // A false result is shown as the once-a-day refresh limit.
        if (entity.isResult()) {
            showToast("刷新成功");
            refreshData();
        } else {
            showToast("每天只能刷新一次");
        }
    }

    /**
     * 举报
     *
     * @param entity
     */
    @Override
    public void onReportSuccess(AddOkEntity entity) {
        // Only success is announced; a false result shows nothing.
        if (entity.isResult()) {
            showToast("举报成功");
        }
    }

    /**
     * 上下架
     *
     * @param entity
     */
    @Override
    public void onShelveSuccess(AddOkEntity entity) {
        // Answers the take-down and put-back requests; success reloads the list.
        if (entity.isResult()) {
            showToast("操作成功");
            refreshData();
        } else {
            showToast("操作失败");
        }
    }

    /**
     * 刷新主界面
     *
     * @param refsh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshEvent(String refsh) {
        // An empty string is ignored; any other string reloads the list.
        if (!"".equals(refsh)) {
            refreshData();
        }
    }

    public void refreshData() {
        // Only sets the layout's refreshing state; the reload itself comes through the refresh
        // listener.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 分享
     *
     * @param pop
     */
    public void showShare(final int pop) {
        // Share text lists the job name, the salary with a per-month unit, and province, city and
        // county joined with no separator.
        ShareEntity shareEntity = new ShareEntity();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("岗位：").append(recruitAdapter.getItem(pop).getJobName()).append("\n");
        stringBuffer.append("薪资：").append(recruitAdapter.getItem(pop).getSalary()).append("元/月").append("\n");
        stringBuffer.append("地址：").append(recruitAdapter.getItem(pop).getProvince()).append(recruitAdapter.getItem(pop).getCity())
                .append(recruitAdapter.getItem(pop).getCounty());
        // Appends "?share=1" to the post's share URL.
        shareEntity.setUrl(recruitAdapter.getItem(pop).getShareUrl()+"?share=1");
        shareEntity.setTitle("人才招聘");
        shareEntity.setContent(stringBuffer.toString());
        shareEntity.setImg_default(R.drawable.logo);
        ShareActionSheet.OnShareClickListener shareClickListener = new ShareActionSheet.OnShareClickListener() {

            @Override
            public void shareToWeiXin(int type) {
                SNSShareUtil.getInstance(MyRecruit_Activity.this).shareToWeiXin(shareEntity, type, 0);
            }

            @Override
            public void shareToQQ(boolean type) {
                SNSShareUtil.getInstance(MyRecruit_Activity.this).shareToQQ(MyRecruit_Activity.this, shareEntity, type);
            }

            @Override
            public void report() {
                // Opens the report reason picker for the same row.
                showDialog(OptionUtil.getReport(), pop);
            }
        };
        ShareActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .bindData(shareEntity)
                .setShareClickListener(shareClickListener)
                .show();
    }

    /**
     * Report option chosen in showDialog; each dialog starts it at -1, and confirming does
     * nothing until an option is tapped.
     */
    private int tionPosition = 0;

    /**
     * 举报选择
     *
     * @param list
     */
    private void showDialog(final List<OptionModel> list, final int pop) {
        // Reset for each dialog so a choice from an earlier dialog cannot be submitted.
        tionPosition = -1;
        final Dialog mCameraDialog = new Dialog(this, R.style.my_dialog);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_listview, null);
        final ListView lv_pop = (ListView) root.findViewById(R.id.lv_pop);
        final TextView txt_cansel = (TextView) root.findViewById(R.id.txt_cansel);
        final TextView txt_sure = (TextView) root.findViewById(R.id.txt_sure);
        // Row binder. When positions is -1 the row's icon and colour are left as they are;
        // otherwise only the checked row shows the icon and blue text.
        final MyBaseAdapter adapter = new MyBaseAdapter(this, list, R.layout.item_list_check) {
            @Override
            public void convert(ViewHolder holder, Object item, int position, int positions) {
                TextView tv = (TextView) holder.findViewById(R.id.txt_name);
                ImageView img = (ImageView) holder.findViewById(R.id.img_check);
                tv.setText(list.get(position).getName());
                if (positions != -1) {
                    if (positions == position) {
                        img.setVisibility(View.VISIBLE);
                        tv.setTextColor(getResources().getColor(R.color.blue_nor));
                    } else {
                        img.setVisibility(View.GONE);
                        tv.setTextColor(getResources().getColor(R.color.content));
                    }
                }
            }
        };
        lv_pop.setAdapter(adapter);
        mCameraDialog.setContentView(root);

        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        dialogWindow.setWindowAnimations(R.style.dialogstyle_pop); //添加动画

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // More than 8 reasons caps the height at the screen height minus 300 px; shorter lists
        // wrap their content.
        if (list.size() > 8) {
            lp.height = getScreenHeight() - 300; // 高度
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        }
        root.measure(0, 0);

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();

        txt_cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is ignored until a reason has been tapped, and the dialog stays open.
                if (tionPosition < 0) {
                    return;
                }
                mCameraDialog.dismiss();
                // Sends the post id and the chosen reason's name; the answer arrives in
                // onReportSuccess.
                presenter.getReport(recruitAdapter.getItem(pop).getId(), list.get(tionPosition).getName());
            }
        });
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row in the adapter and keeps its index for confirm.
                adapter.setCheckItem(position);
                tionPosition = position;
            }
        });
    }
}
