/*
 * Binds invited-user rows in a list view: avatar, name, signature and an invite button styled by
 * whether the user is already checked. Tapping the button of an unchecked user reports the user id
 * and row position to the OnHeaderClickListener given in the constructor, while checked users
 * ignore taps. Rows are reused through the holder kept in each view's tag.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteUserEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.PostDetailHeaderLayout;
import com.brinevik.xyb.view.RoundImageView;

/**
 * 邀请评论View适配器
 */
public class InviteCommentItemAdapter extends BaseListAdapter<InviteUserEntity> {

    private PostDetailHeaderLayout.OnHeaderClickListener listener;

    public InviteCommentItemAdapter(Context context, PostDetailHeaderLayout.OnHeaderClickListener listener) {
        super(context);
        this.listener = listener;
    }

    private void initializeViews(final InviteUserEntity entity, ViewHolder holder, final int position) {

        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        holder.signatureText.setText(entity.getSignature());
        // A checked value of 1 selects the highlighted background with sub_content text colour;
        // any other value gets the normal background with blue_nor.
        holder.inviteCommentText.setBackgroundResource(entity.getChecked() == 1 ? R.drawable.invite_comment_bg_hor : R.drawable.invite_comment_bg);
        holder.inviteCommentText.setTextColor(entity.getChecked() == 1 ? mContext.getResources().getColor(R.color.sub_content) : mContext.getResources().getColor(R.color.blue_nor));
        holder.inviteCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users with checked 0 are reported. The adapter never changes the flag
                // itself, so the button keeps its look until the entity is updated and the list is
                // rebound.
                if (entity.getChecked() == 0) {
                    listener.onInviteCommentClick(entity.getUserId(), position);
                }
            }
        });
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A row is inflated only when the list has no view to recycle; later calls reuse the
        // holder stored in its tag instead of repeating findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.invite_comment_item, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    protected class ViewHolder {
        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView signatureText;
        private TextView inviteCommentText;
        private HeadTypeView headTypeView;

        public ViewHolder(View converView) {

            avatarImg = converView.findViewById(R.id.avatar_img);
            nameText = converView.findViewById(R.id.name_text);
            signatureText = converView.findViewById(R.id.signature_text);
            inviteCommentText = converView.findViewById(R.id.invite_comment_text);
            headTypeView = converView.findViewById(R.id.head_type_view);
        }
    }
}
