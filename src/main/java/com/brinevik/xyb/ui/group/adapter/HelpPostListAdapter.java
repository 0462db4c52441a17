/*
 * Shows help posts in a RecyclerView, with an optional banner row on top and an optional
 * empty-state row. The host configures it through the setters (banner flag, empty flag, tab,
 * counts, image width, click listener), and RecyclerView then calls getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder. When the banner flag isVdShow is on, adapter position 0
 * is the banner and each post sits one position below its list index, so binding subtracts one
 * before reading the list. Post taps reach OnItemClickListener with the list index, not the
 * adapter position.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.web.NewWebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpPostListAdapter extends RecyclerView.Adapter {

    List<PostEntity> list;
    private LayoutInflater from;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, getItemViewType reports type 1 for every position, so all rows use the
     * empty-state layout.
     */
    private boolean showNull = false;
    private Context mContext;
    /**
     * Set by setTabId; section titles appear only when it is 1.
     */
    private int mCurrent = 0;
    private int allNumber;
    /**
     * nowNumber is formatted into the new_help title and also marks the list index where the
     * second section title appears.
     */
    private int nowNumber;
    /**
     * Compared with the banner picture URL in setH5 to skip reloading the same image.
     */
    private String imgUrl;
    private HomeAvdBean advEntity;
    private int imageWidth;
    /**
     * Starts true, so a new adapter reserves position 0 for the banner row until
     * setVdImgUrl(false) is called.
     */
    private boolean isVdShow = true;

    public HelpPostListAdapter(Context mContext, List<PostEntity> list) {
        from = LayoutInflater.from(mContext);
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Binds one post row; position here is the index into list, already shifted for the banner
     * row. Visibility is set in both branches because RecyclerView reuses holders, so a view
     * hidden for one post would otherwise stay hidden for the next.
     */
    private void initData(ViewItemHodle viewItemHodle, final PostEntity entity, final int position) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 30, viewItemHodle.avatarImg, R.drawable.avatar_boys_default);
        if(entity.getIsEssence() == 1){
            viewItemHodle.essence_txt.setVisibility(View.VISIBLE);
        }else{
            viewItemHodle.essence_txt.setVisibility(View.GONE);
        }
        // Storing the expanded state on the entity lets the text reopen in the same state when the
        // row is rebound after scrolling.
        MoreTextView.OnOpenClickListener onOpenClickListener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        viewItemHodle.contentText.setText(entity.getContent(), onOpenClickListener, entity.isOpen());
        if (TextUtils.isEmpty(entity.getPics())) {
            viewItemHodle.photoLayout.setVisibility(View.GONE);
        } else {
            viewItemHodle.photoLayout.setVisibility(View.VISIBLE);
            viewItemHodle.photoLayout.setPostData(entity.getPics(), imageWidth);
            // Taps on empty space inside the photo layout count as a tap on the whole post.
            viewItemHodle.photoLayout.setNullClick(new PostPhotoLayout.nullClick() {
                @Override
                public void nullClick() {
                    onItemClickListener.itemClick(position);
                }
            });
        }
        viewItemHodle.tagText.setText(entity.getPostTagName());
        viewItemHodle.timeText.setText(entity.getPostTime());
        viewItemHodle.commentNumText.setText(mContext.getString(R.string.answer_num, entity.getCommentNum()));
        // The fourth argument is true when the post has no VIP name.
        final UserHeadBean userHeadBean = new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0,
                entity.getUserLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon());
        viewItemHodle.headTypeView.setData(userHeadBean);
        // onItemClickListener must be set before any tap, since this handler and the photo handler
        // call it without a null check.
        viewItemHodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(position);
            }
        });
        if(entity.getIsNow()){
            viewItemHodle.number.setVisibility(View.VISIBLE);
        }else{
            viewItemHodle.number.setVisibility(View.GONE);
        }

        // A title shows only on tab 1, at list index 0 and at index nowNumber, with text chosen by
        // the post there. With nowNumber 3, a post at index 0 with isNow true shows new_help
        // formatted with 3, and a post at index 3 with isNow false shows all_help formatted with
        // allNumber.
        if (mCurrent == 1) {
            if (position == 0 || position == nowNumber) {

                if (entity.getIsNow()) {
                    viewItemHodle.title.setText(mContext.getString(R.string.new_help, nowNumber));
                } else {
                    viewItemHodle.title.setText(mContext.getString(R.string.all_help, allNumber));
                }
                viewItemHodle.title.setVisibility(View.VISIBLE);
            } else {
                viewItemHodle.title.setVisibility(View.GONE);
            }

        } else {
            viewItemHodle.title.setVisibility(View.GONE);
        }

    }

    /**
     * The image shows only when the banner flag is on and setAdvEntity has supplied an entity;
     * otherwise the row stays with its image gone.
     */
    private void initNullData(NullPostHodler nullPostHodler) {
        if (isVdShow && advEntity != null) {
            nullPostHodler.img.setVisibility(View.VISIBLE);
            setH5(advEntity, nullPostHodler);
        } else {
            nullPostHodler.img.setVisibility(View.GONE);
        }
    }

    private int isShowNull() {
        return showNull == true ? 1 : 0;
    }

    public HomeAvdBean getAdvEntity() {
        return advEntity;
    }

    @Override
    public int getItemCount() {
        // Rows are the posts, plus one for the empty flag, plus one for the banner. With 5 posts,
        // the banner on and the empty flag off there are 6 rows: position 0 is the banner and
        // positions 1 to 5 hold list indexes 0 to 4.
        if (isVdShow) {
            return list.size() + isShowNull() + 1;
        } else {
            return list.size() + isShowNull();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a post, 1 the empty state, 2 the banner; onCreateViewHolder maps these to
        // layouts. The empty flag is checked first, so it wins over the banner at position 0.
        if (showNull) {
            return 1;
        } else if (isVdShow && position == 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public int getNowNumber() {
        return nowNumber;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public boolean isVdImgUrl() {
        return isVdShow;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of the empty-state type match neither branch and get no binding.
        if (holder instanceof ViewItemHodle) {
            if (isVdShow) {
                initData((ViewItemHodle) holder, list.get(position - 1), position - 1);
            } else {
                initData((ViewItemHodle) holder, list.get(position), position);
            }

        } else if (holder instanceof NullPostHodler) {
            initNullData((NullPostHodler) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case matches a value from getItemViewType; any other value yields null.
        switch (viewType) {
            case 0:
                View inflate = from.inflate(R.layout.new_help_item, parent, false);
                return new ViewItemHodle(inflate);
            case 1:
                inflate = from.inflate(R.layout.adapter_null_imageandtext, parent, false);
                return new NullHodler(inflate);
            case 2:
                inflate = from.inflate(R.layout.itemhelp_post_top_layout, parent, false);
                return new NullPostHodler(inflate);
            default:
                return null;
        }

    }

    public void setAdvEntity(HomeAvdBean advEntity) {
        this.advEntity = advEntity;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    /**
     * Shows the banner picture and wires its tap to a destination chosen by the jump type. The
     * load is skipped when imgUrl already equals the picture URL, ignoring case.
     */
    public void setH5(final HomeAvdBean h5, final NullPostHodler nullHodler) {
        if (!TextUtils.isEmpty(h5.getPic())) {
            nullHodler.img.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(imgUrl) || !imgUrl.equalsIgnoreCase(h5.getPic())) {
                // The requested width is the screen width less twice AppUtils.dip2px(mContext,
                // 10); if dip2px returns 30 on a 1080-pixel-wide screen, that gives 1020.
                String thumbnailUrlOnlyWidth = AppUtils.getThumbnailUrlOnlyWidth(h5.getPic(),
                        AppUtils.getDisplayInfo(mContext).widthPixels - AppUtils.dip2px(mContext, 10.0F) * 2);
                Glide.with(mContext).load(thumbnailUrlOnlyWidth).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Sizes the view to the same margin-adjusted width and to the drawable's
                        // own height; returning false still lets Glide set the drawable into the
                        // view.
                        ViewGroup.LayoutParams layoutParams = nullHodler.img.getLayoutParams();
                        layoutParams.width = AppUtils.getDisplayInfo(mContext).widthPixels - AppUtils.dip2px(mContext, 10.0F) * 2;
                        layoutParams.height = resource.getIntrinsicHeight();
                        nullHodler.img.setLayoutParams(layoutParams);
                        return false;
                    }
                }).into(nullHodler.img);
            }
        } else {
            nullHodler.img.setVisibility(View.GONE);
        }
        // The click listener is set even when there is no picture. Jump types not listed do
        // nothing. A null jump type also does nothing.
        nullHodler.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A switch on a null String throws NullPointerException, so null is handled first.
                if (h5.getJumpType() == null) {
                    return;
                }
                switch (h5.getJumpType()) {
                    case "2":
                        if (!TextUtils.isEmpty(h5.getJumpTo())) {
                            // Posted as a sticky event so a subscriber that registers later, such
                            // as after the activity starts, still receives it.
                            HttpDialogBean httpDialogBean = new HttpDialogBean();
                            httpDialogBean.setTitle(h5.getTitle());
                            httpDialogBean.setContent(h5.getContent());
                            httpDialogBean.setPic(h5.getPic());
                            httpDialogBean.setJumpTo(h5.getJumpTo());
                            httpDialogBean.setSharePic(h5.getSharePic());
                            httpDialogBean.setShareType(h5.getShareType());
                            httpDialogBean.setJumpType(h5.getJumpType());
                            EventBus.getDefault().postSticky(httpDialogBean);
                            mContext.startActivity(new Intent(mContext, NewWebActivity.class));
                        }
                        break;
                    case "8":
                        mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("tab_index", 1));
                        break;
                    case "9":
                        // Types 9 and 10 open the same list screen with jumpTo as type_id; type 9
                        // also sets is_one to true.
                        mContext.startActivity(new Intent(mContext, MallListActivity.class)
                                .putExtra("type_id", h5.getJumpTo()).putExtra("is_one", true));
                        break;
                    case "10":
                        mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", h5.getJumpTo()));
                        break;
                    case "11":
                        mContext.startActivity(new Intent(mContext, MallShopListActivity.class).putExtra("type_id", h5.getJumpTo()));
                        break;
                }
            }
        });
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setNowNumber(int nowNumber) {
        this.nowNumber = nowNumber;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    public void setTabId(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    /**
     * This changes the row count and the position shift, so the caller needs to notify the adapter
     * afterwards.
     */
    public void setVdImgUrl(boolean isAddHeade) {
        this.isVdShow = isAddHeade;
    }

    private class NullHodler extends RecyclerView.ViewHolder {

        private TextView txt_content;

        public NullHodler(View itemView) {
            super(itemView);
            txt_content = itemView.findViewById(R.id.txt_content);
        }
    }

    /**
     * Holder for the banner row, whose image setH5 fills.
     */
    private class NullPostHodler extends RecyclerView.ViewHolder {

        private ImageView img;

        public NullPostHodler(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.mall_top_img1);
        }
    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private HeadTypeView headTypeView;
        private TextView number;
        private RoundImageView avatarImg;
        private ImageView authImg;
        private ImageView identityImg;
        private ImageView medalImg;
        private TextView rewardText;
        private TextView statusText;
        private MoreTextView contentText;
        private PostPhotoLayout photoLayout;
        private TextView tagText;
        private TextView timeText;
        private TextView commentNumText;
        private TextView level_txt;
        private TextView essence_txt;
        private TextView title;

        public ViewItemHodle(View itemView) {
            super(itemView);
            headTypeView = itemView.findViewById(R.id.head_type_view);
            number = itemView.findViewById(R.id.txt_new);
            avatarImg = itemView.findViewById(R.id.avatar_img);
            authImg = itemView.findViewById(R.id.auth_img);
            identityImg = itemView.findViewById(R.id.identity_img);
            medalImg = itemView.findViewById(R.id.medal_img);
            rewardText = itemView.findViewById(R.id.reward_text);
            statusText = itemView.findViewById(R.id.status_text);
            contentText = itemView.findViewById(R.id.more_text);
            photoLayout = itemView.findViewById(R.id.photo_layout);
            tagText = itemView.findViewById(R.id.tag_text);
            timeText = itemView.findViewById(R.id.time_text);
            commentNumText = itemView.findViewById(R.id.comment_num_text);
            level_txt = itemView.findViewById(R.id.level_txt);
            essence_txt = itemView.findViewById(R.id.essence_txt);
            title = itemView.findViewById(R.id.user_title);
        }
    }

    /**
     * Receives the list index of the tapped post.
     */
    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
