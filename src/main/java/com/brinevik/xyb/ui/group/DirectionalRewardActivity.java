/*
 * Lets the user tick people from a list tied to a post and submit their ids as either a reward or
 * an adoption request, picked by the "type" intent extra. onCreate reads the post id and type,
 * labels the button and title, and turns on the refresh indicator; the refresh listener is what
 * asks the presenter for users. Because onCreate uses rewardBtn and swipeToLoadLayout directly,
 * initView must have run by then. The isChooseAll flag mirrors whether every row is checked and is
 * kept in step by the row change listener, the choose-all tap and each fresh list load.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.entity.UserListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.DirectionalRewardItemAdapter;
import com.brinevik.xyb.ui.group.contract.DirectionalRewardContract;
import com.brinevik.xyb.ui.group.presenter.DirectionalRewardPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Function:悬赏定向-选择人
 */

public class DirectionalRewardActivity extends BaseActivity<DirectionalRewardPresenter> implements DirectionalRewardContract.View {

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private ImageView chooseAllImg;
    private Button rewardBtn;
    private boolean isChooseAll= false;
    private DirectionalRewardItemAdapter adapter;
    private long postId;
    private int type;//0 :打赏  1：采纳

    private OnRefreshListener refreshListener =new OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.userListRequest(postId);
        }
    };

    /**
     * Rescans every row after a single row changes; one row with checked 0 clears the flag. On an
     * empty list the loop never runs, so the flag stays true and the selected icon shows.
     */
    private DirectionalRewardItemAdapter.OnChangeListener changeListener = new DirectionalRewardItemAdapter.OnChangeListener() {
        @Override
        public void onChanged() {
            isChooseAll=true;
            for (UserEntity entity :adapter.getData()){
                if (entity.getChecked()==0){
                    isChooseAll=false;
                    break;
                }
            }
            chooseAllImg.setImageResource(isChooseAll? R.drawable.selected:R.drawable.notselected);
        }
    };

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initView() {
        swipeToLoadLayout =findViewById(R.id.swipeToLoadLayout);
        listView =findViewById(R.id.swipe_target);
        chooseAllImg=findViewById(R.id.choose_all_img);
        rewardBtn=findViewById(R.id.reward_btn);
        adapter= new DirectionalRewardItemAdapter(this,changeListener);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choose_all_img:
                // Toggles the whole list from the flag rather than from the rows, so the onChanged
                // scan must have kept the flag accurate beforehand.
                if (isChooseAll){
                    for (UserEntity entity :adapter.getData()){
                        entity.setChecked(0);
                    }
                    isChooseAll = false;
                }else {
                    for (UserEntity entity :adapter.getData()){
                        entity.setChecked(1);
                    }
                    isChooseAll=true;
                }
                chooseAllImg.setImageResource(isChooseAll? R.drawable.selected:R.drawable.notselected);
                // Rows were changed in place, so the adapter has to be told to redraw them.
                adapter.notifyDataSetChanged();
                break;
            case R.id.reward_btn:
                StringBuilder builder = new StringBuilder();
                for (UserEntity entity :adapter.getData()){
                    // only users the person has ticked
                    if (entity.getChecked()==0){
                        continue;
                    }
                    // Puts a comma only between ids, e.g. checked ids 12 and 34 give "12,34" with
                    // no leading or trailing comma.
                    if (builder.length()>0){
                        builder.append(",");
                    }
                    builder.append(entity.getUserId());
                }
                // The builder stays empty only when no row is checked, so this stops a request
                // with no users.
                if (TextUtils.isEmpty(builder.toString())){
                    showToast("请至少选择一个用户");
                    return;
                }
                // Only type 0 takes the reward path; every other value, including the default 1,
                // sends an adoption request.
                if (type==0){
                    presenter.rewardRequest(builder.toString(),postId);
                }else {
                    presenter.adoptRequest(builder.toString(),postId);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directional_reward);
        createPresenter(new DirectionalRewardPresenter(this));
        // A missing extra gives -1, which is passed to the presenter unchanged.
        postId=getIntent().getLongExtra("post_id",-1);
        type=getIntent().getIntExtra("type",1);
        rewardBtn.setText(type==1?"采纳":"打赏");
        titleBar.setTitleContent(type==1?"我要采纳":"我要打赏");
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onUserListSuccess(UserListEntity entity) {
        swipeToLoadLayout.setRefreshing(false);
        // A null or empty result leaves the current rows and selection as they were; only the
        // indicator stops.
        if (entity!=null &&entity.getRows()!=null&&entity.getRows().size()!=0){
            // Clears every row so each fresh load starts with nothing selected, which is why the
            // flag and icon are reset below.
            for (UserEntity entity1:entity.getRows()){
                entity1.setChecked(0);
            }
            // Re-creates the adapter only if it is missing, reusing the same change listener so
            // the flag stays in sync.
            if (adapter==null){
                adapter= new DirectionalRewardItemAdapter(this,changeListener);
                listView.setAdapter(adapter);
            }
            adapter.setDataList(entity.getRows());
            isChooseAll=false;
            chooseAllImg.setImageResource(R.drawable.notselected);

        }
    }

    @Override
    public void onRewardSuccess(BooleanResultEntity entity) {
        showToast("打赏成功");
        finish();
    }

    @Override
    public void onAdoptSuccess(BooleanResultEntity entity) {
        showToast("采纳成功");
        finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        // Shared by list and submit failures; stopping the indicator when it is not running does
        // no harm here, and the screen stays open so the user can retry.
        swipeToLoadLayout.setRefreshing(false);
        showToast(errorMessage);
    }
}
