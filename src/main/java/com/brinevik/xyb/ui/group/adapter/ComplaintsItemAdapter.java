/*
 * Binds PostEntity rows into the complaints_item layout for a list, using the BaseListAdapter base
 * class for mContext, inflater and getItem. getView inflates a row only when no recycled view is
 * offered and keeps a ViewHolder in the view's tag. It then hands each item to initializeViews,
 * which fills the avatar, name, badges, collapsible text, photos, time and comment count. The
 * caller supplies two widths. setScreenWidth feeds the name's maximum width when a ViewHolder is
 * built, and setImageWidth is passed to the photo layout at bind time, so both should be set
 * before rows are first drawn.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.me.AuthActivity;
import com.brinevik.xyb.ui.me.CompanyAuthActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.widget.dialog.AuthDialog;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

public class ComplaintsItemAdapter extends BaseListAdapter<PostEntity> {

    /**
     * Width handed to PostPhotoLayout.setPostData for each row with pictures; it stays 0 until
     * setImageWidth is called.
     */
    private int imageWidth;
    /**
     * Read only in the ViewHolder constructor, so a later change affects only views inflated after
     * it.
     */
    private int screenWidth;

    public ComplaintsItemAdapter(Context context) {
        super(context);
    }

    /**
     * Overwrites the row's views from entity, because the holder may come from a recycled row that
     * showed another post.
     */
    private void initializeViews(final PostEntity entity, ViewHolder holder) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        // Only the value 1 shows the essence label; any other value hides it.
        if (entity.getIsEssence()==1){
            holder.essence_txt.setVisibility(View.VISIBLE);
        }else {
            holder.essence_txt.setVisibility(View.GONE);
        }
        // Levels 1 to 3 share the red V icon and level 4 uses the group icon. A level outside 0 to
        // 4 matches no case and leaves authImg as the recycled row last set it.
        switch (entity.getUserLevel()) {
            case 0:
                holder.authImg.setVisibility(View.GONE);
                break;
            case 1:
                holder.authImg.setVisibility(View.VISIBLE);
                holder.authImg.setImageResource(R.drawable.icon_v_red);
                break;
            case 2:
                holder.authImg.setVisibility(View.VISIBLE);
                holder.authImg.setImageResource(R.drawable.icon_v_red);
                break;
            case 3:
                holder.authImg.setVisibility(View.VISIBLE);
                holder.authImg.setImageResource(R.drawable.icon_v_red);
                break;
            case 4:
                holder.authImg.setVisibility(View.VISIBLE);
                holder.authImg.setImageResource(R.drawable.group_level);
                break;
        }

        // Score levels fall into three tiers. Below 6 hides the identity icon, and only 1 to 5
        // show a brown medal and level text, so 0 or a negative level hides all three. Levels 6 to
        // 10 use gray icons and 11 and up use yellow. For example, level 8 gives the gray teacher
        // icon, the gray medal and the text lv8.
        if (entity.getScoreLevel() < 6) {
            holder.identityImg.setVisibility(View.GONE);
            holder.medalImg.setVisibility(View.GONE);
            holder.level_txt.setVisibility(View.GONE);
            if (entity.getScoreLevel() > 0) {
                holder.medalImg.setVisibility(View.VISIBLE);
                holder.level_txt.setVisibility(View.VISIBLE);
                holder.medalImg.setImageResource(R.drawable.icon_medal_brown);
                holder.level_txt.setTextColor(mContext.getResources().getColor(R.color.cF5BB8A));
                holder.level_txt.setText("lv" + entity.getScoreLevel());
            }
        } else if (entity.getScoreLevel() < 11) {
            holder.identityImg.setVisibility(View.VISIBLE);
            holder.medalImg.setVisibility(View.VISIBLE);
            holder.level_txt.setVisibility(View.VISIBLE);
            holder.identityImg.setImageResource(R.drawable.icon_teacher_gray);
            holder.medalImg.setImageResource(R.drawable.icon_medal_gray);
            holder.level_txt.setTextColor(mContext.getResources().getColor(R.color.cB6B6B7));
            holder.level_txt.setText("lv" + entity.getScoreLevel());
        } else {
            holder.identityImg.setVisibility(View.VISIBLE);
            holder.medalImg.setVisibility(View.VISIBLE);
            holder.level_txt.setVisibility(View.VISIBLE);
            holder.identityImg.setImageResource(R.drawable.icon_teacher_yellow);
            holder.medalImg.setImageResource(R.drawable.icon_medal_yellow);
            holder.level_txt.setTextColor(mContext.getResources().getColor(R.color.cE1A546));
            holder.level_txt.setText("lv" + entity.getScoreLevel());
        }
        // Writes the expanded state back to the entity, so a row rebuilt after scrolling reopens
        // in the state it was left in.
        MoreTextView.OnOpenClickListener listener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        holder.contentText.setText(entity.getContent(), listener, entity.isOpen());
        // TextUtils.isEmpty treats both null and an empty string as no pictures, and the photo
        // layout is hidden.
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
        }

        holder.timeText.setText(entity.getPostTime());
        holder.commentNumText.setText(mContext.getString(R.string.comment_num, entity.getCommentNum()));

        // Tapping the badge opens AuthDialog. Only when that dialog completes does
        // SelectAuthDialog appear, and its two choices start the company or the personal auth
        // screen.
        holder.authImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AuthDialog(mContext, new AuthDialog.OnClickListener() {
                    @Override
                    public void onComplete() {
                        new SelectAuthDialog(mContext, new SelectAuthDialog.OnClickListener() {
                            @Override
                            public void onClickCompany() {
                                mContext.startActivity(new Intent(mContext, CompanyAuthActivity.class));
                            }

                            @Override
                            public void onClickPersonage() {
                                mContext.startActivity(new Intent(mContext, AuthActivity.class));
                            }
                        }).show();
                    }
                }).show();

            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params are not taken from the list.
            convertView = inflater.inflate(R.layout.complaints_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    protected class ViewHolder {
        private RoundImageView avatarImg;
        private TextView nameText;
        private ImageView authImg;
        private ImageView identityImg;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView timeText;
        private TextView commentNumText;
        private ImageView medalImg;
        private TextView level_txt;
        private TextView essence_txt;

        public ViewHolder(View view) {
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            authImg = (ImageView) view.findViewById(R.id.auth_img);
            identityImg = (ImageView) view.findViewById(R.id.identity_img);
            contentText = (MoreTextView) view.findViewById(R.id.more_text);
            photoLayout = (PostPhotoLayout) view.findViewById(R.id.photo_layout);
            timeText = (TextView) view.findViewById(R.id.time_text);
            commentNumText = (TextView) view.findViewById(R.id.comment_num_text);
            medalImg = (ImageView) view.findViewById(R.id.medal_img);
            level_txt = (TextView) view.findViewById(R.id.level_txt);
            essence_txt = (TextView) view.findViewById(R.id.essence_txt);
            // The name cap is the screen width less 98dp converted to pixels, computed once per
            // holder from screenWidth as it stands then.
            nameText.setMaxWidth(screenWidth - AppUtils.dip2px(mContext, 98));
        }
    }

}
