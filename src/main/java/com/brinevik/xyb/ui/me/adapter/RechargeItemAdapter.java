/*
 * Lists recharge amounts as selectable tiles, plus a custom-amount tile for any position whose
 * item is null. setChooseIndex marks one preset tile and redraws the list. Binding that tile
 * copies its money into otherMoney and clears customMoney. Typing in the custom tile stores the
 * text in both fields and calls the listener. The owner reads the result through getChooseIndex
 * and getOtherMoney.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RechargeEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.group.adapter.PostRewardAdapter;

public class RechargeItemAdapter extends BaseListAdapter<RechargeEntity> {
    /**
     * -1 matches no position, so every preset tile draws as unselected until setChooseIndex is
     * called.
     */
    private int chooseIndex=-1;
    private String otherMoney="";
    private PostRewardAdapter.OnEditContentChangeListener listener;
    /**
     * Last amount typed into the custom tile. It is written back into the EditText on each bind so
     * it survives recycling, and it is cleared whenever the chosen preset tile is bound.
     */
    private String customMoney="";
    public RechargeItemAdapter(Context context) {
        super(context);
    }

    private void initializeViews(RechargeEntity entity, RechargeItemAdapter.ViewHolder holder, int position) {
        if(entity!=null){
            holder.otherEdit.setVisibility(View.GONE);
            // otherMoney is set as a side effect of binding, so it changes only when the chosen
            // row is actually drawn.
            if(chooseIndex==position){
                otherMoney=entity.getMoney();
                customMoney="";
                holder.rootLayout.setBackgroundResource(R.drawable.recharge_item_bg_hor);
                holder.rechargeText.setTextColor(mContext.getResources().getColor(R.color.blue_nor));
                holder.giveText.setTextColor(mContext.getResources().getColor(R.color.blue_nor));
            }else{
                holder.rootLayout.setBackgroundResource(R.drawable.recharge_item_bg_nor);
                holder.rechargeText.setTextColor(mContext.getResources().getColor(R.color.content));
                holder.giveText.setTextColor(mContext.getResources().getColor(R.color.content));
            }
            holder.rechargeText.setText(mContext.getString(R.string.recharge_monty,entity.getMoney()));
            holder.giveText.setText(mContext.getString(R.string.yuan,entity.getMoney()));
        }else{
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty input returns early, leaving otherMoney and customMoney at their last
                    // values.
                    if (TextUtils.isEmpty(editable.toString())) {
                        return;
                    }
                    String s=editable.toString();
                    // A leading dot clears the field. The setText call runs this watcher again
                    // with empty text, which then stops at the check above.
                    if(s.startsWith(".")){
                        holder.otherEdit.setText("");
                        return;
                    }
                    // keep at most two decimal places
                    String[] temp=s.split("\\.");
                    // For example, "12.345" splits into "12" and "345" and is rewritten as
                    // "12.34", with the cursor moved to the end. The rewrite runs this watcher
                    // again, and that pass stores "12.34".
                    if(temp.length>1&&temp[1].length()>2){
                        holder.otherEdit.setText(temp[0]+"."+temp[1].substring(0,2));
                        holder.otherEdit.setSelection(holder.otherEdit.getText().length());
                        return;
                    }
                    otherMoney=editable.toString();
                    if(!TextUtils.isEmpty(otherMoney)){
                        customMoney= otherMoney;
                        listener.onChange();
                    }


                }
            };
            holder.otherEdit.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.recharge_item_bg_nor);
            holder.rechargeText.setText("");
            holder.giveText.setText("");
            // The old watcher is removed before setText so that restoring customMoney does not
            // fire it. This also keeps a recycled EditText from collecting more than one watcher.
            if (holder.watcher != null) {
                holder.otherEdit.removeTextChangedListener(holder.watcher);
            }
            holder.otherEdit.setText(customMoney);
            holder.otherEdit.setSelection(holder.otherEdit.getText().length());
            holder.watcher = watcher;
            holder.otherEdit.addTextChangedListener(watcher);
        }

    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    public String getOtherMoney() {
        return otherMoney;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.recharge_item, null);
            convertView.setTag(new RechargeItemAdapter.ViewHolder(convertView));
        }
        initializeViews(getItem(position), (RechargeItemAdapter.ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    /**
     * The redraw is what makes the chosen tile's bind update otherMoney.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    public void setListener(PostRewardAdapter.OnEditContentChangeListener listener) {
        this.listener = listener;
    }

    protected class ViewHolder {
        private RelativeLayout rootLayout;
        private TextView rechargeText;
        private TextView giveText;
        private EditText otherEdit;
        /**
         * The watcher currently attached to otherEdit, kept so the next bind of this row can
         * remove it.
         */
        private TextWatcher watcher;

        public ViewHolder(View convertView) {
            rootLayout=(RelativeLayout) convertView.findViewById(R.id.root_layout);
            rechargeText=(TextView) convertView.findViewById(R.id.recharge_text);
            giveText=(TextView) convertView.findViewById(R.id.give_text);
            otherEdit=(EditText) convertView.findViewById(R.id.other_edit);
        }

    }
}
