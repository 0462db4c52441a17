/*
 * The caller sets the type and the two flags, and reads or replaces the list of chosen ids through
 * getmCooles and setmCooles. The entity list is held by reference, so changes the caller makes to
 * it show after the next notify. Each row's choose flag lives on its entity, while the id of each
 * chosen row lives in mCooles; the check-image handler updates both together.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.NewCollectEntity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the collection screen. setType picks what a row shows: 0 recruit, 1 idle or transfer,
 * 2 video, 3 help post, 4 article, 5 cure shop. In selection mode (setShowCooseImage) each row has
 * a check image; the chosen rows' ids are kept in mCooles: the favourite id (isFav) for posts
 * (types 2, 3, 4), the relateId otherwise. With setShowNull and no rows, one empty row is shown.
 */
public class NewCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_NULL = 1;

    private final List<NewCollectEntity> list;
    private final Context mContext;
    /**
     * Can be swapped for the caller's own list through setmCooles. getmCooles returns this same
     * live list, not a copy.
     */
    private List<String> mCooles = new ArrayList<>();
    private int type;
    private boolean showNull;
    private boolean showCooseImage;
    private onItemClick onItemClick;

    public interface onItemClick {
        void itemClick(int position);

        /** A row's check image was tapped; the chosen ids have changed. */
        void imgClick();
    }

    public NewCollectAdapter(List<NewCollectEntity> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    public void setShowCooseImage(boolean showCooseImage) {
        this.showCooseImage = showCooseImage;
    }

    public List<String> getmCooles() {
        return mCooles;
    }

    public void setmCooles(List<String> mCooles) {
        this.mCooles = mCooles;
    }

    /** Unchooses every row. */
    public void clearCooles() {
        // Only resets the data. Nothing here redraws the rows, so a redraw must follow for the
        // check images to change.
        mCooles.clear();
        for (NewCollectEntity entity : list) {
            entity.setChoose(false);
        }
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private String chooseId(NewCollectEntity entity) {
        // Types 2, 3 and 4 use the entity's isFav string as their id. Every other type uses
        // relateId turned into a string.
        if (type == 2 || type == 3 || type == 4) {
            return entity.getIsFav();
        }
        return String.valueOf(entity.getRelateId());
    }

    @Override
    public int getItemViewType(int position) {
        // With showNull set and no entities, the only row is the empty row. With showNull off, an
        // empty list shows no rows at all.
        return showNull && list.isEmpty() ? VIEW_NULL : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return showNull && list.isEmpty() ? 1 : list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_NULL) {
            return new NullHolder(inflater.inflate(R.layout.adapter_null_imageandtext, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.adapter_item_new_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NullHolder) {
            ((NullHolder) holder).txt_content.setText("暂无收藏");
            return;
        }
        final ItemHolder itemHolder = (ItemHolder) holder;
        final NewCollectEntity entity = list.get(position);
        // The position is copied into a final variable for use in the click handlers below. It is
        // not updated if rows move later.
        final int po = position;
        String title;
        String content;
        String time;
        String pic;
        // Types 2, 3, 4 and any type without its own case fall through to default, which shows
        // post-style rows.
        switch (type) {
            case 0:
                title = entity.getJobName();
                content = "薪资：" + entity.getSalary() + "\n" + address(entity);
                time = entity.getUpdateTimeStr();
                // Recruit rows have no picture, so their cover is always hidden.
                pic = null;
                break;
            case 1:
                title = entity.getTitle();
                content = "￥" + entity.getPrice() + "\n" + address(entity);
                time = entity.getUpdateTimeStr();
                pic = firstPic(entity.getPics());
                break;
            case 5:
                title = entity.getShopName();
                content = entity.getAddress();
                time = entity.getAddTimeStr();
                pic = entity.getCover();
                break;
            default:
                // When the title is empty, the poster's user name is shown instead. The cover
                // falls back to the first of the listed pictures.
                title = TextUtils.isEmpty(entity.getTitle()) ? entity.getUserName() : entity.getTitle();
                content = entity.getContent();
                time = entity.getPostTime();
                pic = TextUtils.isEmpty(entity.getCover()) ? firstPic(entity.getPics()) : entity.getCover();
                break;
        }
        itemHolder.txt_title.setText(title);
        itemHolder.txt_content.setText(content);
        itemHolder.txt_time.setText(time);
        // Visibility is set on both branches because a reused row may still hold another row's
        // cover.
        if (TextUtils.isEmpty(pic)) {
            itemHolder.img_cover.setVisibility(View.GONE);
        } else {
            itemHolder.img_cover.setVisibility(View.VISIBLE);
            ImageUtil.loadImageWithDip(mContext, pic, 80, itemHolder.img_cover);
        }
        itemHolder.choose_img.setVisibility(showCooseImage ? View.VISIBLE : View.GONE);
        // The check image follows the entity's own choose flag, so selections survive rebinding
        // and scrolling.
        itemHolder.choose_img.setImageResource(entity.isChoose() ? R.drawable.selected : R.drawable.notselected);
        itemHolder.choose_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = chooseId(entity);
                entity.setChoose(!entity.isChoose());
                if (entity.isChoose()) {
                    // The contains check keeps each id at most once in the chosen list, even if it
                    // is chosen again.
                    if (!mCooles.contains(id)) {
                        mCooles.add(id);
                    }
                } else {
                    // Removes the id when the row is unchosen, so the chosen list matches the rows
                    // that are checked.
                    mCooles.remove(id);
                }
                // Redraws only this row so its check image flips.
                notifyItemChanged(po);
                if (onItemClick != null) {
                    onItemClick.imgClick();
                }
            }
        });
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(po);
                }
            }
        });
    }

    private static String address(NewCollectEntity entity) {
        // Null parts are left out, not written as "null". For example, a province "P", no city and
        // a county "C" give "地址：PC".
        return "地址：" + (entity.getProvince() == null ? "" : entity.getProvince())
                + (entity.getCity() == null ? "" : entity.getCity())
                + (entity.getCounty() == null ? "" : entity.getCounty());
    }

    private static String firstPic(String pics) {
        if (TextUtils.isEmpty(pics)) {
            return null;
        }
        // pics is a comma-separated list, and only its first entry is used: "a.jpg,b.jpg" gives
        // "a.jpg". An empty or null list gives null, which hides the cover.
        return pics.split(",")[0];
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView choose_img;
        ImageView img_cover;
        TextView txt_title;
        TextView txt_content;
        TextView txt_time;

        ItemHolder(View itemView) {
            super(itemView);
            choose_img = itemView.findViewById(R.id.item_choose_img);
            img_cover = itemView.findViewById(R.id.img_cover);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_content = itemView.findViewById(R.id.txt_content);
            txt_time = itemView.findViewById(R.id.txt_time);
        }
    }

    static class NullHolder extends RecyclerView.ViewHolder {
        TextView txt_content;

        NullHolder(View itemView) {
            super(itemView);
            txt_content = itemView.findViewById(R.id.txt_content);
        }
    }
}
