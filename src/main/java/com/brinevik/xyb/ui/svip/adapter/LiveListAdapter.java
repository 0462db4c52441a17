/*
 * Feeds a RecyclerView with rows inflated from the live-list layout, each holding one image and
 * four text views. onCreateViewHolder builds an ItemViewHodler, onBindViewHolder casts the holder
 * back to that class, and initItem fills it. initItem sets the same remote image and the same
 * fixed texts on every row, whatever its position.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * Extends the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and has to cast
 * it. The cast holds because onCreateViewHolder only ever creates ItemViewHodler.
 */
public class LiveListAdapter extends RecyclerView.Adapter{

    private List<String> mList;
    private Context mContext;

    public LiveListAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the layout root keeps its XML layout
        // params while RecyclerView adds the view itself.
        return new ItemViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_list,parent,false));
    }

    /**
     * Loads the image through ImageUtil with the context given to the constructor, not the
     * parent's context, and then writes the four text views.
     */
    private void initItem(ItemViewHodler itemViewHodler, String text, int position) {
        ImageUtil.loadImage(mContext,"http://pic.downcc.com/upload/2015-6/2015624151251.jpg",itemViewHodler.mLiveListImg);
        itemViewHodler.mLiveListName.setText("这是时间");
        itemViewHodler.mLiveListTitle.setText("这是时间123321");
        itemViewHodler.mLiveListTime.setText("发货的说法红烧豆腐" );
        itemViewHodler.mLiveListLearn.setText("学习人数");

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHodler item = (ItemViewHodler) holder;
        initItem(item,"1",position);
    }


    @Override
    public int getItemCount() {
        // RecyclerView creates and binds as many rows as this returns. The value is a constant
        // five.
        return 5;
    }
    /**
     * Looks up each child view once, when the row is created, so binding does not repeat
     * findViewById.
     */
    private class  ItemViewHodler extends RecyclerView.ViewHolder{
        ImageView    mLiveListImg;
        TextView     mLiveListName;
        TextView     mLiveListTitle;
        TextView     mLiveListTime;

        TextView     mLiveListLearn;

        View mView;
        View rootView;
        public ItemViewHodler(View itemView) {
            super(itemView);
            rootView = itemView;

            mLiveListImg= (ImageView) rootView.findViewById(R.id.live_list_img);
            mLiveListTime= (TextView) rootView.findViewById(R.id.live_list_time);

            mLiveListTitle= (TextView) rootView.findViewById(R.id.live_list_title);

            mView=  rootView.findViewById(R.id.view);


            mLiveListName= (TextView) rootView.findViewById(R.id.live_list_name);
            mLiveListLearn= (TextView) rootView.findViewById(R.id.live_list_learn);
        }
    }

}
