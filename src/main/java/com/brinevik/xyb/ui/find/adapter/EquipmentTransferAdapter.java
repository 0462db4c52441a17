/*
 * Binds one row per entity, with the type chosen at construction deciding shop or idle-item
 * pricing and whether the state text and owner buttons appear. getView fills the common fields,
 * priceText builds the price line and bindHandle shows or hides the button bar. The buttons report
 * only the row position to the RecruitAdapter.OnTachLisener, which must look up the item itself.
 */
package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.util.ImageUtil;

/**
 * Rows of idle items (type 1 public list, 2 a user's own) or shop transfers (type 3 public list,
 * 4 a user's own): first picture, title, price, place and time. The own lists also show the state
 * and, when isShow, the owner's buttons reported through RecruitAdapter.OnTachLisener.
 */
public class EquipmentTransferAdapter extends BaseListAdapter<EquipmentTransferEntity> {
    private final int type;
    private final boolean isShow;
    /**
     * May stay null; then the owner buttons never show.
     */
    private RecruitAdapter.OnTachLisener lisener;

    public EquipmentTransferAdapter(Context context, int type, boolean isShow) {
        super(context);
        this.type = type;
        this.isShow = isShow;
    }

    public void setOnTachLisener(RecruitAdapter.OnTachLisener lisener) {
        this.lisener = lisener;
    }

    /**
     * Type 4 is both an own list and a shop, type 1 neither.
     */
    private boolean isOwnList() {
        return type == 2 || type == 4;
    }

    private boolean isShop() {
        return type == 3 || type == 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_equipment_transfer, parent, false);
        }
        EquipmentTransferEntity entity = getItem(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.img_pic);
        TextView title = (TextView) convertView.findViewById(R.id.txt_title);
        TextView price = (TextView) convertView.findViewById(R.id.txt_price);
        TextView address = (TextView) convertView.findViewById(R.id.txt_address);
        TextView time = (TextView) convertView.findViewById(R.id.txt_time);
        TextView state = (TextView) convertView.findViewById(R.id.txt_state);
        LinearLayout handle = (LinearLayout) convertView.findViewById(R.id.lay_handle);

        String pics = entity.getPics();
        // Pictures are a comma-separated string; only the first is shown, so "a.jpg,b.jpg" loads
        // "a.jpg", and null or empty gets the default image.
        if (TextUtils.isEmpty(pics)) {
            pic.setImageResource(R.drawable.default_image);
        } else {
            ImageUtil.loadImage(mContext, pics.split(",")[0], pic);
        }
        title.setText(entity.getTitle());
        price.setText(priceText(entity));
        address.setText(RecruitAdapter.join(entity.getProvince(), entity.getCity(), entity.getCounty()));
        time.setText(RecruitAdapter.nullToEmpty(entity.getAddTimeStr()));
        // The visibility is set both ways because recycled rows keep whatever a previous row left.
        if (isOwnList()) {
            state.setVisibility(View.VISIBLE);
            state.setText(RecruitAdapter.stateText(entity.getState()));
        } else {
            state.setVisibility(View.GONE);
        }
        // Called for every row so a recycled view's bar is hidden or rebound for this position.
        bindHandle(handle, entity, position);
        return convertView;
    }

    /**
     * A shop shows its transfer fee (面议 when none is asked), rent and area; an idle item its price
     * and how the freight is settled.
     */
    private String priceText(EquipmentTransferEntity entity) {
        if (isShop()) {
            // A fee of 3 reads "转让费3万元"; zero or below reads "转让费面议".
            String fee = entity.getPrice() > 0 ? "转让费" + formatPrice(entity.getPrice()) + "万元" : "转让费面议";
            return fee + "  租金" + RecruitAdapter.nullToEmpty(entity.getRent()) + "元/月  "
                    + RecruitAdapter.nullToEmpty(entity.getArea()) + "㎡";
        }
        // An idle item priced 25.5 reads "¥25.5" followed by two spaces and the freight text.
        return "¥" + formatPrice(entity.getPrice()) + "  " + RecruitAdapter.nullToEmpty(entity.getFreight());
    }

    private static String formatPrice(double price) {
        // Whole values drop the decimal: 12.0 gives "12", 12.5 stays "12.5".
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }

    private void bindHandle(LinearLayout handle, EquipmentTransferEntity entity, final int position) {
        // The bar shows only in an own list, with isShow set and a listener present.
        if (!isOwnList() || !isShow || lisener == null) {
            handle.setVisibility(View.GONE);
            return;
        }
        handle.setVisibility(View.VISIBLE);
        TextView up = (TextView) handle.findViewById(R.id.txt_up);
        // State 1 gets "下架", any other state "上架".
        up.setText(entity.getState() == 1 ? "下架" : "上架");
        handle.findViewById(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikEdit(position);
            }
        });
        handle.findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikShare(position);
            }
        });
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikUp(position);
            }
        });
        handle.findViewById(R.id.txt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.onClikRefrsh(position);
            }
        });
    }
}
