/*
 * Shows each PostEntity as a row of a list, inflating R.layout.video_item only when no recycled
 * view is given and keeping its child views in a ViewHolder stored as the view's tag. For every
 * row, getView calls initData, which loads the cover picture, fills the title, play count, tag
 * name and duration, and passes the screen width, entity and position to the
 * VideoListUserHeaderLayout. A tap on the row's lay_bg area goes to a MyOnclik that holds the row
 * position and forwards it to the onPlayLisenler given at construction. Attention clicks in the
 * header go to the OnAttentionClickListener given at the same time.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.VideoListUserHeaderLayout;

public class VideoAdapter extends BaseListAdapter<PostEntity> {
    Context context;
    /**
     * Not used for layout here; it is passed unchanged to each row header's initData.
     */
    int screenWidth;
    private VideoListUserHeaderLayout.OnAttentionClickListener listener;
    private onPlayLisenler onPlayLisenler;
    /**
     * Both listeners are kept for the adapter's lifetime and shared by every row; a null
     * onPlayLisenler only fails, with a NullPointerException, when a lay_bg is tapped.
     */
    public VideoAdapter(Context context,int screenWidth,VideoListUserHeaderLayout.OnAttentionClickListener listener,onPlayLisenler onPlayLisenler) {
        super(context);
        this.context=context;
        this.screenWidth=screenWidth;
        this.listener=listener;
        this.onPlayLisenler=onPlayLisenler;

    }
    /**
     * Runs for recycled views too, so every field is overwritten and a new MyOnclik holding the
     * current position replaces the old one; without this a reused row would report the position
     * of the item it showed before.
     */
    private void initData(PostEntity entity, VideoAdapter.ViewHolder viewHolder,int posi) {

        ImageUtil.loadImage(mContext,entity.getRecommendPic(), viewHolder.img_bg);
        // Loads the same picture again through the overload that also takes 360 by 180 dp
        // (converted to pixels by dip2px), the video_item drawable and false.
        ImageUtil.loadImage(mContext, entity.getRecommendPic(), AppUtils.dip2px(mContext, 360), AppUtils.dip2px(mContext, 180), viewHolder.img_bg, R.drawable.video_item, false);
        viewHolder.userHeaderLayout.initData(screenWidth, entity,posi);
        viewHolder.txt_content.setText(entity.getTitle());
        // play_num is a format resource, and getPlayTimes fills its placeholder.
        viewHolder.txt_palyNum.setText(mContext.getString(R.string.play_num,entity.getPlayTimes()));
        viewHolder.txt_lable.setText(entity.getPostTagName());
        viewHolder.txt_playTime.setText(entity.getVideoTimes());
        viewHolder.userHeaderLayout.setListener(listener);
        viewHolder.lay_bg.setOnClickListener(new MyOnclik(posi));
    }

    /**
     * Receives the adapter position of the tapped row, as captured when that row was last bound.
     */
    public interface  onPlayLisenler{
        void onClikPlay(int position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        // Inflation and holder creation happen once per new view; a recycled view keeps its tag,
        // so the cast below works in both cases.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.video_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
         viewHolder= (ViewHolder) convertView.getTag();
        initData(getItem(position), viewHolder,position);
        return convertView;
    }
    /**
     * Each child view is looked up once per inflated row. The casts require video_item to hold
     * each ID with the matching widget type.
     */
    protected class ViewHolder {
        private VideoListUserHeaderLayout userHeaderLayout ;
        private LinearLayout lay_bg;
        private ImageView img_play; //播放按钮
        private ImageView img_bg; //背景
        private TextView txt_content;
        private TextView txt_lable;
        private TextView txt_playTime;
        private TextView txt_palyNum;

        public ViewHolder(View view) {
            this.userHeaderLayout = (VideoListUserHeaderLayout) view.findViewById(R.id.user_header_layout);
            this.lay_bg=(LinearLayout)view.findViewById(R.id.lay_bg);
            this.img_play=(ImageView)view.findViewById(R.id.img_play);
            this.img_bg=(ImageView)view.findViewById(R.id.img_bg);
            this.txt_content=(TextView)view.findViewById(R.id.txt_content);
            this.txt_palyNum=(TextView)view.findViewById(R.id.txt_playNum);
            this.txt_playTime=(TextView)view.findViewById(R.id.txt_playTime);
            this.txt_lable=(TextView)view.findViewById(R.id.txt_lable);
        }
    }
    public  class MyOnclik implements View.OnClickListener{
        int position;
        public MyOnclik(int pos){
            this.position=pos;
        }
        @Override
        public void onClick(View v) {
            // Only lay_bg registers this listener, so any other id falls through and does nothing.
            switch (v.getId()){
                case R.id.lay_bg:
                    onPlayLisenler.onClikPlay(position);
                    break;
            }
        }
    }
}
