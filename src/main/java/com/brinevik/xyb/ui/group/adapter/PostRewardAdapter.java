/*
 * Lists reward options: a non-empty string is a preset amount, and an empty or null entry becomes
 * a field for a custom amount. The preset at chooseIndex is highlighted and written into reward
 * while it is bound. Typed text that passes the checks is stored in both reward and customMoney,
 * and then listener.onChange is called. getReward returns the last value stored, with the currency
 * label removed. The watcher calls the listener directly, so setListener has to come before any
 * typing.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class PostRewardAdapter extends BaseListAdapter<String> {

    /**
     * A value of -1 means no preset is chosen.
     */
    private int chooseIndex = -1;
    /**
     * Holds the last preset chosen or amount typed; both the preset branch and the custom field
     * write to it.
     */
    private String reward = "";
    /**
     * Restores the typed text when the field is rebound; it is cleared whenever the chosen preset
     * is bound.
     */
    private String customMoney = "";
    private OnEditContentChangeListener listener;
    public PostRewardAdapter(Context context) {
        super(context);
    }

    protected class ViewHolder {
        private TextView rewardText;
        private EditText moneyEdit;
        /**
         * The watcher is kept on the holder so that the old one can be removed before the field is
         * refilled; otherwise setText would fire it and watchers would pile up on a reused view.
         */
        private TextWatcher moneyWatcher;
        public ViewHolder(View view) {
            rewardText = (TextView) view.findViewById(R.id.reward_text);
            moneyEdit = (EditText) view.findViewById(R.id.money_edit);
        }
    }

    private void initializeViews(String data, final ViewHolder holder, final int position) {
        // An empty entry selects the custom amount branch, which shows the edit field and blanks
        // the label.
        if (TextUtils.isEmpty(data)) {
            holder.moneyEdit.setVisibility(View.VISIBLE);
            holder.rewardText.setText("");
            // The watcher is removed before setText(customMoney), so restoring the text does not
            // count as typing.
            if (holder.moneyWatcher != null) {
                holder.moneyEdit.removeTextChangedListener(holder.moneyWatcher);
            }
            holder.moneyEdit.setText(customMoney);
            holder.moneyEdit.setSelection(holder.moneyEdit.getText().length());
            holder.moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text returns early, so clearing the field leaves reward and
                    // customMoney at their previous values.
                    if (TextUtils.isEmpty(editable.toString())) {
                        return;
                    }
                    String editContent = editable.toString();
                    //判断是否是"."开头，如果是，则重置内容跳出本次执行的内容
                    if (editContent.startsWith(".")) {
                        // A leading "." clears the field; that setText fires this watcher again,
                        // and the early return for empty text stops there.
                        holder.moneyEdit.setText("");
                        return;
                    }
                    //判断是否含有.  如果有  判断后面的位数  从而截取字符串  确保最多输入两位小数
                    String str[] = editContent.split("\\.");
                    if (str.length > 1 && str[1].length() > 2) {
                        holder.moneyEdit.setText(str[0] + "." + str[1].substring(0, 2));
                        holder.moneyEdit.setSelection(holder.moneyEdit.getText().length());
                    } else {
                        reward = editable.toString();
                        if (!TextUtils.isEmpty(reward)){
                            customMoney = reward;
                            listener.onChange();
                        }
                    }
                }
            };
            holder.moneyEdit.addTextChangedListener(holder.moneyWatcher);
        } else {
            holder.moneyEdit.setVisibility(View.GONE);
            // Binding the chosen preset also sets reward and clears customMoney, so reward follows
            // a new choice only after that row is drawn.
            if (chooseIndex == position) {
                reward = data;
                customMoney = "";
                holder.rewardText.setBackgroundResource(R.drawable.label_hor_bg);
                holder.rewardText.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            } else {
                holder.rewardText.setBackgroundResource(R.drawable.label_nor_bg);
                holder.rewardText.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            }
            holder.rewardText.setText(data);
        }
    }

    /**
     * Strips the currency label, so "5洗衣币" becomes "5"; the stripped value is also stored back
     * into reward.
     */
    public String getReward() {
        if(reward.contains("洗衣币")){
            reward = reward.replace("洗衣币","");
        }
        return reward;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row keeps its holder, so its watcher is found and removed by initializeViews.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.post_reward_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Choosing the same index again returns without a redraw; any other index triggers a redraw so
     * the highlight moves and reward is updated while binding.
     */
    public void setChooseIndex(int chooseIndex) {
        if(chooseIndex == this.chooseIndex){
            return;
        }
        this.chooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    public interface OnEditContentChangeListener{
        void onChange();
    }
    public void setListener(OnEditContentChangeListener listener){
        this.listener = listener;
    }
}
