/*
 * Binds search-result posts into list rows with avatar, user name, type label, body text, photos,
 * time, and like and comment counts. getView reuses rows through ViewHolder and calls
 * initializeViews for each post. The body shows the content for most types but the title for type
 * 3, and the expandable text's open state is stored back on the post so it survives row reuse.
 * Photos are hidden when pics is empty and otherwise laid out with imageWidth, which is 0 until
 * setImageWidth is called.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;

public class SearchItemAdapter extends BaseListAdapter<PostEntity> {

  private int imageWidth;

  public SearchItemAdapter(Context context) {
    super(context);
  }

  protected class ViewHolder {
    private TextView typeText;
    private TextView nameText;
    private TextView timeText;
    private TextView praiseText;
    private TextView commentText;
    private RoundImageView avatarImg;
    private MoreTextView contentText;
    private PostPhotoLayout photoLayout;

    public ViewHolder(View view) {
      avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
      nameText = (TextView) view.findViewById(R.id.name_text);
      contentText = (MoreTextView) view.findViewById(R.id.more_text);
      photoLayout = (PostPhotoLayout) view.findViewById(R.id.photo_layout);
      typeText = (TextView) view.findViewById(R.id.type_text);
      timeText = (TextView) view.findViewById(R.id.time_text);
      praiseText = (TextView) view.findViewById(R.id.praise_text);
      commentText = (TextView) view.findViewById(R.id.comment_text);
    }
  }

  private void initializeViews(final PostEntity data, final SearchItemAdapter.ViewHolder holder) {
    ImageUtil.loadAvatar(mContext, data.getAvatar(), 30, holder.avatarImg, R.drawable.avatar_boys_default);
    holder.nameText.setText(data.getUserName());
    // Stores the expanded state on the post, so a reused row shows the same post collapsed or
    // expanded as the user left it.
    MoreTextView.OnOpenClickListener openClickListener = new  MoreTextView.OnOpenClickListener() {
      @Override
      public void onOpen(boolean isOpen) {
        data.setOpen(isOpen);
      }
    };

    // A null or empty pics string hides the photo layout; otherwise it is shown and filled at
    // imageWidth.
    if (TextUtils.isEmpty(data.getPics())) {
      holder.photoLayout.setVisibility(View.GONE);
    } else {
      holder.photoLayout.setVisibility(View.VISIBLE);
      holder.photoLayout.setPostData(data.getPics(), imageWidth);
    }

    // The content is the default body; the switch replaces it only for type 3, so a share post
    // titled "X" shows "X".
    String content = data.getContent();
    //帖子类型：１.求助　２.吐槽  ３.分享
    switch (data.getType()) {
      case 1:
        holder.typeText.setText("求助");
        break;

      case 3:
        holder.typeText.setText("分享");
        content = data.getTitle();
        break;

      case 2:
        holder.typeText.setText("吐槽");
        break;
    }
    // Passing data.isOpen() restores the state that the listener above saved.
    holder.contentText.setText(content, openClickListener, data.isOpen());
    holder.timeText.setText(data.getPostTime());
    holder.praiseText.setText(mContext.getString(R.string.praise_num, data.getLikeNum()));
    holder.commentText.setText(mContext.getString(R.string.comment_num, data.getCommentNum()));
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    // The search_item layout is inflated only when there is no view to reuse; a reused row keeps
    // its holder in the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.search_item, null);
      convertView.setTag(new SearchItemAdapter.ViewHolder(convertView));
    }
    initializeViews(getItem(position), (SearchItemAdapter.ViewHolder) convertView.getTag());
    return convertView;
  }

  public void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }
}
