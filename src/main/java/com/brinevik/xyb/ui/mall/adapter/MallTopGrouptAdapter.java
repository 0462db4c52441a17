/*
 * Backs an AdapterView of mall categories. Each TypeListBean draws its icon URL and name, and one
 * extra slot after the list draws the local icon_mall image with the fixed label "分类". getView and
 * getItem both treat position mList.size() as that extra slot, binding or returning null for it.
 * Rows are recycled by keeping a ViewHolder in each view's tag.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.TypeListBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 *  商城顶部分组的适配器
 */
public class MallTopGrouptAdapter extends BaseAdapter {

    private List<TypeListBean> mList;

    private Context mContext;

    public MallTopGrouptAdapter(List<TypeListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * A null bean stands for the trailing fixed entry. The position argument is not used.
     */
    private void initItem(ViewHolder holder, TypeListBean typeListBean, int position) {
        if (typeListBean==null){
            ImageUtil.loadImage(mContext, R.drawable.icon_mall, holder.mItemMallTopGroupImg);
            holder.mItemMallTopGroupText.setText("分类");
        }else {
            ImageUtil.loadImage(mContext, typeListBean.getIconUrl(), holder.mItemMallTopGroupImg);
            holder.mItemMallTopGroupText.setText(typeListBean.getName());
        }
    }

    @Override
    public int getCount() {
        // The list's entries, then the fixed "分类" entry; a null list counts as empty.
        return mList ==null?0: mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for the trailing fixed entry, so callers must check for null before casting
        // to TypeListBean.
        return i== mList.size()?null: mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids start at 1, so the trailing entry's id is mList.size() + 1.
        return i+1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed in. The tag then carries the holder for
        // later reuse.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mall_top_group, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        initItem((ViewHolder) view.getTag(), i== mList.size()?null: mList.get(i), i);
        return view;
    }

    private class ViewHolder {

        public View rootView;
        public ImageView mItemMallTopGroupImg ;
        public TextView mItemMallTopGroupText ;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            mItemMallTopGroupImg = (ImageView) rootView.findViewById(R.id.item_mall_top_group_img);
            mItemMallTopGroupText = (TextView) rootView.findViewById(R.id.item_mall_top_group_text);
        }
    }

}
