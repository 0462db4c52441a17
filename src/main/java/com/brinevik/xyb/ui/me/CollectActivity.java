/*
 * Lists the user's collected posts a page at a time, with pull-to-refresh, load-more and an edit
 * mode for deleting several posts at once. The two swipe listeners set pageNo and ask the
 * presenter for that page. onCollectListSuccess replaces or appends rows depending on pageNo, and
 * onFailure rolls back a failed load-more. Edit mode adds per-item choices, a select-all toggle
 * and a delete button that sends the chosen items' ids in one cancel request.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.adapter.CollectItemAdapter;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.ui.me.contract.CollectContract;
import com.brinevik.xyb.ui.me.presenter.CollectPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class CollectActivity extends BaseActivity<CollectPresenter> implements CollectContract.View {

    /**
     * 收藏列表
     */
    private ListView listView;

    /**
     * 收藏列表适配器
     */
    private CollectItemAdapter adapter;

    /**
     * Holds the page number of the collection list last requested, starting at 1. Refresh resets
     * it, and load-more raises it before asking the presenter.
     */
    private int pageNo = 1;

    /**
     * True while a load-more request for pageNo is pending.
     */
    private boolean loadingMore;

    private SwipeToLoadLayout swipeToLoadLayout;

    private ImageView chooseImg;

    private Button delBtn;

    /**
     * 删除布局
     */
    private RelativeLayout delLayout;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Restarting at page 1 makes onCollectListSuccess replace the rows rather than append
            // them.
            pageNo = 1;
            presenter.collectListRequest(pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is raised before the request and lowered again in onFailure. A failed page
            // 3 leaves pageNo at 2, so the next load-more asks for page 3 again.
            pageNo++;
            loadingMore = true;
            presenter.collectListRequest(pageNo);
        }
    };

    private PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            // Scans the whole list. An empty list counts as all chosen and shows the selected
            // icon.
            boolean isAllChoose = true;
            for (PostEntity entity : adapter.getData())
            {
                if (!entity.isChoose())
                {
                    isAllChoose = false;
                }
            }
            chooseImg.setImageResource(isAllChoose ? R.drawable.selected : R.drawable.notselected);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println("........getPostType........" + adapter.getItem(position).getPostType());
            System.out.println("........getType........" + adapter.getItem(position).getType());
            // Only postType 2 together with type 3 opens the video detail screen. Every other
            // combination opens the post detail screen, and both are keyed by the item's id.
            if (adapter.getItem(position).getPostType() == 2 && adapter.getItem(position).getType() == 3)
            {
                //视频详情
                Intent intent = new Intent(CollectActivity.this, VideoDetailActivity.class);
                intent.putExtra("post_id", adapter.getItem(position).getId());
                startActivity(intent);
            }
            else {
                //跳转帖子详情
                Intent intent = new Intent(CollectActivity.this, PostDetailActivity.class);
                intent.putExtra("post_id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // pageNo tells which indicator is running, so this must be called before pageNo is
        // changed.
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    /**
     * 编辑
     */
    public void edit() {
        // There is nothing to edit until the first page has arrived and created the adapter.
        if (adapter == null)
        {
            return;
        }

        if (adapter.getData() != null)
        {
            for (PostEntity entity : adapter.getData())
            {
                // Choices are cleared when entering and when leaving edit mode, so the select-all
                // icon can always be reset to not selected.
                entity.setChoose(false);
            }
        }

        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
        titleBar.setRightTextContent(adapter.getEdit() ? R.string.complete : R.string.edit);
    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        delLayout = (RelativeLayout) findViewById(R.id.del_layout);
        chooseImg = (ImageView) findViewById(R.id.choose_all_img);
        delBtn = (Button) findViewById(R.id.del_btn);

        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onCancelCollectSuccess() {
        // Only the layout's refreshing state is set here; no presenter call is made directly.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_text)
        {
            //编辑
            edit();
        }
        else if (view.getId() == R.id.choose_all_img)
        {
            // If every item is already chosen, the button clears all choices; otherwise it chooses
            // all. With an empty list nothing changes and the icon shows not selected.
            boolean isAllChoose = true;
            for (PostEntity entity : adapter.getData())
            {
                if (!entity.isChoose())
                {
                    isAllChoose = false;
                    break;
                }
            }

            for (PostEntity entity : adapter.getData())
            {
                entity.setChoose(!isAllChoose);
            }
            adapter.notifyDataSetChanged();
            chooseImg.setImageResource(isAllChoose ? R.drawable.notselected : R.drawable.selected);
        }
        else if (view.getId() == R.id.del_btn)
        {
            //删除
            StringBuilder stringBuilder = new StringBuilder();
            // Joins getIsFav of each chosen item with commas, putting a comma only between values.
            // For example, chosen values 12, 7 and 30 give "12,7,30". If nothing is chosen, an
            // empty string is sent.
            for (PostEntity entity : adapter.getData())
            {
                if (entity.isChoose())
                {
                    if (stringBuilder.toString().length() > 0)
                    {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(entity.getIsFav());
                }
            }
            presenter.cancelCollectRequest(stringBuilder.toString());
        }
    }

    @Override
    public void onCollectListSuccess(PostListEntity postListEntity) {
        loadingMore = false;
        // This runs before pageNo is read below, so it stops the indicator that matches the page
        // just received.
        refreshComplete();
        if (adapter == null)
        {
            adapter = new CollectItemAdapter(this);
            // Item width is the screen width minus 100 dp converted by dip2px, split into three.
            // For a 1080 px screen where that conversion gives 300, the width is (1080 - 300) / 3
            // = 260.
            int itemWidth = (getScreenWidth() - AppUtils.dip2px(this, 100))/3;
            adapter.setImageWidth(itemWidth);
            adapter.setListener(changeListener);
            listView.setAdapter(adapter);
        }
        if (pageNo == 1)
        {
            adapter.setDataList(postListEntity.getRows());
        }
        else {
            adapter.appendList(postListEntity.getRows());
        }
        // Load-more stays enabled only while fewer items are shown than the reported total. For
        // example, with a count of 45, loading the 45th item disables it.
        if (adapter.getCount() >= postListEntity.getCount())
        {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        else
        {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        createPresenter(new CollectPresenter(this));
        // Start-up only sets the refreshing state; no presenter call is made directly in onCreate.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onFailure(String msg) {
        // This is called before the rollback, so the indicator stopped is the one for the page
        // that failed.
        refreshComplete();
        // Only a failed load-more is rolled back; a failed refresh keeps pageNo at 1.
        if (loadingMore && pageNo > 1)
        {
            pageNo--;
        }
        loadingMore = false;
        showToast(msg);
    }
}
