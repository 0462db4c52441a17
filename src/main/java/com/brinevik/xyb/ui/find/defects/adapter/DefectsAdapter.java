/*
 * Feeds a RecyclerView a header row followed by one row per DefectsBean, or a single placeholder
 * row when the list is empty. getItemCount adds one to the list size for that header or
 * placeholder. onBindViewHolder therefore shifts positions down by one, and row clicks report the
 * index into mList. The header shows a count given through setNumber rather than the list size.
 * Row clicks go to an ItemClickListener when one is set.
 */
package com.brinevik.xyb.ui.find.defects.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.defects.bean.DefectsBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.PostPhotoLayout;

import java.util.List;

/**
 * Uses the raw adapter type because three unrelated holder classes are mixed, so onBindViewHolder
 * tells them apart with instanceof.
 */
public class DefectsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DefectsBean> mList;
    private ItemClickListener itemClickListener;
    /**
     * Count shown in the header; it defaults to 0 and is read only when the header is bound.
     */
    private int number;

    public DefectsAdapter(Context context, List<DefectsBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        // For example, 3 beans give 4 rows (header plus three), and an empty list gives 1
        // placeholder row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes: 2 means placeholder (empty list), 1 means header at position 0, and 0 means
        // a bean row.
        if (mList.size() == 0) {
            return 2;
        } else {
            if (position == 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed in as a position, so the resulting type maps 0 -> top, 2 -> empty, otherwise item
        int itemtype = getItemViewType(viewType);
        RecyclerView.ViewHolder hodle = null;
        switch (itemtype) {
            case 0:
                hodle = new TopViewHodle(LayoutInflater.from(context).inflate(R.layout.item_defects_top, parent, false));
                break;
            case 2:
                hodle = new NullViewHodle(LayoutInflater.from(context).inflate(R.layout.item_defects_null, parent, false));
                break;
            default:
                hodle = new ItemViewHodle(LayoutInflater.from(context).inflate(R.layout.item_defects_item, parent, false));
        }
        return hodle;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHodle) {
            // Adapter position 1 shows mList.get(0); the same shifted index is captured for the
            // click callback.
            initItem((ItemViewHodle) holder, mList.get(position - 1), position - 1);
        } else {
            if (holder instanceof NullViewHodle) {
                initNull((NullViewHodle) holder);
            } else {
                // Any other holder is the header.
                initTop((TopViewHodle) holder);
            }
        }
    }

    /**
     * Each field fills a formatted string resource; empty or null values pass "" so the label
     * shows without a value.
     */
    private void initItem(ItemViewHodle itemViewHodle, DefectsBean DefectsBean, final int position) {
        if (context != null) {
            itemViewHodle.serial.setText(context.getString(R.string.clothing_number, DefectsBean.getClothesNo()));
            if (TextUtils.isEmpty(DefectsBean.getCustomerName())) {
                itemViewHodle.name.setText(context.getString(R.string.customer_name, ""));
            } else {
                itemViewHodle.name.setText(context.getString(R.string.customer_name, DefectsBean.getCustomerName()));
            }

            if (TextUtils.isEmpty(DefectsBean.getCustomerMobile())) {
                itemViewHodle.telephone.setText(context.getString(R.string.customer_phone, ""));
            } else {
                itemViewHodle.telephone.setText(context.getString(R.string.customer_phone, DefectsBean.getCustomerMobile()));
            }

            if (TextUtils.isEmpty(DefectsBean.getDefectPart())) {
                itemViewHodle.parts.setText(context.getString(R.string.customer_part, ""));
            } else {
                itemViewHodle.parts.setText(context.getString(R.string.customer_part, DefectsBean.getDefectPart()));
            }

            if (TextUtils.isEmpty(DefectsBean.getLink())) {
                itemViewHodle.tache.setText(context.getString(R.string.customer_link, ""));
            } else {
                itemViewHodle.tache.setText(context.getString(R.string.customer_link, DefectsBean.getLink()));
            }

            if (TextUtils.isEmpty(DefectsBean.getDefectDesc())) {
                itemViewHodle.instructions.setText(context.getString(R.string.customer_instructions, ""));
            } else {
                itemViewHodle.instructions.setText(context.getString(R.string.customer_instructions, DefectsBean.getDefectDesc()));
            }

            // The recording icon is set only when an audio duration is present.
            String timeStr =DefectsBean.getAudioSecond();
            if (TextUtils.isEmpty(timeStr)) {
                itemViewHodle.time.setText(context.getString(R.string.seconds, ""));
            } else {
                itemViewHodle.image.setImageResource(R.drawable.therecording_un);
                itemViewHodle.time.setText(context.getString(R.string.seconds, DefectsBean.getAudioSecond()));
            }
            itemViewHodle.record.setText(context.getString(R.string.recording_time, DefectsBean.getRecordTime()));
            if (TextUtils.isEmpty(DefectsBean.getPics())) {
                itemViewHodle.postPhotoLayout.setVisibility(View.GONE);
                itemViewHodle.imagText.setVisibility(View.GONE);
            } else {
                itemViewHodle.postPhotoLayout.setVisibility(View.VISIBLE);
                itemViewHodle.imagText.setVisibility(View.VISIBLE);
                // Thumbnail size is the screen width minus 30 px split three ways with integer
                // division; a 1080 px screen gives 350.
                itemViewHodle.postPhotoLayout.setPostData(DefectsBean.getPics(), (AppUtils.getDisplayMetrics(context).widthPixels - 30) / 3);
            }
            // The listener is set again on every bind so that it captures this row's index, and it
            // does nothing while no ItemClickListener is set.
            itemViewHodle.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
        }
    }

    private void initNull(NullViewHodle nullViewHodle) {
        // The placeholder layout needs no data; binding it only writes a log line.
        Log.e("TAG", "initNull: ");
    }

    private class TopViewHodle extends RecyclerView.ViewHolder {
        TextView topText;

        public TopViewHodle(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.defects_top_text);
        }
    }

    private class ItemViewHodle extends RecyclerView.ViewHolder {
        private TextView serial;
        private TextView name;
        private TextView telephone;
        private TextView parts;
        private TextView tache;
        private TextView instructions;
        private TextView time;
        private TextView record;
        private ImageView image;
        private TextView imagText;
        private PostPhotoLayout postPhotoLayout;
        private LinearLayout recordLin;

        public ItemViewHodle(View itemView) {
            super(itemView);
            serial = (TextView) itemView.findViewById(R.id.item_defects_serial);
            name = (TextView) itemView.findViewById(R.id.item_defects_name);
            telephone = (TextView) itemView.findViewById(R.id.item_defects_telephone);
            parts = (TextView) itemView.findViewById(R.id.item_defects_Parts);
            imagText = (TextView) itemView.findViewById(R.id.item_view_text);
            tache = (TextView) itemView.findViewById(R.id.item_defects_environment);
            instructions = (TextView) itemView.findViewById(R.id.item_defects_instructions);
            time = (TextView) itemView.findViewById(R.id.item_defects_recording_text);
            record = (TextView) itemView.findViewById(R.id.item_defects_record);
            image = (ImageView) itemView.findViewById(R.id.item_defects_img);
            postPhotoLayout = (PostPhotoLayout) itemView.findViewById(R.id.item_defects_postphotolayout);
            recordLin = (LinearLayout) itemView.findViewById(R.id.item_defects_recording_lin);
        }
    }

    private class NullViewHodle extends RecyclerView.ViewHolder {
        public NullViewHodle(View itemView) {
            super(itemView);

        }
    }

    private void initTop(TopViewHodle topViewHodle) {
        // The count is turned into a string for the format argument, so 5 is shown as "5".
        topViewHodle.topText.setText(context.getString(R.string.defects_list_show, number+""));
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the index into the bean list, which is the adapter position minus one.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }
}
