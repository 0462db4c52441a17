/*
 * Shows UserEntity fans in a RecyclerView, each row with an avatar, name and signature from the
 * adapter_item_fans layout. Clicks are not handled here. A tap on the avatar or on the whole row
 * is passed as a position to the onItemClick callback set by setOnItemClick, and is ignored while
 * none is set.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly, so the caller's
     * changes show once RecyclerView is notified.
     */
    private List<UserEntity> mList;

    private onItemClick onItemClick;

    public FansListAdapter(Context context, List<UserEntity> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates Fans holders.
        initData(((Fans) holder),position, mList.get(position));
    }

    /**
     * position is captured into both listeners at bind time, so the callback receives the index
     * the row was bound at.
     */
    private void initData(Fans fans, final int position, UserEntity entity) {
        ImageUtil.loadAvatar(context, entity.getAvatar(), 35, fans.avatarImg, R.drawable.avatar_boys_default);
        fans.nameText.setText(entity.getUserName());
        fans.introText.setText(entity.getSignature());
        // The avatar has its own listener, so taps on it report headClick rather than itemClick.
        fans.avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick!=null){
                    onItemClick.headClick(position);
                }
            }
        });

        fans.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick!=null){
                    onItemClick.itemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets RecyclerView layout
        // params while RecyclerView attaches it itself.
        return new Fans(LayoutInflater.from(context).inflate(R.layout.adapter_item_fans, parent,false));
    }

    private class Fans extends RecyclerView.ViewHolder{

        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView introText;
        private Button attentionBtn;
        public Fans(View itemView) {
            super(itemView);
            avatarImg = (RoundImageView)itemView. findViewById(R.id.avatar_img);
            nameText = (TextView)itemView. findViewById(R.id.name_text);
            introText = (TextView)itemView. findViewById(R.id.intro_text);
            attentionBtn = (Button)itemView. findViewById(R.id.attention_btn);
        }
    }

    public void setOnItemClick(FansListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Both methods receive the adapter position captured when the row was bound.
     */
    public interface onItemClick{
        void headClick(int position);
        void itemClick(int position);
    }
}
