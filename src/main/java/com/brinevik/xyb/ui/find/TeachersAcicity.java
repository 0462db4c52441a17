/*
 * Lists teachers from the presenter and, once the list arrives, scrolls to the one whose id
 * matches the "teacher_id" extra. Like and follow taps go to the presenter with the row position;
 * its success callbacks write the returned id, or 0, into that row's entity and redraw. A nonzero
 * isLike or isFollow means liked or followed, and that id is what a later tap sends to undo it.
 */
package com.brinevik.xyb.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.TeachersEntity;
import com.brinevik.xyb.ui.find.bean.TeachersListEntity;
import com.brinevik.xyb.ui.find.recruit.presenter.TeachersContractPresenter;
import com.brinevik.xyb.ui.group.contract.TeachersContract;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

/**
 * 名师: every teacher with a like and a follow button; the teacher of the extra "teacher_id" (a
 * notice's relateId) is scrolled into view. The avatar opens the teacher's profile.
 */
public class TeachersAcicity extends BaseActivity<TeachersContractPresenter> implements TeachersContract.View {
    private ListView listView;
    private TeachersAdapter adapter;
    private long teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);
        // The presenter must exist before getData runs on the next line.
        createPresenter(new TeachersContractPresenter(this));
        // -1 when the extra is absent, which matches no row unless a teacher has that id.
        teacherId = getIntent().getLongExtra("teacher_id", -1);
        presenter.getData();
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.swipe_target);
        adapter = new TeachersAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getDataSuccess(TeachersListEntity entity) {
        adapter.setDataList(entity.getRows());
        // Scans every row without stopping, so if several match, the last one ends up selected; no
        // match leaves the list at the top.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getId() == teacherId) {
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void praiseSuccess(long likeId, int position) {
        // The returned like id marks the row liked and is sent back when the like is removed.
        adapter.getItem(position).setIsLike(likeId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unPraiseSuccess(int position) {
        // 0 marks the row as not liked, so the next tap adds a like again.
        adapter.getItem(position).setIsLike(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void likeSuccess(long favId, int position) {
        // The returned follow id marks the row followed and is used to unfollow later.
        adapter.getItem(position).setIsFollow(favId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unLlikeSuccess(int position) {
        // 0 marks the row as not followed, so the next tap follows again.
        adapter.getItem(position).setIsFollow(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    private class TeachersAdapter extends BaseListAdapter<TeachersEntity> {
        TeachersAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_teacher, null);
            }
            // Views are looked up on every call, and the listeners below are rebound, because a
            // recycled row may now show another entity and position.
            final TeachersEntity entity = getItem(position);
            RoundImageView avatar = convertView.findViewById(R.id.avatar_img);
            ImageUtil.loadAvatar(mContext, entity.getAvatar(), 40, avatar, R.drawable.avatar_boys_default);
            ((TextView) convertView.findViewById(R.id.name_text)).setText(entity.getName());
            ((TextView) convertView.findViewById(R.id.title_text)).setText(entity.getTitle());
            ((TextView) convertView.findViewById(R.id.content_text)).setText(entity.getContent());
            TextView like = convertView.findViewById(R.id.like_btn);
            like.setText(entity.getIsLike() == 0 ? "点赞" : "已赞");
            TextView follow = convertView.findViewById(R.id.follow_btn);
            follow.setText(entity.getIsFollow() == 0 ? "关注" : "已关注");
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TeachersAcicity.this, UserCenterActivity.class)
                            .putExtra("user_id", entity.getUserId()));
                }
            });
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(TeachersAcicity.this)) {
                        // First argument 0 adds and 1 removes; the second is the teacher id when
                        // adding, the stored like id when removing: isLike 0 with id 7 gives (0,
                        // 7), isLike 42 gives (1, 42). The presenter is called only when
                        // toNotLogin returns true.
                        presenter.addPraise(entity.getIsLike() == 0 ? 0 : 1,
                                entity.getIsLike() == 0 ? entity.getId() : entity.getIsLike(), position);
                    }
                }
            });
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.toNotLogin(TeachersAcicity.this)) {
                        // Same pattern with the follow state, but following sends the teacher's
                        // user id rather than the teacher id.
                        presenter.addFoucs(entity.getIsFollow() == 0 ? 0 : 1,
                                entity.getIsFollow() == 0 ? entity.getUserId() : entity.getIsFollow(), position);
                    }
                }
            });
            return convertView;
        }
    }
}
