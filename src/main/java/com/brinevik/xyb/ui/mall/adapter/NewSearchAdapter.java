/*
 * Feeds a RecyclerView of search results from four lists (goods, articles, videos and help posts),
 * laid out by the mode held in mType. Mode 0 mixes all four on one page, and modes 1 to 4 each
 * show a single list. getItemCount, getItemViewType and onBindViewHolder each work out positions
 * from the same list sizes, so a change to one layout rule must be mirrored in the other two.
 * Callers fill the lists through the replacing, appending or combined setters, each of which
 * refreshes the view. A row whose list is empty is collapsed to zero size, and a placeholder row
 * appears when nothing matched.
 */
package com.brinevik.xyb.ui.mall.adapter;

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
import com.brinevik.xyb.ui.group.HelpPostingActivity;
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
 * View types are 0 goods row, 1 article, 2 two-video block, 3 help post, 4 empty placeholder and 5
 * single video; getItemViewType picks one per position from mType and the list sizes.
 */
public class NewSearchAdapter extends RecyclerView.Adapter{

    /**
     * Display mode, matching the cases in getCount: 0 mixed page, 1 goods in rows of two, 2
     * articles, 3 videos, 4 help posts; any other value gives zero rows.
     */
    private int mType=0;


    private int count;
    private Context context;
    /**
     * All four lists start empty rather than null, so the size() calls in getSize and
     * getItemViewType work before any setter has run.
     */
    private List<ArticleListBean> articlePostList = new ArrayList<ArticleListBean>();
    private List<HelpListBean> helpPostList = new ArrayList<HelpListBean>();
    private List<VideoListBean> videoPostList = new ArrayList<VideoListBean>();
    private List<SeaechMallListBean> mallGoodsList =new ArrayList<SeaechMallListBean>();
    /**
     * Host callback, told 2 or 3 when the mixed page's "more" links for articles or videos are
     * tapped.
     */
    private TypeChange mTypeChange;
    /**
     * Search text, read only when the goods row's go link is tapped and passed on as the
     * "selectName" extra.
     */
    private String editName;
    private int size;


    public NewSearchAdapter(Context context) {
        this.context=context;
    }


