/*
 * Shows a RecyclerView of user avatars taken from a list of UserEntity, one ImageView per row.
 * Binding loads the avatar at 35 dp with the default boy image as a fallback, or sets that default
 * directly when the avatar string is empty.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.avatar_img);
        }
    }

    /**
     * Kept as the reference the caller passed; the item count is read from it on each layout pass.
     */
    private List<UserEntity> mList;
    Context mContext;

    public RecyclerAdapter(List<UserEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        UserEntity entity = mList.get(position);
        // For a null or empty avatar, nothing is loaded and the default boy avatar is shown.
        if(!TextUtils.isEmpty(entity.getAvatar())){
            int dimenDp = 35;
            int defultimg = R.drawable.avatar_boys_default;
            ImageUtil.loadAvatar(mContext, entity.getAvatar(), dimenDp, viewHolder.img, defultimg);
        } else {
            // The default is set explicitly because a recycled holder would otherwise keep the
            // previous user's avatar.
            viewHolder.img.setImageResource(R.drawable.avatar_boys_default);
        }
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null root means the item layout's own layout_ attributes are not
        // applied against the parent.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_user_img_layout, null);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

}
