/*
 * Lists the signed-in user's saved post drafts and lets them open or delete them. Drafts are
 * stored as JSON under three per-user preference keys, one each for help, share and complaints
 * posts. initData rebuilds the list on every onStart, so changes made in a posting screen show up
 * on return. Tapping a row opens the posting screen that matches the draft's type. The title bar's
 * right text toggles edit mode, where rows can be chosen one by one or all at once and then
 * removed from both the list and storage.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.ComplaintsPostingActivity;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.ui.me.adapter.DraftItemAdapter;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftActivity extends BaseActivity {

	private ListView listView;
	private DraftItemAdapter adapter;
	private RelativeLayout delLayout;
	private ImageView chooseImg;

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.list_view);
		delLayout = (RelativeLayout) findViewById(R.id.del_layout);
		chooseImg = (ImageView) findViewById(R.id.choose_all_img);
		listView.setOnItemClickListener(onItemClickListener);
	}

	private void initData() {
		adapter = new DraftItemAdapter(this);
		// Thumbnail width is the screen width minus 100dp, split three ways; for example, a 1080px
		// screen at 3x density gives (1080 - 300) / 3 = 260px.
		int width = (getScreenWidth() - AppUtils.dip2px(this,
				100)) / 3;
		adapter.setImageWidth(width);
		adapter.setListener(changeListener);
		listView.setAdapter(adapter);
		List<PostEntity> datas = new ArrayList<PostEntity>();
		// Keys have the form "help_draft,<userId>", so each user sees only their own drafts; an
		// empty value means no draft of that kind.
		String helpDraft = SharedPreferenceUtils.getString("help_draft" + "," + XYBApplication.getInstance().getUserId_2(), DraftActivity.this);
		if (!TextUtils.isEmpty(helpDraft)) {
			PostEntity helpdata1 = GsonUtils.gosnUtils().getGson()
					.fromJson(helpDraft, PostEntity.class);
				datas.add(helpdata1);
		}
		String shareDraft = SharedPreferenceUtils.getString("share_draft" + "," + XYBApplication.getInstance().getUserId_2(), DraftActivity.this);
		if (!TextUtils.isEmpty(shareDraft)) {
			PostEntity helpdata2 = GsonUtils.gosnUtils().getGson()
					.fromJson(shareDraft, PostEntity.class);
				datas.add(helpdata2);
		}
		String complaintsDraft = SharedPreferenceUtils.getString("complaints_draft" + "," + XYBApplication.getInstance().getUserId_2(), DraftActivity.this);
		if (!TextUtils.isEmpty(complaintsDraft)) {
			PostEntity helpdata3 = GsonUtils.gosnUtils().getGson()
					.fromJson(complaintsDraft, PostEntity.class);
				datas.add(helpdata3);
		}
		
		// The list order is help, share, complaints, whatever order the drafts were saved in.
		adapter.setDataList(datas);
	}

	@Override
	public void bindEvent() {
		titleBar.setRightTextOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_all_img:
			// If every row is already chosen, the tap clears them all; otherwise it chooses them
			// all. For example, with two of three chosen, isChoose ends false and all three become
			// chosen. With an empty list, isChoose stays true and only the icon changes.
			boolean isChoose = true;
			for (PostEntity one : adapter.getData()) {
				if (!one.isChoose()) {
					isChoose = false;
					break;
				}
			}
			for (PostEntity one : adapter.getData()) {
				one.setChoose(!isChoose);
			}
			adapter.notifyDataSetChanged();
			chooseImg.setImageResource(isChoose ? R.drawable.notselected : R.drawable.selected);
			break;
		case R.id.del_btn:
			// Walking backwards means removing index i never shifts the rows still to be visited.
			for (int i = adapter.getCount() - 1; i >= 0; i--) {
				PostEntity temp = adapter.getItem(i);
				if (temp.isChoose()) {
					// The type codes must match those in onItemClick: 1 is help, 2 is complaints
					// and 3 is share. Writing an empty string makes initData skip that key the
					// next time it loads.
					switch (temp.getType()) {
					case 1:
						SharedPreferenceUtils.putString("help_draft" + "," + XYBApplication.getInstance().getUserId_2(),"", DraftActivity.this);
						break;
					case 2:
						SharedPreferenceUtils.putString("complaints_draft" + "," + XYBApplication.getInstance().getUserId_2(),"", DraftActivity.this);
						break;
					case 3:
						SharedPreferenceUtils.putString("share_draft" + "," + XYBApplication.getInstance().getUserId_2(),"", DraftActivity.this);
						break;
					}
					adapter.getData().remove(i);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.right_text:
			edit();
			break;
		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			PostEntity temp = adapter.getItem(position);
			Intent intent = null;
			switch (temp.getType()) {
			case 1:
				intent = new Intent(DraftActivity.this, HelpPostingActivity.class);
				break;
			case 2:
				intent = new Intent(DraftActivity.this, ComplaintsPostingActivity.class);
				break;
			case 3:
				intent = new Intent(DraftActivity.this, SharePostingActivity.class);
				break;
			}
			if (intent != null) {
				intent.putExtra("data", temp);
				startActivity(intent);
			}
		}
	};

	/**
	 * Leaving or entering edit mode always clears every choice, so the "all" icon is reset to
	 * not-selected to match.
	 */
	public void edit() {
		if (adapter.getData() != null) {
			for (PostEntity temp : adapter.getData()) {
				temp.setChoose(false);
			}
		}
		adapter.setEdit(!adapter.getEdit());
		chooseImg.setImageResource(R.drawable.notselected);
		delLayout.setVisibility(adapter.getEdit()
				? View.VISIBLE
				: View.GONE);
		titleBar.setRightTextContent(adapter.getEdit() ? R.string.complete
				: R.string.edit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_draft);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new adapter is built here on each start, so the list reflects the stored drafts after
		// returning from a posting screen.
		initData();
	}

	public PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {

		@Override
		public void onChange() {
			// The "all" icon shows selected only when no row is unchosen; an empty list therefore
			// shows it as selected.
			boolean isAllChoose = true;
			for (PostEntity one : adapter.getData()) {
				if (!one.isChoose()) {
					isAllChoose = false;
				}
			}
			chooseImg.setImageResource(isAllChoose ? R.drawable.selected
					: R.drawable.notselected);
		}
	};

}