    /**
     * Stores the caller's list itself rather than a copy, so later appends, cleanAll and
     * setPostList change that same list object.
     */
    public void setArticlePostList(List<ArticleListBean> articlePostList) {
        this.articlePostList = articlePostList;
        articlePostList.size();
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is currently held, which after setArticlePostList is the caller's
     * own list.
     */
    public void setArticlePostListAdd(List<ArticleListBean> articlePostList){
        this.articlePostList.addAll(articlePostList);
        notifyDataSetChanged();
    }

    public void setHelpPostList(List<HelpListBean> helpPostList) {
        this.helpPostList = helpPostList;
        notifyDataSetChanged();
    }

    public void setHelpPostListAdd(List<HelpListBean> helpPostList){
        this.helpPostList.addAll(helpPostList);
        notifyDataSetChanged();
    }

    public void setVideoPostList(List<VideoListBean> videoPostList) {
        this.videoPostList = videoPostList;
        notifyDataSetChanged();
    }
    private List<VideoListBean> videoPostLisAdd = new ArrayList<VideoListBean>();
    /**
     * Appends to videoPostList and refreshes the whole view.
     */
    public void setVideoPostLisAdd(List<VideoListBean> videoPostList) {
        this.videoPostList.addAll(videoPostList);
        notifyDataSetChanged();
    }

    public void setMallGoodsList(List<SeaechMallListBean> mallGoodsList) {
        this.mallGoodsList = mallGoodsList;
        notifyDataSetChanged();
    }

    public void setMallGoodsListAdd(List<SeaechMallListBean> mallGoodsList) {
        this.mallGoodsList.addAll(mallGoodsList);
        notifyDataSetChanged();
    }

    /**
     * Empties all four held lists in place and then copies in each argument; a null argument
     * leaves that section empty instead of failing, and a single refresh follows.
     */
    public void setPostList(List<ArticleListBean> articlePostList,List<HelpListBean> helpPostList,List<VideoListBean> videoPostList,List<SeaechMallListBean> mallGoodsList){
        this.articlePostList.clear();
        this.helpPostList.clear();
        this.videoPostList.clear();
        this.mallGoodsList.clear();
        if (articlePostList!=null){
            this.articlePostList.addAll(articlePostList);

        }
        if (helpPostList!=null){
            this.helpPostList.addAll(helpPostList);

        }
        if (videoPostList!=null){
            this.videoPostList.addAll(videoPostList);

        }
        if (mallGoodsList!=null){

            this.mallGoodsList.addAll(mallGoodsList);
        }
        notifyDataSetChanged();

    }


    /**
     * Does not refresh the view, since the value is only read when the go link is tapped.
     */
    public void setEditName(String editName) {
        this.editName = editName;
    }

    public void setmTypeChange(TypeChange mTypeChange) {
        this.mTypeChange = mTypeChange;
    }

    /**
     * Does not refresh by itself; the new mode affects counts and view types only after the next
     * notifyDataSetChanged, such as one from a list setter.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Empties the lists in place. Afterwards getSize gives three rows in mode 0 (two collapsed
     * rows plus the placeholder) and one placeholder row in modes 1 to 4.
     */
    public void cleanAll(){
        if (articlePostList!=null){
            articlePostList.clear();
        }
        if (helpPostList!=null){
            helpPostList.clear();
        }
        if (videoPostList!=null){
            videoPostList.clear();
        }
        if (mallGoodsList!=null){
            mallGoodsList.clear();
        }

        notifyDataSetChanged();
    }


    /**
     * 获取文章数据的位置
     */
    private boolean getArType(int position){
        // On the mixed page up to two articles follow the goods row: position 1 is an article
        // whenever any exist, position 2 only when there are two or more. With one article,
        // position 1 gives true and position 2 false.
        if (articlePostList==null||articlePostList.size()==0)
            return false;
        if (position==1){
            return true;
        }else if (position==2){
            if (articlePostList.size()>1){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 获取求助数据的位置
     */
    private boolean getIsType(int position){

            // Finds the video block on the mixed page, which sits right after the shown articles:
            // position 1 with no articles, 2 with one, 3 with two or more; position 0 is never the
            // video block.
            if (position<1||articlePostList==null||articlePostList.size()==0){
                if (position==1)
                    return true;
                return false;
            }
            if (articlePostList.size()>0&&articlePostList.size()<2)
                return position==2;

            return position==3;

    }

    /**
     * Example for mode 0 with 3 articles and 4 help posts: 0 goods, 1 and 2 articles (at most two
     * shown), 3 videos, 4 to 7 help posts, for 8 rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mType==0){
            // When every list is empty getSize reports three rows, so position 2 becomes the
            // placeholder while positions 0 and 1 become goods and video rows that bind as
            // collapsed.
            if (position==2){
                if (articlePostList.size()==0&&helpPostList.size()==0&&videoPostList.size()==0&&mallGoodsList.size()==0){
                    return 4;
                }
            }
            if (position==0){
                return 0;
            }else if (getArType(position)){
                return 1;
            }else if (getIsType(position)){
                return 2;
            }else {
                return 3;
            }

        }else if (mType==3){
            if (position==0){
                if (articlePostList.size()==0&&helpPostList.size()==0&&videoPostList.size()==0&&mallGoodsList.size()==0){
                    return 4;
                }
            }
            return 5;

        }else {
            // Modes 1, 2 and 4 map to view types 0, 1 and 3 by subtracting one, so every row uses
            // that mode's layout unless it is the empty placeholder at position 0.
            if (position==0){
                if (articlePostList.size()==0&&helpPostList.size()==0&&videoPostList.size()==0&&mallGoodsList.size()==0){
                    return 4;
                }
            }
            return mType-1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Types 3 and any value not listed fall to the default branch and get the help-post
        // layout.
        switch (viewType){
            case 0:
                viewHolder=new MallViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_mall,parent,false));
                break;
            case 1:
                viewHolder=new GraphicViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_graphic,parent,false));
                break;
            case 2:
                viewHolder=new VideoViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_video,parent,false));
                break;
            case 4:
                viewHolder=new NullViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null_imageandtext,parent,false));
                break;
            case 5:
                viewHolder=new VideoOneViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item1,parent,false));
                break;
            default:
                viewHolder=new HelpViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_help,parent,false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Each holder class stands for one view type, so the holder's class decides which binder
        // runs.
        if (viewHolder instanceof NullViewHolder){
            initNull((NullViewHolder)viewHolder);
        }
        else if(viewHolder instanceof MallViewHodler){
            MallViewHodler viewHodler= (MallViewHodler) viewHolder;
            // An empty goods list hides the row and swaps its layout params for 0 by 0. The row
            // still holds a position in the count, so this keeps it from taking up space.
            if (mallGoodsList!=null&&mallGoodsList.size()!=0){
                viewHodler.itemView.setVisibility(View.VISIBLE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                initMall(viewHodler,i);
            }else {
                viewHodler.itemView.setVisibility(View.GONE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }

        }else if (viewHolder instanceof GraphicViewHodler){
            GraphicViewHodler viewHodler= (GraphicViewHodler) viewHolder;
            if (articlePostList!=null&&articlePostList.size()!=0){
                viewHodler.itemView.setVisibility(View.VISIBLE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // On the mixed page the articles start at position 1 after the goods row, so
                // position 1 reads index 0.
                if (mType==0){
                    i=i-1;
                }
                initGraphic(viewHodler,i,articlePostList.get(i));
            }else {
                viewHodler.itemView.setVisibility(View.GONE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }

        }
        else if(viewHolder instanceof VideoViewHodler){
            VideoViewHodler viewHodler= (VideoViewHodler) viewHolder;
            if (videoPostList!=null&&videoPostList.size()!=0){
                viewHodler.itemView.setVisibility(View.VISIBLE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // Passes the raw position; outside mode 3 initVideo always reads the first two
                // videos.
                initVideo(viewHodler,i);
            }else {
                viewHodler.itemView.setVisibility(View.GONE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }

        }
        else if (viewHolder instanceof VideoOneViewHodler){
            VideoOneViewHodler viewHodler= (VideoOneViewHodler) viewHolder;
            // Binds only when the position is a valid index into videoPostList, otherwise
            // collapses the row.
            if (videoPostList!=null&&videoPostList.size()>i){
                viewHodler.itemView.setVisibility(View.VISIBLE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                initData(viewHodler,videoPostList.get(i),i);
            }else {
                viewHodler.itemView.setVisibility(View.GONE);
                viewHodler.itemView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }
        }
        else {
            if (helpPostList!=null&&helpPostList.size()!=0){
                // On the mixed page help posts come after the goods row, the video block and up to
                // two articles. With 3 articles, position 4 gives 4 - 2 - 2 = 0.
                if (mType==0){
                    i=i-(articlePostList.size()>2?2:articlePostList.size())-2;
                }
                initHelp((HelpViewHodler)viewHolder,i,helpPostList.get(i));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reports getSize rather than getCount so the empty mixed page gets its extra placeholder
        // row.
        return getSize();
    }

    /**
     * Holds the views of the single-video layout used in mode 3.
     */
    public class VideoOneViewHodler extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView mAvatarImg;

        private HeadTypeView mHeadTypeView;
        private TextView mTabType;
        private TextView mTxtContent;
        private ImageView mImgBg;
        private TextView mTxtLable;
        private ImageView mImgPlay;
        private TextView mTxtPlayNum;
        private TextView mTxtPlayTime;
        private RelativeLayout mLayBg;

        private VideoOneViewHodler(View itemView) {
            super(itemView);
            this.rootView = itemView;

            mAvatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
            mHeadTypeView = (HeadTypeView) itemView.findViewById(R.id.head_type_view);
            mTabType = (TextView) itemView.findViewById(R.id.tab_type);
            mTxtContent = (TextView) itemView.findViewById(R.id.txt_content);
            mImgBg = (ImageView) itemView.findViewById(R.id.img_bg);
            mTxtLable = (TextView) itemView.findViewById(R.id.txt_lable);
            mImgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            mTxtPlayNum = (TextView) itemView.findViewById(R.id.txt_playNum);
            mTxtPlayTime = (TextView) itemView.findViewById(R.id.txt_playTime);
            mLayBg = (RelativeLayout) itemView.findViewById(R.id.lay_bg);
        }
    }


    /**
     * Fills one single-video row with avatar, cover, author header, play count, duration text,
     * title and tag. A tap opens VideoDetailActivity, but only when AppUtils.toNotLogin returns
     * true.
     */
    private void initData(VideoOneViewHodler viewHodler, VideoListBean entity,int postion) {
        final VideoListBean data = entity;
        ImageUtil.loadAvatar(context, data.getAvatar(), 40, viewHodler.mAvatarImg, R.drawable.avatar_boys_default);
        ImageUtil.loadImage(context, data.getRecommendPic(), 330, 170, viewHodler.mImgBg);
        UserHeadBean userHeadBean = new UserHeadBean(data.getUserName(), data.getIsTeacher() != 0, data.getVipLevel(),
                TextUtils.isEmpty(data.getVipName()), data.getVipIcon());
        viewHodler.mHeadTypeView.setData(userHeadBean);
        viewHodler.mTxtPlayNum.setText(context.getString(R.string.play_num, data.getPlayTimes()));
        viewHodler.mTxtPlayTime.setText(data.getVideoTimes());
        viewHodler.mTxtContent.setText(data.getTitle());
        viewHodler.mTabType.setText(data.getPostTagName());
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    // An empty id is sent as post id 0; any other id must be numeric, because
                    // Long.parseLong throws NumberFormatException otherwise.
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(data.getId()) ? "0" : data.getId()));
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Row count before the empty-page adjustment made in getSize. Each single-list mode reports at
     * least one row when its list is empty, leaving room for the placeholder.
     */
    public int getCount() {
        int count = 1;
        switch (mType) {
            case 0:
                // Mixed page: one row per help post, plus the goods row and the video block, plus
                // at most two articles. Example: 5 help posts and 1 article give 5 + 2 + 1 = 8.
                if (helpPostList != null) {
                    count = helpPostList.size() + 2;
                } else {
                    count = 2;
                }

                if (articlePostList != null) {
                    count = articlePostList.size() > 2 ? count + 2 : count + articlePostList.size();
                }
                return count;
            case 1:
                if (mallGoodsList != null) {
                    // Two goods per row, rounded up: 5 goods give 2 + 1 = 3 rows. An empty list
                    // still gives one row for the placeholder.
                    count = (mallGoodsList.size() / 2 + mallGoodsList.size() % 2);
                    if (count == 0) {
                        count = 1;
                    }
                } else {
                    count = 0;
                }
                return count;
            case 2:
                // One row per article, with a single placeholder row when there are none.
                if (articlePostList != null) {
                    count = articlePostList.size();
                    if (count == 0) {
                        count = 1;
                    }
                } else {
                    count = 0;
                }
                return count;
            case 3:

                // One row per video, with a single placeholder row when there are none.
                if (videoPostList != null) {

                    count = videoPostList.size();

                    if (count == 0) {
                        count = 1;
                    }
                } else {
                    count = 0;
                }

                return count;
            case 4:
                // One row per help post, with a single placeholder row when there are none.
                count = helpPostList.size();
                if (count == 0) {
                    count = 1;
                }
                return count;
            default:
                return 0;
        }
    }

    /**
     * Binds one help post. A tap opens PostDetailActivity with the numeric id, or 0 when the id is
     * empty. The content text has its search keywords highlighted and can be expanded or
     * collapsed.
     */
    private void initHelp(HelpViewHodler viewHodler, int position, HelpListBean entity) {
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PostDetailActivity.class)
                        .putExtra("post_id",Long.parseLong(TextUtils.isEmpty(entity.getId()) ? "0" : entity.getId())));
            }
        });
        ImageUtil.loadAvatar(context, entity.getAvatar(), 30, viewHodler.mAvatar, R.drawable.avatar_boys_default);
        // The expanded state is written back to the entity, and the entity's isOpen is passed to
        // setText on each bind, so a recycled holder shows each post as the user last left it.
        MoreTextView.OnOpenClickListener onOpenClickListener = new MoreTextView.OnOpenClickListener() {
            @Override
            public void onOpen(boolean isOpen) {
                entity.setOpen(isOpen);
            }
        };
        UserHeadBean data = new UserHeadBean(entity.getUserName(), entity.getIsTeacher() != 0, entity.getVipLevel(),
                TextUtils.isEmpty(entity.getVipName()), entity.getVipIcon());
        viewHodler.mHeadtype.setData(data);
        // The SpannableString is built from the content before getText adds colour spans to it in
        // place.
        SpannableString spannableString=new SpannableString(entity.getContent());
        getText(spannableString,entity.getContent(),entity.getKeys());
        viewHodler.mMoretext.setText(spannableString, onOpenClickListener, entity.isOpen());
        // The photo strip is shown only when the post has a non-empty pics string; its width comes
        // from AppUtils.getPhotoWidth using the screen width in pixels.
        if (TextUtils.isEmpty(entity.getPics())) {
            viewHodler.mPhoto.setVisibility(View.GONE);
        } else {
            viewHodler.mPhoto.setVisibility(View.VISIBLE);
            viewHodler.mPhoto.setPostData(entity.getPics(), AppUtils.getPhotoWidth(context,
                    context.getResources().getDisplayMetrics().widthPixels));
        }
        viewHodler.mType.setText(entity.getPostTagName());
        viewHodler.mTime.setText(entity.getPostTime());
        viewHodler.mComment.setText(context.getString(R.string.answer_num,entity.getCommentNum()));
    }

    /**
     * On the mixed page the position arrives already shifted down by one, so position 0 is the
     * first article, and only that row shows the section header.
     */
    private void initGraphic(GraphicViewHodler viewHodler, final int position, final ArticleListBean articleListBean) {
        if (mType == 0 && position == 0) {
            viewHodler.mHead.setVisibility(View.VISIBLE);
        } else {
            viewHodler.mHead.setVisibility(View.GONE);
        }
        // The header's more link asks the host to switch to mode 2, the article-only list.
        viewHodler.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTypeChange!=null) {
                    mTypeChange.typeChang(2);
                }
            }
        });
        viewHodler.relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,PostDetailActivity.class);
                intent.putExtra("post_id",Long.parseLong(TextUtils.isEmpty(articleListBean.getId())?"0":articleListBean.getId()));
                context.startActivity(intent);
            }
        });
        // The title keeps the highlighted keywords, using the same routine as the other rows.
        SpannableString spannableString=new SpannableString(articleListBean.getTitle());
        getText(spannableString,articleListBean.getTitle(),articleListBean.getKeys());
        viewHodler.mText.setText(spannableString);
        ImageUtil.loadImage(context, articleListBean.getRecommendPic(),100,100, viewHodler.mImg);
        viewHodler.mTime.setText(articleListBean.getAddTime());
        viewHodler.mPraise.setText(context.getString(R.string.praise_num, articleListBean.getLikeNum()));
        viewHodler.mComment.setText(context.getString(R.string.comment_num, articleListBean.getCommentNum()));
    }
    /**
     * 设置部分文字颜色
     */
    private SpannableString getText(SpannableString spannableString, String input, List<String> stringList) {
        // Colours every occurrence of each keyword in the given spannable and returns the same
        // object, which callers ignore. Scanning calls indexOf from start = 0, 1, 2 and so on
        // until no match lies at or after start. For "abcab" and "ab" it records 0, 3, 3, 3 and
        // stops at start 4, giving spans on 0 to 2 and 3 to 5.
        for (int j = 0; j < stringList.size(); j++) {
            String s = stringList.get(j);
            List<Integer> all = new ArrayList<>();
            for (int start = 0; input.indexOf(s, start) != -1; start += 1) {
                int index = input.indexOf(s, start);
                all.add(index);
            }
            for (int i1 = 0; i1 < all.size(); i1++) {
                Integer integer = all.get(i1);
                // Each span covers the match from its start index for the keyword's length in the
                // blue_zi colour; EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
                // inserted at its edges.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_zi)), integer, integer + s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    private void initMall(MallViewHodler viewHodler, int position) {
        // The section header with the go link appears only on the mixed page.
        if (mType == 0) {
            viewHodler.mHead.setVisibility(View.VISIBLE);
        } else {
            viewHodler.mHead.setVisibility(View.GONE);
        }
        SeaechMallListBean seaechMallListBean;
        SeaechMallListBean seaechMallListBean1=null;
        // In goods mode, row r shows goods 2r and 2r + 1. With 5 goods, row 2 shows index 4 only
        // and the second tile is hidden.
        if (mType == 1) {
            seaechMallListBean = mallGoodsList.get(position * 2);
            if (mallGoodsList.size() > position * 2 + 1){
                seaechMallListBean1 = mallGoodsList.get(position * 2 + 1);
            }
        } else {
            // Every mode other than 1 shows just the first one or two goods in this row.
            seaechMallListBean = mallGoodsList.get(0);
            if (mallGoodsList.size()>1){
                seaechMallListBean1 = mallGoodsList.get(1);
            }
        }
        viewHodler.mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full goods list for the current search text and then finishes the host
                // screen, which needs the context to be a BaseActivity for the cast to succeed.
                context.startActivity(new Intent(context, MallListActivity.class).putExtra("selectName",
                        editName));
                ((BaseActivity)context).finish();
            }
        });
        ImageUtil.loadImage(context, seaechMallListBean.getThumbUrl(),75,75, viewHodler.mImg1);
        SpannableString spannableString=new SpannableString(seaechMallListBean.getFullName());
        getText(spannableString,seaechMallListBean.getFullName(),seaechMallListBean.getKeys());
        viewHodler.mName1.setText(spannableString);
        viewHodler.mMoney1.setText(context.getString(R.string.yuan_number, seaechMallListBean.getSellPrice()));

        viewHodler.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId",seaechMallListBean.getGoodsId()));
            }
        });
        if (seaechMallListBean1!=null) {
            ImageUtil.loadImage(context, seaechMallListBean1.getThumbUrl(),75,75, viewHodler.mImg2);
            SpannableString spannableString1=new SpannableString(seaechMallListBean1.getFullName());
            getText(spannableString1,seaechMallListBean1.getFullName(),seaechMallListBean1.getKeys());
            viewHodler.mName2.setText(spannableString1);
            viewHodler.mMoney2.setText(context.getString(R.string.yuan_number, seaechMallListBean1.getSellPrice()));
            // Copies the second item's id into a final local so the click listener can capture it.
            final String goodsId=seaechMallListBean1.getGoodsId();
            viewHodler.r2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, NewMallInfoActivity.class).putExtra("goodsId",goodsId));
                }
            });
            // The second tile's visibility is set on every bind, so a recycled row does not keep
            // showing an earlier second item.
            viewHodler.r2.setVisibility(View.VISIBLE);
        } else {
            viewHodler.r2.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the two-tile video block. The header shows only on the mixed page, and each tile opens
     * VideoDetailActivity when AppUtils.toNotLogin returns true.
     */
    private void initVideo(VideoViewHodler viewHodler, final int position) {
        if (mType == 0) {
            viewHodler.mHead.setVisibility(View.VISIBLE);
        } else {
            viewHodler.mHead.setVisibility(View.GONE);
        }
        // The more link asks the host to switch to mode 3, the video-only list.
        viewHodler.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mTypeChange!=null) {
                    mTypeChange.typeChang(3);
                }
            }
        });
        VideoListBean videoListBean;
        final VideoListBean videoListBean1;
        if (mType == 3) {
                 videoListBean = videoPostList.get(position);
                 videoListBean1 =(videoPostList.size() > position * 2 + 1)?videoPostList.get(position * 2 + 1):null;
        }else {
                // Outside mode 3 the block always shows video 0, and video 1 when there are at
                // least two.
                videoListBean = videoPostList.get(0);
                videoListBean1 = (videoPostList.size()>1)?videoPostList.get(1):null;
        }
        viewHodler.mVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.toNotLogin(context)) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(videoListBean.getId()) ? "0" : videoListBean.getId()));
                    context.startActivity(intent);
                }
            }
        });
        // Each thumbnail is half the screen width minus 30 px; a 1080 px wide screen gives 510.
        int widgetPx = context.getResources().getDisplayMetrics().widthPixels/2-30;
        ImageUtil.loadImage(context, videoListBean.getRecommendPic(),widgetPx,78, viewHodler.mImg);
        viewHodler.mNumber.setText(context.getString(R.string.play_num, videoListBean.getPlayTimes()));

        try {
            // The duration is split into minutes and seconds, and each part is padded to two
            // digits; for a whole-number value of 125 this gives "02:05".
            String minutes = String.valueOf(videoListBean.getVideoTime() / 60);
            String second = String.valueOf(videoListBean.getVideoTime() % 60);
            minutes = (minutes.length() == 1) ? ("0" + minutes) : minutes;
            second = (second.length() == 1) ? ("0" + second) : second;
            viewHodler.mTime.setText(minutes + ":" + second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpannableString spannableString=new SpannableString(videoListBean.getTitle());
        getText(spannableString,videoListBean.getTitle(),videoListBean.getKeys());
        viewHodler.mTitle.setText(spannableString);

        // The second tile is filled and wired up only when a second video exists.
        if (videoListBean1!=null) {
            ImageUtil.loadImage(context, videoListBean1.getRecommendPic(),widgetPx,78, viewHodler.mImg1);
            viewHodler.mNumber1.setText(context.getString(R.string.play_num, videoListBean1.getPlayTimes()));
            try {
                String minutes = String.valueOf(videoListBean1.getVideoTime() / 60);
                String second = String.valueOf(videoListBean1.getVideoTime() % 60);
                minutes = (minutes.length() == 1) ? ("0" + minutes) : minutes;
                second = (second.length() == 1) ? ("0" + second) : second;
                viewHodler.mTime1.setText(minutes + ":" + second);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHodler.mTitle1.setText(videoListBean1.getTitle());
            SpannableString spannableString1=new SpannableString(videoListBean1.getTitle());
            getText(spannableString1,videoListBean1.getTitle(),videoListBean1.getKeys());
            viewHodler.mTitle1.setText(spannableString1);
            viewHodler.m2.setVisibility(View.VISIBLE);

            viewHodler.m2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.toNotLogin(context)) {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("post_id", Long.parseLong(TextUtils.isEmpty(videoListBean1.getId()) ? "0" : videoListBean1.getId()));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the second tile's space in the layout, unlike the GONE used for the
            // goods row.
            viewHodler.m2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the placeholder shown when nothing matched. Its button opens HelpPostingActivity when
     * AppUtils.toNotLogin returns true.
     */
    private void initNull(NullViewHolder viewHodler){
        viewHodler.img_send_post.setVisibility(View.VISIBLE);
        viewHodler.img.setImageResource(R.drawable.search_empty);
        viewHodler.textView.setText("无匹配数据，尝试输入更多关键词或点击下方发求助咨询");
        viewHodler.img_send_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.toNotLogin(context)) {
                    context.startActivity(new Intent(context, HelpPostingActivity.class));
                }
            }
        });
    }

    /**
     * Holds the goods row: a header with the go link and two side-by-side goods tiles, r1 and r2.
     */
    private class MallViewHodler extends RecyclerView.ViewHolder{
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

        MallViewHodler(View rootView) {
            super(rootView);
            this.mGo = (TextView)rootView.findViewById(R.id.item_search_mall_go);
            this.mHead = (RelativeLayout) rootView.findViewById(R.id.item_search_mall_head);
            this.mImg1 = (ImageView) rootView.findViewById(R.id.item_search_mall_img1);
            this.mName1 = (TextView)rootView.findViewById(R.id.item_search_mall_name1);
            this.mMoney1 = (TextView) rootView.findViewById(R.id.item_search_mall_money1);
            this.mImg2 = (ImageView) rootView.findViewById(R.id.item_search_mall_img2);
            this.mName2 = (TextView)rootView.findViewById(R.id.item_search_mall_name2);
            this.mMoney2 = (TextView) rootView.findViewById(R.id.item_search_mall_money2);
            this.r2 = (RelativeLayout)rootView.findViewById(R.id.rv2);
            this.r1=(RelativeLayout)rootView.findViewById(R.id.rv1);
        }
    }

    /**
     * Holds one article row, with a header (used only on the first mixed-page article), the more
     * link, the image, the title and the counters.
     */
    private class GraphicViewHodler extends RecyclerView.ViewHolder{
        View rootView;

        RelativeLayout mHead;
        TextView mMore;
        ImageView mImg;
        TextView mText;
        TextView mShare;
        TextView mTime;
        TextView mComment;
        TextView mPraise;
        RelativeLayout relative1;

        GraphicViewHodler(View rootView) {
            super(rootView);
            this.mHead = (RelativeLayout) rootView.findViewById(R.id.item_search_graphic_head);
            relative1=(RelativeLayout)rootView.findViewById(R.id.relative1);
            this.mMore = (TextView)rootView.findViewById(R.id.item_search_graphic_more);
            this.mImg = (ImageView) rootView.findViewById(R.id.item_search_graphic_img);
            this.mText = (TextView)rootView.findViewById(R.id.item_search_graphic_text);
            this.mShare = (TextView) rootView.findViewById(R.id.item_search_graphic_share);
            this.mTime = (TextView)rootView.findViewById(R.id.item_search_graphic_time);
            this.mComment = (TextView)rootView.findViewById(R.id.item_search_graphic_comment);
            this.mPraise = (TextView)rootView.findViewById(R.id.item_search_graphic_praise);
        }
    }

    /**
     * Holds the two-video block: tile mVideo1 and tile m2, each with an image, play count,
     * duration and title.
     */
    private class VideoViewHodler extends RecyclerView.ViewHolder{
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

        VideoViewHodler(View rootView) {
            super(rootView);
            this.mMore = (TextView) rootView.findViewById(R.id.item_search_video_more);
            this.m2 = (RelativeLayout)rootView.findViewById(R.id.item_search_video_video2);
            this.mHead = (RelativeLayout) rootView.findViewById(R.id.item_search_video_head);
            this.mImg = (ImageView) rootView.findViewById(R.id.item_search_video_img);
            this.mNumber = (TextView) rootView.findViewById(R.id.item_search_video_number);
            this.mTime = (TextView) rootView.findViewById(R.id.item_search_video_time);
            this.mTitle = (TextView) rootView.findViewById(R.id.item_search_video_title);
            this.mVideo1 = (RelativeLayout) rootView.findViewById(R.id.item_search_video_video1);
            this.mImg1 = (ImageView) rootView.findViewById(R.id.item_search_video_img1);
            this.mNumber1 = (TextView) rootView.findViewById(R.id.item_search_video_number1);
            this.mTime1 = (TextView) rootView.findViewById(R.id.item_search_video_time1);
            this.mTitle1 = (TextView) rootView.findViewById(R.id.item_search_video_title1);
        }
    }

    /**
     * Holds one help-post row with avatar, author header, expandable text, photo strip, tag, time
     * and answer count.
     */
    private class HelpViewHodler extends RecyclerView.ViewHolder{
        View rootView;
        ImageView mAvatar;
        HeadTypeView mHeadtype;
        MoreTextView mMoretext;
        PostPhotoLayout mPhoto;
        TextView mType;
        TextView mTime;
        TextView mComment;

        HelpViewHodler(View view) {
            super(view);
            this.mAvatar = (ImageView) itemView.findViewById(R.id.item_search_help_avatar);
            this.mHeadtype = (HeadTypeView) itemView.findViewById(R.id.item_search_help_headtype);
            this.mMoretext = (MoreTextView) itemView.findViewById(R.id.item_search_help_moretext);
            this.mPhoto = (PostPhotoLayout) itemView.findViewById(R.id.item_search_help_photo);
            this.mType = (TextView) itemView.findViewById(R.id.item_search_help_type);
            this.mTime = (TextView) itemView.findViewById(R.id.item_search_help_time);
            this.mComment = (TextView) itemView.findViewById(R.id.item_search_help_comment);
        }
    }
    /**
     * Holds the empty-result placeholder: an image, a message and a button to post a help request.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView textView;
        private ImageView img_send_post;

        private NullViewHolder(View v){
            super(v);
            img = (ImageView) v.findViewById(R.id.img_null);
            textView = (TextView) v.findViewById(R.id.txt_content);
            img_send_post = (ImageView) v.findViewById(R.id.img_send_post);
        }
    }

    /**
     * Only the mixed page gives exactly 2 from getCount with all lists empty, so this adds a third
     * row there, at position 2, for the placeholder. Every other case returns getCount unchanged.
     */
    public  int getSize() {
        if (articlePostList.size()==0&&helpPostList.size()==0&&videoPostList.size()==0&&mallGoodsList.size()==0){
            if (getCount()==2){
                return 3;
            }
        }
        return getCount();
    }

    /**
     * Implemented by the host to switch the search mode; the adapter passes 2 from the article
     * more link and 3 from the video more link.
     */
    public interface TypeChange {
        void typeChang(int type);
    }




}
