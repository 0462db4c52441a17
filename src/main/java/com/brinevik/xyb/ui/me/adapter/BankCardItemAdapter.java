/*
 * Shows bank cards as rows with a choose icon, the bank name, the card number with the holder
 * name, and a default tag. getView recycles rows through a tagged holder, and initializeViews
 * fills each row from the card at that position. Tapping the choose icon only reports the position
 * through the listener, and the adapter changes no card itself. For the selected icon to move, the
 * owner must update the default flags and refresh the list.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BankCardEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class BankCardItemAdapter extends BaseListAdapter<BankCardEntity> {
    private OnChooseChangeListener listener;

    public interface OnChooseChangeListener {
        void onChange(int position);
    }

    protected class ViewHolder {
        private ImageButton chooseImg;
        private TextView bankNameText;
        private TextView bankCardNoText;
        private TextView defaultText;

        public ViewHolder(View view) {
            chooseImg = (ImageButton) view.findViewById(R.id.choose_img);
            bankNameText = (TextView) view.findViewById(R.id.bank_name_text);
            bankCardNoText = (TextView) view.findViewById(R.id.bank_card_no_text);
            defaultText = (TextView) view.findViewById(R.id.default_text);
        }
    }

    public BankCardItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bank_card_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        BankCardEntity entity = getItem(position);
        initializeViews(entity, (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final BankCardEntity entity, final ViewHolder holder, final int position) {

        holder.bankNameText.setText(entity.getBankName());
        // The number and the holder name share one text view, separated by two spaces.
        holder.bankCardNoText.setText(entity.getCardNo() + "  " + entity.getCardPersonName());

        // Only a default flag of exactly 1 marks the card as selected and shows the default tag.
        // Every other value, including 0, shows the card unselected and removes the tag from the
        // layout.
        if (entity.getDefaultFlag() == 1) {
            holder.chooseImg.setImageResource(R.drawable.selected);
            holder.defaultText.setVisibility(View.VISIBLE);
        } else {
            holder.chooseImg.setImageResource(R.drawable.notselected);
            holder.defaultText.setVisibility(View.GONE);
        }

        holder.chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChange(position);
            }
        });
    }

    public void setListener(OnChooseChangeListener listener) {
        this.listener = listener;
    }
}
