/*
 * Update prompt that lists tip strings and offers update, next-time and no-longer-remind actions,
 * plus a close image. The update type and the listener come from the three-argument constructor.
 * onCreate inflates the layout, attaches an inner adapter over the tips array, and shows or hides
 * the next button according to the type. Tips are supplied through updateData, which replaces the
 * array and refreshes the list. Each action button calls its listener method and then dismisses;
 * the close image only dismisses.
 */
package com.brinevik.xyb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnClickListener mOnClickListener;

    private TextView update_btn;
    private TextView next_btn;
    private TextView no_longer_remind_btn;

    private ListView updateTippsListView;
    private ImageView del_img;
    private UpdateAdapter mUpdateAdapter;
    private String[] mUpdateTips;
    private String updateType;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Here the listener runs before dismiss, the reverse of the order in the other dialogs
            // of this package. A null listener just closes the dialog.
            case R.id.update_btn:
                if (null != mOnClickListener) {
                    mOnClickListener.onUpdate();
                }
                dismiss();
                break;
            case R.id.next_btn:
                if (null != mOnClickListener) {
                    mOnClickListener.onNext();
                }
                dismiss();
                break;
            case R.id.no_longer_remind_btn:
                if (null != mOnClickListener) {
                    mOnClickListener.onNoLongerRemind();
                }
                dismiss();
                break;
            case R.id.del_img:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        update_btn = (TextView) findViewById(R.id.update_btn);
        next_btn = (TextView) findViewById(R.id.next_btn);
        no_longer_remind_btn = (TextView) findViewById(R.id.no_longer_remind_btn);

        updateTippsListView = (ListView) findViewById(R.id.update_tips_listview);
        del_img = (ImageView) findViewById(R.id.del_img);

        // The adapter keeps no copy of the data; it reads mUpdateTips on every getCount and
        // getView call.
        mUpdateAdapter = new UpdateAdapter();
        updateTippsListView.setAdapter(mUpdateAdapter);

        update_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        no_longer_remind_btn.setOnClickListener(this);
        del_img.setOnClickListener(this);
        // Type "1" shows the next button and "2" hides it. Any other value, including null, keeps
        // the visibility set in the layout.
        if ("1".equals(updateType)) {
            next_btn.setVisibility(View.VISIBLE);
        } else if ("2".equals(updateType)) {
            next_btn.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 点击监听
     */
    public interface OnClickListener {
        void onUpdate();

        void onNext();

        void onNoLongerRemind();
    }

    /**
     * 更新提示
     *
     * @param updateTips
     */
    public void updateData(String[] updateTips) {
        // Precondition: the dialog must already be created (show() called), because mUpdateAdapter
        // is only built in onCreate. Passing null empties the list, since getCount then returns 0.
        this.mUpdateTips = updateTips;
        mUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * 提示数据适配
     */
    class UpdateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null tips count as an empty list, so the ListView draws no rows.
            return null == mUpdateTips ? 0 : mUpdateTips.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder reuse: a new row is inflated only when no recycled view is offered. Its
            // TextView is cached in the tag, so later binds skip findViewById.
            UpdateAdapter.ViewHolder holder = null;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                // With a null parent, the layout params of the row's XML root are not applied, and
                // the ListView uses its defaults.
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_update_app, null);
                holder.vTipsTxt = (TextView) view.findViewById(R.id.tips_txt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // position runs from 0 to getCount() - 1, so the index stays within mUpdateTips.
            holder.vTipsTxt.setText(mUpdateTips[position]);
            return view;
        }

        class ViewHolder {
            TextView vTipsTxt;
        }
    }

    /**
     * updateType is read only in onCreate, so it takes effect when the dialog is first shown.
     */
    public UpdateDialog(Context context, String updateType, OnClickListener onClickListener) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.updateType = updateType;
    }

    public UpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
}
