/*
 * Shows one row per shipping address, holding a default-address marker, the name, the mobile
 * number, a single joined address line, and edit and delete buttons. Each tap reports the bound
 * position to the OnItemClick listener. Edit, delete and row taps are wired only if the listener
 * is already set when the row is bound, so setOnItemClick must be called before the list is
 * displayed.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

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
import com.brinevik.xyb.ui.find.bean.AddressEntity;

import java.util.List;

public class ShippingListAdapter extends RecyclerView.Adapter<ShippingListAdapter.ItemViewHodle> {
    private Context mContext;
    private List<AddressEntity> mList;

    public ShippingListAdapter(Context context, List<AddressEntity> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // There is no header or empty-state row, so an empty list shows nothing, and each position
        // equals its list index.
        return mList.size();
    }

    @NonNull
    @Override
    public ItemViewHodle onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_shippinglist, viewGroup, false);
        return new ItemViewHodle(view);
    }

    public void setOnItemClick(ShippingListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHodle holder, final int position) {
        AddressEntity entity = mList.get(position);
        holder.mName.setText(entity.getName());
        // An isDefault value of 1 marks the default address, which gets the checked icon and an
        // image that does nothing when tapped. Any other value shows the unchecked icon, and
        // tapping it reports imgClick with the position.
        if (entity.getIsDefault() ==1) {
            holder.mImag.setImageResource(R.drawable.icon_choice);
            // The listener is cleared because the holder may be recycled from a non-default row
            // that still has an imgClick listener attached.
            holder.mImag.setOnClickListener(null);
        }
        else {
            holder.mImag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null){
                        onItemClick.imgClick(position);
                    }
                }
            });
            holder.mImag.setImageResource(R.drawable.un_choice);
        }
        // The four parts are joined with single spaces. For example, province "A", city "B", area
        // "C" and street "D" give "A B C D".
        holder.mContent.setText(entity.getProvince()+" "+entity.getCity()+" "+entity.getArea()+" "+entity.getStreet());

        // An empty mobile clears the view's text.
        if (!TextUtils.isEmpty(entity.getMobile())){
            holder.mPostCode.setText(entity.getMobile());
        } else {
            holder.mPostCode.setText("");
        }
        // Each listener captures the position at bind time. If the listener is null at bind time,
        // these views keep whatever listeners they had before.
        if (onItemClick!=null){
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.editClick(position);
                }
            });
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.deleteClick(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.itemClick(position);
                }
            });
        }

    }

    public class ItemViewHodle extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mPostCode;
        private TextView mContent;
        private TextView mDelete;
        private TextView mEdit;
        private ImageView mImag;

        public ItemViewHodle(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.item_shipping_text_name);
            mPostCode = itemView.findViewById(R.id.item_shipping_text_postcode);
            mContent = itemView.findViewById(R.id.item_shipping_text_address);
            mImag = itemView.findViewById(R.id.item_shipping_img_address);
            mDelete = itemView.findViewById(R.id.item_shipping_text_delete);
            mEdit = itemView.findViewById(R.id.item_shipping_text_edit);
        }
    }

    private OnItemClick onItemClick;

    /**
     * Every callback receives the adapter position, which here is the same as the list index.
     */
    public interface OnItemClick {
        void imgClick(int position); //默认

        void editClick(int position); // 编辑

        void deleteClick(int position); //删除

        void itemClick(int position); //item点击事件
    }
}
