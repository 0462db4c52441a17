/*
 * Shows a paged list of entries in a pull-to-refresh layout and opens a detail screen for a tapped
 * entry. Refresh and load-more gestures call the presenter with pageNo and group. The presenter
 * answers through getListSuccess or onFailure, which both use pageNo to decide whether to replace
 * or append the list and which loading indicator to stop. Two tabs, wired through their tab views,
 * set group and isShop and then reload page one; isShop then chooses which detail activity an item
 * tap starts. The tabs are visible only when a response's getIsShop is 1.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.adapter.MyAgmentCureAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.MyAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.MyAgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Field;
import java.util.List;

public class MyAgmentCureActivity extends BaseActivity<MyAgmentCurePresenter> implements MyAgmentCureContract.View
{
	@BindView(R.id.swipe_target)
	ListView listView;

	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout loadLayout;

	@BindView(R.id.tablayout)
	TabLayout mTabLayout;

	@BindView(R.id.img_setTop)
	ImageView img_setTop;

	@BindView(R.id.lay_setTop)
	LinearLayout lay_setTop;

	private MyAgmentCureAdapter myAgmentCureAdapter;
	private int pageNo = 1;//当前页

	private int type = 0;//选项栏中的状态
	/**
	 * Starts at -1 and stays so until a tab is clicked, so the first requests and the adapter's
	 * initial group use -1.
	 */
	private int group = -1;//组
	private int isShop=0;//为1则跳转商铺救治详情，否则跳转网页详情

	/**
	 * Lets getListSuccess set isShop to 1 on the first response reporting getIsShop of 1; after
	 * that, only tab clicks change isShop.
	 */
	private boolean isOne=true;

	@Override
	public void initView()
	{
		// Reads the "title" extra of the starting intent; a missing extra gives null.
		titleBar.setTitleContent(getIntent().getStringExtra("title"));
	}

	//选项卡监听事件
	private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is the tab index set in initTab, unboxed from Integer. Index 0 selects group
			// 2 with the shop detail, 1 selects group 1 with the web detail, and any other index
			// keeps the current values.
			type = (int) view.getTag();
			switch (type) {
			case 0:
				group = 2;
				isShop=1;
				break;
			case 1:
				group = 1;
				isShop=0;
				break;
			}
			// Every tab click reloads from page one, even a click on the tab already selected.
			refreshData();
		}
	};

	//设置选项栏
	private void initTab(){
		mTabLayout.addTab(mTabLayout.newTab().setText("我的救治"));
		mTabLayout.addTab(mTabLayout.newTab().setText("他人救治"));

		// Indexes 0 and 1 become the tags the tab listener switches on, so tab order must match
		// its cases.
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			View view = null;

			//利用反射拿到TabView
			try {
				// Reads the field "view" of TabLayout.Tab. If that field is absent, the
				// error is printed and the tab gets no tag or listener, so tapping it reloads
				// nothing.
				Field field = TabLayout.Tab.class.getDeclaredField("view");
				field.setAccessible(true);
				view = (View) field.get(tab);
			} catch (Exception e) {
				e.printStackTrace();
			}

			//给TabView设置tag和点击事件
			if (view != null) {
				view.setTag(i);
				view.setOnClickListener(mTabOnClickListener);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_myagmentcure);
		createPresenter(new MyAgmentCurePresenter(this));
		// Must precede the calls below, which use fields that stay null until bound.
		ButterKnife.bind(this);

		loadLayout.setRefreshing(true);
		loadLayout.setOnRefreshListener(refreshListener);
		loadLayout.setOnLoadMoreListener(loadMoreListener);
		// The adapter gets group as it is then, -1; getListSuccess passes the current group with
		// setGroup after each response.
		myAgmentCureAdapter = new MyAgmentCureAdapter(MyAgmentCureActivity.this,group);
		listView.setAdapter(myAgmentCureAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// isShop is read at tap time, so the detail screen follows the latest tab click or
				// first response.
				if (isShop==1){
					//跳转至商铺救治详情页面
					Intent intent=new Intent();
					intent.setClass(MyAgmentCureActivity.this,DetailShopAgmentCureActivity.class);
					// Both branches pass the tapped item's order id under "agmentcure_id"; only
					// the web detail also gets "type" 2.
					intent.putExtra("agmentcure_id",myAgmentCureAdapter.getItem(position).getOrderId());
					startActivity(intent);
				}else {
					//跳转至我的救治详情页
					Intent intent=new Intent();
					intent.setClass(MyAgmentCureActivity.this,WebDetailAgmentCureActivity.class);
					intent.putExtra("type",2);
					intent.putExtra("agmentcure_id",myAgmentCureAdapter.getItem(position).getOrderId());
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem is the position of the top row: at 19 the back-to-top bar stays
				// hidden, and at 20 it shows.
				if(firstVisibleItem >= 20){
					lay_setTop.setVisibility(View.VISIBLE);
				}else {
					lay_setTop.setVisibility(View.GONE);
				}
			}
		});
		initTab();
	}

	@Override
	public void bindEvent() {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the refreshing state each time the activity comes to the foreground, which includes
		// right after onCreate.
		loadLayout.setRefreshing(true);
	}

	private OnRefreshListener refreshListener =new OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull-to-refresh always restarts at page one, which makes setAdapter replace the
			// list.
			pageNo = 1;
			presenter.getListData(pageNo,group);
		}
	};
	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Advanced before the request; onFailure steps it back if that page fails.
			pageNo +=1;
			presenter.getListData(pageNo,group);
		}
	};
	@Override
	public void onFailure(String paramString) {
		showToast(paramString);
		// refreshComplete runs before the rollback so it still sees the failed page. If page 2
		// fails, the load-more indicator stops, pageNo returns to 1, and the next load-more asks
		// for page 2 again. Page 1 is never decremented.
		refreshComplete();
		if (pageNo > 1) {
			pageNo -= 1;
		}
	}

	@Override
	public void getListSuccess(AgmentCureListEntity entity) {
		if (entity.getIsShop()==1){
			//可以查看他人救治
			//初始化显示我的救治
			if (isOne){
				isShop=1;
				isOne=false;//只需执行一次
			}
			mTabLayout.setVisibility(View.VISIBLE);
		}else {
			mTabLayout.setVisibility(View.GONE);
		}
		// refreshComplete and setAdapter both branch on pageNo == 1, so pageNo must still hold the
		// requested page here.
		refreshComplete();
		setAdapter(entity.getList());
		myAgmentCureAdapter.setGroup(group);
		// Load more stays on only while fewer items are shown than the total count: 20 shown of 35
		// keeps it on, 20 of 20 turns it off.
		if(myAgmentCureAdapter.getCount()>=entity.getCount()){
			loadLayout.setLoadMoreEnabled(false);
		}else{
			loadLayout.setLoadMoreEnabled(true);
		}
	}

	//刷新数据
	public void refreshData(){
		// Resetting the page before the request makes the response replace the list rather than
		// append to it.
		pageNo=1;
		presenter.getListData(pageNo,group);
		loadLayout.setRefreshing(true);
	}

	@OnClick({R.id.img_setTop})
	public void myOnclik(View v){
		switch (v.getId()){
			case R.id.img_setTop:
				//置顶
				listView.setSelectionAfterHeaderView();
				break;
		}
	}
	private void refreshComplete(){
		// Page one stops the refresh indicator and later pages stop the load-more indicator,
		// matching the gesture that sent the request.
		if(pageNo==1){
			loadLayout.setRefreshing(false);
		}else{
			loadLayout.setLoadingMore(false);
		}
	}
	private void setAdapter(List<AgmentCureEntity> list){
		if(pageNo==1){
			myAgmentCureAdapter.setDataList(list);
		}else{
			myAgmentCureAdapter.appendList(list);
		}
	}
}
