/*
 * Backs a RecyclerView of search results built from four lists: mall goods, articles, videos and
 * answers. The mType value picks the row scheme. In mType 0 the rows are one mall row, up to two
 * article rows, one row with two videos, then every answer. In mTypes 1 to 4 each row is one item
 * of a single kind. getItemViewType, getCount/getSize and the index shifts in onBindViewHolder all
 * depend on that scheme and must be changed together. A placeholder row appears when every list is
 * empty, and taps either open detail screens or are reported through TypeChange and
 * OnClickListener.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.HelpListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.HeadTypeView;
import com.brinevik.xyb.view.MoreTextView;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索adapter(包涵了6中类型的样式）
 */
public class RecommentSearchAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemViewType, getCount and the bind methods. setmType does not refresh, so set it
     * before handing in data through a setter that does.
     */
    private int mType = 0;//0/全部 1/商城 2/图文 3/视频 4.分期问答
    Context context;
    private List<ArticleListBean> articlePostList = new ArrayList<>(); //图文列表
    private List<HelpListBean> helpPostList = new ArrayList<>();  //问答列表
    private List<VideoListBean> videoPostList = new ArrayList<>(); //视频列表
    private List<SeaechMallListBean> mallGoodsList = new ArrayList<>(); //商品列表
    private int count;
    private boolean arType;
    /**
     * Gets the tab number from the article and video 'more' buttons. It may stay null, and then
     * those taps do nothing.
     */
    private TypeChange mTypeChange;
    private List<VideoListBean> videoPostLisAdd = new ArrayList<>();

    /**
     * Receives recommend-button taps. It is called without a null check, so it must be set before
     * any row with such a button can be tapped.
     */
    private OnClickListener onClickListener;
    /**
     * Passed as the selectName extra when the mall go button is tapped. It stays null until
     * setEditName is called.
     */
    private String editName;

    public RecommentSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the adapter's own lists and copies in each non-null argument. A null argument leaves
     * that kind empty instead of keeping old items, and the caller's list objects are not kept.
     */
    public void setPostList(List<ArticleListBean> articlePostList, List<HelpListBean> helpPostList, List<VideoListBean> videoPostList,
                            List<SeaechMallListBean> mallGoodsList) {
        this.articlePostList.clear();
        this.helpPostList.clear();
        this.videoPostList.clear();
        this.mallGoodsList.clear();
        if (articlePostList != null) {
            this.articlePostList.addAll(articlePostList);
        }
        if (helpPostList != null) {
            this.helpPostList.addAll(helpPostList);
        }
        if (videoPostList != null) {
            this.videoPostList.addAll(videoPostList);
        }
        if (mallGoodsList != null) {
            this.mallGoodsList.addAll(mallGoodsList);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, not a copy, so setArticlePostListAdd later appends
     * into that same list. A null argument is ignored and the current data stays.
     */
    public void setArticlePostList(List<ArticleListBean> articlePostList) {
        if (articlePostList == null) {
            return;
        } else {
            this.articlePostList = articlePostList;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends another page of articles and refreshes. A null argument is ignored.
     */
    public void setArticlePostListAdd(List<ArticleListBean> articlePostListAdd) {
        if (articlePostListAdd == null) {
            return;
        } else {
            this.articlePostList.addAll(articlePostListAdd);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not refresh, because the value is only read when the mall go button is tapped.
     */
    public void setEditName(String editName) {
        this.editName = editName;
    }

    /**
     * Same ownership rule as setArticlePostList: the caller's list becomes the adapter's list, and
     * null is ignored.
     */
    public void setHelpPostList(List<HelpListBean> helpPostList) {
        if (helpPostList == null) {
            return;
        } else {
            this.helpPostList = helpPostList;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends into the current answer list, which may be the caller's own list after
     * setHelpPostList. A null argument is ignored.
     */
    public void setHelpPostListAdd(List<HelpListBean> helpPostListAdd) {
        if (helpPostListAdd == null) {
            return;
        } else {
            this.helpPostList.addAll(helpPostListAdd);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's video list object. A null argument is ignored.
     */
    public void setVideoPostList(List<VideoListBean> videoPostList) {
        if (videoPostList == null) {
            return;
        } else {
            this.videoPostList = videoPostList;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other append methods, this one has no null check, and List.addAll throws
     * NullPointerException for a null argument.
     */
    public void setVideoPostLisAdd(List<VideoListBean> videoPostLisAdd) {
        this.videoPostList.addAll(videoPostLisAdd);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's goods list object. A null argument is ignored.
     */
    public void setMallGoodsList(List<SeaechMallListBean> mallGoodsList) {
        if (mallGoodsList == null) {
            return;
        } else {
            this.mallGoodsList = mallGoodsList;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends goods and refreshes. A null argument is ignored.
     */
    public void setMallGoodsListAdd(List<SeaechMallListBean> mallGoodsListAdd) {
        if (mallGoodsListAdd == null) {
            return;
        } else {
            this.mallGoodsList.addAll(mallGoodsListAdd);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the row scheme without refreshing. A later setter or an explicit notify is what
     * redraws the rows.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Empties all four lists in place without calling notifyDataSetChanged, so the rows already
     * shown stay until something refreshes the adapter. Lists handed in by a caller are emptied
     * too.
     */
    public void cleanAll() {
        if (articlePostList != null) {
            articlePostList.clear();
        }
        if (helpPostList != null) {
            helpPostList.clear();
        }
        if (videoPostList != null) {
            videoPostList.clear();
        }
        if (mallGoodsList != null) {
            mallGoodsList.clear();
        }
    }

    /**
     * The article row sends 2 and the video row sends 3, the same numbers mType uses for those
     * tabs.
     */
    public interface TypeChange {

        void typeChang(int i);

    }

    public void setmTypeChange(TypeChange TypeChange) {
        this.mTypeChange = TypeChange;
    }

    /**
     * In mType 0 the view type depends on row position. With 3 articles the rows are: 0 mall, 1
     * and 2 article, 3 video, then 4 onward answers.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mType) {
            case 0:
                // With all four lists empty, getSize gives mType 0 three rows. Rows 0 and 1 still
                // get the mall and video types and are bound hidden, and row 2 becomes the empty
                // view.
                if (position == 2 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 &&
                        mallGoodsList.size() == 0) {//全部空的状态
                    return 4;
                }
                if (position == 0) {
                    return 0;
                }
                // Row 1, and row 2 when there are at least two articles, are article rows.
                if (getArType(position)) {
                    return 1;
                }
                // The single two-video row comes right after the article rows.
                if (getIsType(position)) {
                    return 2;
                }
                // Every remaining row maps to type 3, which onCreateViewHolder inflates as an
                // answer.
                return 3;
            default:
                // In a single-kind tab with no data at all, getCount leaves exactly one row, so
                // row 0 is the empty view.
                if (position == 0 && articlePostList.size() == 0 && helpPostList.size() == 0 && videoPostList.size() == 0 &&
                        mallGoodsList.size() == 0) {//全部空的状态
                    return 4;
                }
                // The video tab with videos uses the one-video-per-row layout instead of the
                // paired layout.
                if (mType == 3 && videoPostList.size() > 0) {
                    return 5;
                }
                // Maps mType 1 (mall), 2 (article), 3 (video with an empty list) and 4 (answer) to
                // view types 0 to 3. Type 3 falls into the answer layout.
                return mType - 1;
        }
    }

    @Override
    public int getItemCount() {
        // The count depends on mType and on whether every list is empty. See getSize and getCount.
        return getSize();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View type 3 has no case of its own and is handled by the default branch as an answer
        // row.
        switch (viewType) {
            case 0://商城
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomment_adapter_search_mall_layout, parent, false);
                return new MallViewHodler(view);
            case 1://图文
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recomment_search_graphic, parent, false);
                return new GraphicViewHodler(view);
            case 2://视频
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_video, parent, false);
                return new VideoViewHodler(view);
            case 4://空
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null_imageandtext, parent, false);
                return new NullViewHolder(view);
            case 5://视频切图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recomment_search_video, parent, false);
                return new VideoOneViewHodler(view);
            default://问答
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_help, parent, false);
                return new HelpViewHodler(view);
        }
    }

    /**
     * True for row 1 whenever articles exist, and for row 2 only with two or more. For example,
     * one article makes only row 1 an article row, matching getCount's cap of two article rows.
     */
    private boolean getArType(int position) {
        if (articlePostList == null || articlePostList.size() == 0) {
            return false;
        }
        if (position == 1) {
            return true;
        }
        if (position == 2) {
            if (articlePostList.size() > 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Locates the video row in mType 0. It is row 1 with no articles, row 2 with one article, and
     * row 3 with two or more, always right after the article rows.
     */
    private boolean getIsType(int position) {
        if (position < 1) {
            return false;
        }
        if (articlePostList == null || articlePostList.size() == 0) {
            if (position == 1) {
                return true;
            } else {
                return false;
            }
        }
        if (articlePostList.size() > 0 && articlePostList.size() < 2) {
            if (position == 2) {
                return true;
            }
        } else {
            if (position == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder is matched by its class, not by the view type number, so each branch must agree
        // with what onCreateViewHolder made for the type.
        if (holder instanceof NullViewHolder) {//空
            initNull((NullViewHolder) holder);
        } else if (holder instanceof MallViewHodler) {//商城
            // The mType 0 scheme gives a mall row even when there are no goods. The row is hidden
            // and sized 0x0 so it takes no space, and the full size is set back when data exists
            // because holders are recycled.
            if (mallGoodsList == null || mallGoodsList.size() == 0) {
                ((MallViewHodler) holder).itemView.setVisibility(View.GONE);
                ((MallViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                ((MallViewHodler) holder).itemView.setVisibility(View.VISIBLE);
                ((MallViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initMall((MallViewHodler) holder, position);
            }
        } else if (holder instanceof GraphicViewHodler) {//图文
            // Same hide-or-restore handling as the mall row, since an article row can be reused
            // after the list changes.
            if (articlePostList == null || articlePostList.size() == 0) {
                ((GraphicViewHodler) holder).itemView.setVisibility(View.GONE);
                ((GraphicViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                ((GraphicViewHodler) holder).itemView.setVisibility(View.VISIBLE);
                ((GraphicViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Article rows start after the mall row, so row 1 maps to article 0 and row 2 to
                // article 1. In the article tab the row is the index itself.
                if (mType == 0) {
                    position = position - 1;
                }
                initGraphic((GraphicViewHodler) holder, position, articlePostList.get(position));
            }
        } else if (holder instanceof VideoViewHodler) {//视频
            // The video row is always part of the mType 0 scheme, so it is hidden the same way
            // when there are no videos.
            if (videoPostList == null || videoPostList.size() == 0) {
                ((VideoViewHodler) holder).itemView.setVisibility(View.GONE);
                ((VideoViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            } else {
                ((VideoViewHodler) holder).itemView.setVisibility(View.VISIBLE);
                ((VideoViewHodler) holder).itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                initVideo((VideoViewHodler) holder, position);
            }
        } else if (holder instanceof VideoOneViewHodler) {//视频切图
            // Type 5 only comes from the video tab with videos, where row n shows video n.
            initData((VideoOneViewHodler) holder, videoPostList.get(position), position);
        } else {//问答
            // Unlike the other kinds, an answer holder with no data is neither bound nor hidden
            // here.
            if (helpPostList == null || helpPostList.size() == 0) {
                return;
            } else {
                if (mType == 0) {
                    // Subtracts the mall row, the video row and at most two article rows. For
                    // example, 3 articles and row 4 give 4 - 2 - 2 = 0, the first answer; 1
                    // article and row 3 give 3 - 1 - 2 = 0.
                    position = position - (articlePostList.size() > 2 ? 2 : articlePostList.size()) - 2;
                }
                initHelp((HelpViewHodler) holder, position, helpPostList.get(position));
            }
        }
    }

    /**
     * Sets only the icon and the no-data text. The holder's img_send_post view is not touched.
     */
    private void initNull(NullViewHolder holder) {
        holder.img.setImageResource(R.drawable.search_empty);
        holder.textView.setText("暂无任何数据");
    }

    /**
     * The section header shows only in mType 0, where the row always binds the first good. The
     * mall tab binds the good at the row's position.
     */
    private void initMall(MallViewHodler holder, int position) {
        SeaechMallListBean seaechMallListBean;
        if (mType == 0) {
            holder.mHead.setVisibility(View.VISIBLE);
        } else {
            holder.mHead.setVisibility(View.GONE);
        }

        if (mType == 1) {
            seaechMallListBean = mallGoodsList.get(position);
        } else {
            seaechMallListBean = mallGoodsList.get(0);
        }
        // Starts the mall list with the search text, then casts context to BaseActivity and
        // finishes it. The context must therefore be a BaseActivity, or the cast throws.
        holder.mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MallListActivity.class).putExtra("selectName", editName));
                ((BaseActivity) context).finish();
            }
        });
        ImageUtil.loadImage(context, seaechMallListBean.getThumbUrl(), 75, 75, holder.mImg1);

        // getText marks every occurrence of the bean's keys inside the name before the text is
        // set.
        SpannableString spannputString = new SpannableString(seaechMallListBean.getFullName());
        getText(spannputString, seaechMallListBean.getFullName(), seaechMallListBean.getKeys());
        holder.mName1.setText(spannputString);

        holder.mMoney1.setText(seaechMallListBean.getDesc());
        // Opens the product page with the goods id of the good bound to this row.
        holder.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId", seaechMallListBean.getGoodsId()));
            }
        });
        holder.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickReCommentMall(seaechMallListBean);
            }
        });
        // Only the first set of product views is filled here, and the container found as rv2 is
        // always hidden.
        holder.r2.setVisibility(View.GONE);
    }

    /**
     * The header shows only above the first article row of mType 0, so the article section gets a
     * single heading.
     */
    private void initGraphic(GraphicViewHodler holder, int position, final ArticleListBean articleListBean) {
        if (mType == 0 && position == 0) {
            holder.mHead.setVisibility(View.VISIBLE);
        } else {
            holder.mHead.setVisibility(View.GONE);
        }
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeChange == null) {
                    return;
                }
                mTypeChange.typeChang(2);
            }
        });
        holder.relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id is sent as post id 0. A non-numeric id makes Long.parseLong throw
                // NumberFormatException.
                context.startActivity(new Intent(context, PostDetailActivity.class).putExtra("post_id", Long.parseLong(TextUtils.isEmpty(articleListBean.getId()) ? "0" : articleListBean.getId())));
            }
        });
        holder.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickReCommentGraphic(articleListBean);
            }
        });
        SpannableString spannputString = new SpannableString(articleListBean.getTitle());
        getText(spannputString, articleListBean.getTitle(), articleListBean.getKeys());
        holder.mText.setText(spannputString);

        ImageUtil.loadImage(context, articleListBean.getRecommendPic(), 100, 100, holder.mImg);
        holder.mTime.setText(articleListBean.getAddTime());
        holder.mPraise.setText(context.getString(R.string.praise_num, articleListBean.getLikeNum()));
        holder.mComment.setText(context.getString(R.string.comment_num, articleListBean.getCommentNum()));
    }

    /**
     * Binds two videos side by side in one row. In mType 0 the header is shown above them.
     */
    private void initVideo(VideoViewHodler holder, int position) {
        if (mType == 0) {
            holder.mHead.setVisibility(View.VISIBLE);
        } else {
            holder.mHead.setVisibility(View.GONE);
        }
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeChange == null) {
                    return;
                }
                mTypeChange.typeChang(3);
            }
        });
        // In mType 0 the row always shows videos 0 and 1, and fills the second slot only when at
        // least two videos exist.
        final VideoListBean videoListBean, videoListBean2;
        if (mType == 3) {
            videoListBean = videoPostList.get(position);
            if (videoPostList.size() > position * 2 + 1) {
                videoListBean2 = videoPostList.get(position * 2 + 1);
            } else {
                videoListBean2 = null;
            }
        } else {
            videoListBean = videoPostList.get(0);
            if (videoPostList.size() > 1) {
                videoListBean2 = videoPostList.get(1);
            } else {
                videoListBean2 = null;
            }
        }
        holder.mVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When AppUtils.toNotLogin returns false the tap stops here and no video screen is
                // opened.
                if (!AppUtils.toNotLogin(context)) {
                    return;
                }
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(videoListBean.getId())
                        ? "0" : videoListBean.getId()));
                context.startActivity(intent);
            }
        });
        // Each thumbnail gets half the screen width minus 30. For example, 1080 pixels wide gives
        // 540 - 30 = 510.
        int width = context.getResources().getDisplayMetrics().widthPixels / 2 - 30;
        ImageUtil.loadImage(context, videoListBean.getRecommendPic(), width, 78, holder.mImg);
        holder.mNumber.setText(context.getString(R.string.play_num, videoListBean.getPlayTimes()));
        try {
            // Splits the duration into minutes and seconds and pads each to two digits. For
            // example, 125 gives "2" and "5", shown as 02:05; 6000 gives 100 minutes, which keeps
            // all three digits.
            String min = String.valueOf(videoListBean.getVideoTime() / 60);
            String seco = String.valueOf(videoListBean.getVideoTime() % 60);
            if (min.length() == 1) {
                min = "0" + min;
            }
            if (seco.length() == 1) {
                seco = "0" + seco;
            }
            holder.mTime.setText(min + ":" + seco);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableString spannputString = new SpannableString(videoListBean.getTitle());
        getText(spannputString, videoListBean.getTitle(), videoListBean.getKeys());
        holder.mTitle.setText(spannputString);
        // The second slot is bound and made visible only when a second video exists. Otherwise it
        // is set INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (videoListBean2 != null) {
            ImageUtil.loadImage(context, videoListBean2.getRecommendPic(), width, 78, holder.mImg1);
            holder.mNumber1.setText(context.getString(R.string.play_num, videoListBean2.getPlayTimes()));
            try {
                String min = String.valueOf(videoListBean2.getVideoTime() / 60);
                String seco = String.valueOf(videoListBean2.getVideoTime() % 60);
                if (min.length() == 1) {
                    min = "0" + min;
                }
                if (seco.length() == 1) {
                    seco = "0" + seco;
                }
                holder.mTime1.setText(min + ":" + seco);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.mTitle1.setText(videoListBean2.getTitle());
            // The second title gets the same key highlighting as the first, replacing the plain
            // text set just before.
            SpannableString spannputString1 = new SpannableString(videoListBean2.getTitle());
            getText(spannputString1, videoListBean2.getTitle(), videoListBean2.getKeys());
            holder.mTitle1.setText(spannputString1);

            holder.m2.setVisibility(View.VISIBLE);
            holder.m2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!AppUtils.toNotLogin(context)) {
                        return;
                    }
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(videoListBean2.getId())
                            ? "0" : videoListBean2.getId()));
                    context.startActivity(intent);
                }
            });
        } else {
            // Must be reset on every bind, because a recycled holder may still show an earlier
            // second video.
            holder.m2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tapping the answer opens PostDetailActivity, as article rows do. An empty id becomes post id
     * 0.
     */
    private void initHelp(HelpViewHodler holder, int position, final HelpListBean entity) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PostDetailActivity.class).putExtra("post_id", Long.parseLong(TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId())));
            }
        });
        ImageUtil.loadAvatar(context, entity.getAvatar(), 30, holder.mAvatar, R.drawable.avatar_boys_default);
        // Stores the expanded state on the entity, so when a recycled holder rebinds this answer,
        // isOpen brings back how the user left it.
        MoreTextView.OnOpenClickListener openClickListener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean open) {
                entity.setOpen(open);
            }
        };
        // Teacher status is any non-zero value of getIsTeacher. The fourth argument is true when
        // the VIP name is empty.
        UserHeadBean userHeadBean = new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0, entity.getVipLevel(), TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon());
        holder.mHeadtype.setData(userHeadBean);
        SpannableString spannputString = new SpannableString(entity.getContent());
        getText(spannputString, entity.getContent(), entity.getKeys());
        holder.mMoretext.setText(spannputString, openClickListener, entity.isOpen());
        // The photo area is hidden for an empty pics string. Otherwise it is laid out with a width
        // that AppUtils.getPhotoWidth derives from the full screen width.
        if (TextUtils.isEmpty(entity.getPics())) {
            holder.mPhoto.setVisibility(View.GONE);
        } else {
            holder.mPhoto.setVisibility(View.VISIBLE);
            int maxwidth = context.getResources().getDisplayMetrics().widthPixels;
            holder.mPhoto.setPostData(entity.getPics(), AppUtils.getPhotoWidth(context, maxwidth));
        }
        holder.mType.setText(entity.getPostTagName());
        holder.mTime.setText(entity.getPostTime());
        holder.mComment.setText(context.getString(R.string.answer_num, entity.getCommentNum()));
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces any null list with an empty one first, so the size checks here and in getCount can
     * call size() safely. For example, mType 0 with 3 articles and 5 answers returns 9, and with
     * nothing at all returns 3.
     */
    public int getSize() {
        if (articlePostList == null) {
            articlePostList = new ArrayList<>();
        }
        if (helpPostList == null) {
            helpPostList = new ArrayList<>();
        }
        if (videoPostList == null) {
            videoPostList = new ArrayList<>();
        }
        if (mallGoodsList == null) {
            mallGoodsList = new ArrayList<>();
        }
        if (articlePostList.size() == 0 &&
                helpPostList.size() == 0 &&
                videoPostList.size() == 0 &&
                mallGoodsList.size() == 0) {//全部空的状态
            // With no data, mType 0 gets 2 from getCount, and raising it to 3 creates row 2, where
            // getItemViewType puts the empty view. Other tabs already get 1 from getCount, which
            // is row 0 of the empty view.
            if (getCount() == 2) {
                return 3;
            }
            return getCount();
        } else {
            return getCount();
        }
    }

    /**
     * Rows per mType. mType 0 has one mall row, one video row, at most two article rows and one
     * row per answer, e.g. 3 articles and 5 answers give 1 + 1 + 2 + 5 = 9. In mTypes 1 to 4
     * there is one row per item. A zero count is raised to 1 to leave room for the empty-state row.
     */
    public int getCount() {
        int count = 1;
        switch (mType) {
            case 0:
                if (helpPostList != null) {
                    // Outside mType 0 this starting count is overwritten or the method returns
                    // early.
                    count = helpPostList.size() + 2;//问答，商城和视频各占一项
                } else {
                    count = 2;
                }
                if (articlePostList != null) {
                    count = count + (articlePostList.size() > 2 ? 2 : articlePostList.size());//图文
                }
                break;
            case 1:
                if (mallGoodsList != null) {
                    count = mallGoodsList.size();
                } else {
                    // Only reached for a null list, which getSize never hands on, since it
                    // replaces nulls before calling this method.
                    return 0;
                }
                break;
            case 2:
                if (articlePostList != null) {
                    count = articlePostList.size();
                } else {
                    return 0;
                }
                break;
            case 3:
                if (videoPostList != null) {
                    count = videoPostList.size();
                } else {
                    return 0;
                }
                break;
            case 4:
                // Depends on helpPostList being non-null, which getSize ensures before it calls
                // this method.
                count = helpPostList.size();
                break;
            // Any mType outside 0 to 4 gives no rows at all.
            default:
                return 0;
        }
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    //空
    private class NullViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView textView;
        private ImageView img_send_post;

        /**
         * Finds the placeholder image and text that initNull fills. img_send_post is looked up but
         * never set in this adapter.
         */
        private NullViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_null);
            textView = itemView.findViewById(R.id.txt_content);
            img_send_post = itemView.findViewById(R.id.img_send_post);
        }
    }

    //商城
    class MallViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        TextView mGo;
        RelativeLayout mHead;
        ImageView mImg1;
        TextView mName1;
        TextView mMoney1;
        ImageView mImg2;
        TextView mName2;
        TextView mMoney2;
        RelativeLayout r2;
        RelativeLayout r1;
        TextView txt_recomment;

        /**
         * Finds two product slots, but initMall fills only the first one and hides the other
         * container.
         */
        MallViewHodler(View itemView) {
            super(itemView);
            mGo = (TextView) itemView.findViewById(R.id.item_search_mall_go);
            mHead = (RelativeLayout) itemView.findViewById(R.id.item_search_mall_head);
            mImg1 = (ImageView) itemView.findViewById(R.id.item_search_mall_img1);
            mName1 = (TextView) itemView.findViewById(R.id.item_search_mall_name1);
            mMoney1 = (TextView) itemView.findViewById(R.id.item_search_mall_money1);
            mImg2 = (ImageView) itemView.findViewById(R.id.item_search_mall_img2);
            mName2 = (TextView) itemView.findViewById(R.id.item_search_mall_name2);
            mMoney2 = (TextView) itemView.findViewById(R.id.item_search_mall_money2);
            r2 = (RelativeLayout) itemView.findViewById(R.id.rv2);
            r1 = (RelativeLayout) itemView.findViewById(R.id.rv1);
            txt_recomment = itemView.findViewById(R.id.txt_recomment);
        }
    }

    //图文
    private class GraphicViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout mHead;
        RelativeLayout relative1;
        TextView mMore;
        ImageView mImg;
        TextView mText;
        TextView mShare;
        TextView mTime;
        TextView mComment;
        TextView mPraise;
        TextView txt_recomment;

        /**
         * mHead is the section heading that initGraphic shows only above the first article in
         * mType 0, and mMore is the button that switches to the article tab.
         */
        GraphicViewHodler(View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.item_search_graphic_head);
            relative1 = itemView.findViewById(R.id.relative1);
            mMore = itemView.findViewById(R.id.item_search_graphic_more);
            mImg = itemView.findViewById(R.id.item_search_graphic_img);
            mText = itemView.findViewById(R.id.item_search_graphic_text);
            mShare = itemView.findViewById(R.id.item_search_graphic_share);
            mTime = itemView.findViewById(R.id.item_search_graphic_time);
            mComment = itemView.findViewById(R.id.item_search_graphic_comment);
            mPraise = itemView.findViewById(R.id.item_search_graphic_praise);
            txt_recomment = itemView.findViewById(R.id.txt_recomment);
        }
    }

    //视频
    private class VideoViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        TextView mMore;
        RelativeLayout m2;
        RelativeLayout mHead;
        ImageView mImg;
        TextView mNumber;
        TextView mTime;
        TextView mTitle;
        RelativeLayout mVideo1;
        ImageView mImg1;
        TextView mNumber1;
        TextView mTime1;
        TextView mTitle1;


        /**
         * Holds two video slots. The first is tapped through mVideo1, and the second sits inside
         * m2, which initVideo shows or makes invisible.
         */
        VideoViewHodler(View itemView) {
            super(itemView);
            mMore = (TextView) itemView.findViewById(R.id.item_search_video_more);
            m2 = (RelativeLayout) itemView.findViewById(R.id.item_search_video_video2);
            mHead = (RelativeLayout) itemView.findViewById(R.id.item_search_video_head);
            mImg = (ImageView) itemView.findViewById(R.id.item_search_video_img);
            mNumber = (TextView) itemView.findViewById(R.id.item_search_video_number);
            mTime = (TextView) itemView.findViewById(R.id.item_search_video_time);
            mTitle = (TextView) itemView.findViewById(R.id.item_search_video_title);
            mVideo1 = (RelativeLayout) itemView.findViewById(R.id.item_search_video_video1);
            mImg1 = (ImageView) itemView.findViewById(R.id.item_search_video_img1);
            mNumber1 = (TextView) itemView.findViewById(R.id.item_search_video_number1);
            mTime1 = (TextView) itemView.findViewById(R.id.item_search_video_time1);
            mTitle1 = (TextView) itemView.findViewById(R.id.item_search_video_title1);
        }
    }


    //问答
    private class HelpViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        ImageView mAvatar;
        HeadTypeView mHeadtype;
        MoreTextView mMoretext;
        PostPhotoLayout mPhoto;
        TextView mType;
        TextView mTime;
        TextView mComment;

        /**
         * Finds the answer row's views. initHelp sets the click listener on the whole itemView
         * rather than on any of these.
         */
        HelpViewHodler(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.item_search_help_avatar);
            mHeadtype = (HeadTypeView) itemView.findViewById(R.id.item_search_help_headtype);
            mMoretext = (MoreTextView) itemView.findViewById(R.id.item_search_help_moretext);
            mPhoto = itemView.findViewById(R.id.item_search_help_photo);
            mType = itemView.findViewById(R.id.item_search_help_type);
            mTime = itemView.findViewById(R.id.item_search_help_time);
            mComment = itemView.findViewById(R.id.item_search_help_comment);
        }
    }

    /**
     * Each method gets the bean behind a tapped recommend button: videos from single-video rows,
     * goods from mall rows, articles from article rows. Answer rows call none of them.
     */
    public interface OnClickListener {

        void onClickReCommentVideo(VideoListBean videoListBean);

        void onClickReCommentMall(SeaechMallListBean seaechMallListBean);

        void onClickReCommentGraphic(ArticleListBean articleListBean);


    }

    /**
     * Colors every occurrence of each key in text with blue_zi, changing the given SpannableString
     * in place and also returning it. Overlapping matches count, so key "aa" in "aaa" colors
     * ranges 0 to 2 and 1 to 3. A key that never occurs adds nothing, and keys must not be null.
     */
    private SpannableString getText(SpannableString spannputString, String text, List<String> keys) {
        for (int x = 0; x < keys.size(); x++) {
            String aa = keys.get(x);
            List<Integer> blueindex = new ArrayList<>();
            int starIndex = 0;
            // Moves the search start forward one character at a time and records the next match at
            // or after that start. A match can be recorded more than once, and each extra span
            // covers the same range with the same color.
            while ((text.indexOf(aa, starIndex)) != -1) {
                blueindex.add(text.indexOf(aa, starIndex));
                starIndex++;
            }
            int len = aa.length();
            for (int i = 0; i < blueindex.size(); i++) {
                int index = blueindex.get(i);
                spannputString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_zi)), index, index
                        + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannputString;
    }


    //视频切图
    public class VideoOneViewHodler extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView txt_recomment;
        //视频头部
        private ImageView mAvatarImg;//用户头像
        private TextView mTabType;//视频标签
        private HeadTypeView mHeadTypeView;//用户名、教师标签等
        //视频内容
        private TextView mTxtContent;//视频内容
        //视频背景图
        private RelativeLayout mLayBg;
        private ImageView mImgBg;//视频切图
        private TextView mTxtLable;//底部items只有两个，填充对齐
        private ImageView mImgPlay;//播放按钮
        private TextView mTxtPlayNum;//播放数量
        private TextView mTxtPlayTime;//视频时长

        /**
         * Keeps the item view as rootView and finds the single-video views that initData fills.
         */
        private VideoOneViewHodler(View itemView) {
            super(itemView);
            rootView = itemView;
            mAvatarImg = itemView.findViewById(R.id.avatar_img);
            mHeadTypeView = itemView.findViewById(R.id.head_type_view);
            mTabType = itemView.findViewById(R.id.tab_type);
            mTxtContent = itemView.findViewById(R.id.txt_content);
            mImgBg = itemView.findViewById(R.id.img_bg);
            mTxtLable = itemView.findViewById(R.id.txt_lable);
            mImgPlay = itemView.findViewById(R.id.img_play);
            mTxtPlayNum = itemView.findViewById(R.id.txt_playNum);
            mTxtPlayTime = itemView.findViewById(R.id.txt_playTime);
            mLayBg = itemView.findViewById(R.id.lay_bg);
            txt_recomment = itemView.findViewById(R.id.txt_recomment);
        }
    }

    /**
     * Binds one video per row for the video tab. The duration is shown straight from
     * getVideoTimes, not formatted from seconds as initVideo does.
     */
    private void initData(VideoOneViewHodler holder, final VideoListBean data, int postion) {
        ImageUtil.loadAvatar(context, data.getAvatar(), 40, holder.mAvatarImg, R.drawable.avatar_boys_default);
        ImageUtil.loadImage(context, data.getRecommendPic(), 330, 170, holder.mImgBg);
        holder.mHeadTypeView.setData(new UserHeadBean(data.getUserName(), data.getIsTeacher() != 0,
                data.getVipLevel(), TextUtils.isEmpty(data.getVipName()), data.getVipIcon()));
        holder.mTxtPlayNum.setText(context.getString(R.string.play_num, data.getPlayTimes()));
        holder.mTxtPlayTime.setText(data.getVideoTimes());
        holder.mTxtContent.setText(data.getTitle());
        holder.mTabType.setText(data.getPostTagName());
        // A tap on the whole row opens the video, but only when AppUtils.toNotLogin returns true.
        // An empty id is sent as post id 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.toNotLogin(context)) {
                    return;
                }
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(data.getId())
                        ? "0" : data.getId()));
                context.startActivity(intent);
            }
        });
        // Hands this row's video to the listener set through setOnItemClickListener, which must
        // not be null when this is tapped.
        holder.txt_recomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickReCommentVideo(data);
            }
        });
    }
}
