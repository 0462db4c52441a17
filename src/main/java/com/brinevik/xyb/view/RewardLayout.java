/*
 * Shows a reward picker whose amount list and listener arrive through setData. The inner adapter
 * reads the same list field, so swapping the list and notifying is all an update takes. The choice
 * is stored on the entries themselves through setChoose, and the reward button reads it back from
 * them. The close paths and the reward path all hide this view with GONE, but only the close paths
 * call onDismiss.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RewardEntity;
import com.brinevik.xyb.util.AppUtils;

import java.util.List;

/**
 * Reward panel over a dimmed screen: the user's coins, the amounts on offer (one is picked at a
 * time) and a reward button. The button hands the picked amount to OnRewardListener.onReward and
 * closes the panel; the close button or a tap on the dimmed part closes it with onDismiss.
 */
public class RewardLayout extends FrameLayout {

    private TextView coinsText;
    private CustomerGridView amountGrid;
    /**
     * Shared with AmountAdapter; it is the list the caller passed, so the choose flags are written
     * into the caller's own entries.
     */
    private List<RewardEntity> list;
    private OnRewardListener listener;
    /**
     * Created with the field so the constructor can attach it to the grid before any data exists;
     * it reports zero items while list is null.
     */
    private final AmountAdapter adapter = new AmountAdapter();

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reward_layout, this);
        coinsText = (TextView) findViewById(R.id.reward_coins_text);
        amountGrid = (CustomerGridView) findViewById(R.id.reward_amount_grid);
        amountGrid.setAdapter(adapter);
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other entry so that at most one is chosen; for example, tapping
                // position 2 of four sets only index 2 true.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoose(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.reward_panel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the panel itself stay there.
            }
        });
        OnClickListener dismiss = new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        };
        // The root covers the dimmed screen, so a tap outside the panel closes it.
        setOnClickListener(dismiss);
        findViewById(R.id.reward_close).setOnClickListener(dismiss);
        findViewById(R.id.reward_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardEntity chosen = null;
                if (list != null) {
                    // Scans all entries and keeps the last chosen one, so if the caller marked
                    // several, the later one is used.
                    for (RewardEntity entity : list) {
                        if (entity.isChoose()) {
                            chosen = entity;
                        }
                    }
                }
                // With nothing chosen, or no list yet, a toast asks for an amount and the panel
                // stays open.
                if (chosen == null) {
                    Toast.makeText(getContext(), "请选择打赏金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reward path hides the panel without calling onDismiss; the listener learns
                // of the close only through onReward.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onReward(chosen.getMonty());
                }
            }
        });
    }

    /**
     * @param coins the user's coins
     * @param list  the amounts on offer
     */
    public void setData(String coins, List<RewardEntity> list, OnRewardListener listener) {
        this.list = list;
        this.listener = listener;
        // coins is shown as given, after the label.
        coinsText.setText("我的金币：" + coins);
        adapter.notifyDataSetChanged();
    }

    public interface OnRewardListener {
        void onReward(String monty);

        void onDismiss();
    }

    private class AmountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero items while no list is set, so the grid can render before setData.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their size and gravity. Text, background and colours are set on
            // every call because a reused cell still shows its last entry's state.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(15);
                textView.setHeight(AppUtils.dip2px(parent.getContext(), 40));
            }
            RewardEntity entity = list.get(position);
            // getMonty's string is shown as is, followed by the coin label.
            textView.setText(entity.getMonty() + "金币");
            // Chosen cells get the orange fill and text, and the others get the grey fill with
            // dark text.
            if (entity.isChoose()) {
                textView.setBackgroundResource(R.drawable.fill_ff9800_4);
                textView.setTextColor(getResources().getColor(R.color.cff9800));
            } else {
                textView.setBackgroundResource(R.drawable.fill_f2f2f2_4);
                textView.setTextColor(getResources().getColor(R.color.c333333));
            }
            return textView;
        }
    }
}
