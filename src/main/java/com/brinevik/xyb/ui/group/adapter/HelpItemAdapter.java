package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

/**
 * List adapter for help-post rows: author, content, photos, tag, time, answer count and the
 * handled state. setScreenWidth and setImageWidth must be called before the first row is built.
 * On the tab set by setTabId(1) the rows flagged new (isNow) come first under a "new replies"
 * title, followed by the others under an "all" title.
 */
public class HelpItemAdapter extends BaseListAdapter<PostEntity> {

    private int imageWidth;
    private int screenWidth;
    /** Tab of the list; 1 is the tab whose new rows get section titles. */
    private int mCurrent;
    /** Tab passed by setIsEssence; 2 is the essence tab, where every row is essence. */
    private int isEssence;
    /** How many rows at the top are flagged new. */
    private int nowNumber;
    /** The server's total of the list. */
    private int allNumber;

    public HelpItemAdapter(Context context) {
        super(context);
    }

    private void initializeViews(final PostEntity entity, ViewHolder holder, int position) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        holder.essenceText.setVisibility(entity.getIsEssence() == 1 || isEssence == 2 ? View.VISIBLE : View.GONE);
        holder.statusText.setText(entity.getDealStatus() == 1 ? "已处理" : "待处理");
        holder.newText.setVisibility(entity.getIsNow() ? View.VISIBLE : View.GONE);
        if (mCurrent == 1 && (position == 0 || position == nowNumber)) {
            holder.titleText.setText(entity.getIsNow() ? "新回复（" + nowNumber + "）" : "全部（" + allNumber + "）");
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // The open state is kept on the entity, so a recycled row shows it again.
        holder.contentText.setText(entity.getContent(), new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        }, entity.isOpen());
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.photoLayout.setPostData(entity.getPics(), imageWidth);
        }
        holder.tagText.setText(entity.getPostTagName());
        holder.timeText.setText(entity.getPostTime());
        holder.commentNumText.setText(mContext.getString(R.string.answer_num, entity.getCommentNum()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setTabId(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public void setNowNumber(int nowNumber) {
        this.nowNumber = nowNumber;
    }

    public int getNowNumber() {
        return nowNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    protected class ViewHolder {
        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView essenceText;
        private TextView statusText;
        private TextView newText;
        private TextView titleText;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView tagText;
        private TextView timeText;
        private TextView commentNumText;

        public ViewHolder(View view) {
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            essenceText = (TextView) view.findViewById(R.id.essence_txt);
            statusText = (TextView) view.findViewById(R.id.status_text);
            newText = (TextView) view.findViewById(R.id.txt_new);
            titleText = (TextView) view.findViewById(R.id.user_title);
            contentText = (MoreTextView) view.findViewById(R.id.more_text);
            photoLayout = (PostPhotoLayout) view.findViewById(R.id.photo_layout);
            tagText = (TextView) view.findViewById(R.id.tag_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            commentNumText = (TextView) view.findViewById(R.id.comment_num_text);
            nameText.setMaxWidth(screenWidth - AppUtils.dip2px(mContext, 98));
        }
    }
}
