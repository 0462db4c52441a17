/*
 * Shows a list of clothing entities in a RecyclerView and, when editable, adds one extra row after
 * the data that appends an empty entity when clicked. Rows are told apart by position: below
 * list.size() is a clothing row, and list.size() itself is the add row. Each clothing row's four
 * EditTexts get watchers once, in the holder's constructor, and those watchers write into whatever
 * entity the holder points at. onBindViewHolder points the holder at a new entity on each bind.
 * The list reference passed in is the one kept and changed, so additions show in the caller's list
 * too.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.bean.ClothingInfoEntity;

import java.util.List;

/**
 * 衣物信息：one row per piece of clothing (brand, kind, colour, description). Editable, the rows
 * write into their entities as the user types and a last row adds a piece; read-only, the rows
 * only show.
 */
public class ClothingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these view types, and onCreateViewHolder inflates the add layout
     * only for TYPE_ADD.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private final List<ClothingInfoEntity> list;
    private final Context context;
    private final boolean editable;

    public ClothingInfoAdapter(List<ClothingInfoEntity> list, Context context, boolean editable) {
        this.list = list;
        this.context = context;
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        // Editable, 3 clothes give 4 rows: positions 0 to 2 are clothes and 3 is the add row.
        // Read-only, the count equals the list size, so the add type never appears.
        return editable ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? TYPE_ITEM : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddHolder(LayoutInflater.from(context).inflate(R.layout.item_clothing_info_add, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_clothing_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click listener is set again on every bind of the add row. Adding an entity and
        // refreshing the whole set makes the new piece appear as the last clothing row, with the
        // add row moved below it.
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.add(new ClothingInfoEntity());
                    notifyDataSetChanged();
                }
            });
            return;
        }
        ItemHolder item = (ItemHolder) holder;
        ClothingInfoEntity entity = list.get(position);
        // Detached while the texts are set, so the watchers don't write the old row's values.
        item.entity = null;
        // The number shown is one-based, so the row at position 0 reads as piece 1.
        item.number.setText(context.getString(R.string.cure_clothing_number, position + 1));
        item.brand.setText(entity.getBrand());
        item.type.setText(entity.getType());
        item.color.setText(entity.getColor());
        item.desc.setText(entity.getDesc());
        item.entity = entity;
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private ClothingInfoEntity entity;
        private final TextView number;
        private final EditText brand;
        private final EditText type;
        private final EditText color;
        private final EditText desc;

        ItemHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.txt_clothing_number);
            brand = (EditText) view.findViewById(R.id.ed_clothing_brand);
            type = (EditText) view.findViewById(R.id.ed_clothing_type);
            color = (EditText) view.findViewById(R.id.ed_clothing_color);
            desc = (EditText) view.findViewById(R.id.ed_clothing_desc);
            // Watchers are attached once per holder, not on each bind, so they do not pile up on a
            // reused row. The enabled state is also fixed here for the holder's whole life.
            for (final EditText edit : new EditText[]{brand, type, color, desc}) {
                edit.setEnabled(editable);
                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The holder's entity is null only during binding, so text set by
                        // onBindViewHolder is ignored here.
                        if (entity == null) {
                            return;
                        }
                        // The entity stores the trimmed text, while the field keeps showing what
                        // was typed, spaces included.
                        String text = s.toString().trim();
                        if (edit == brand) {
                            entity.setBrand(text);
                        } else if (edit == type) {
                            entity.setType(text);
                        } else if (edit == color) {
                            entity.setColor(text);
                        } else {
                            entity.setDesc(text);
                        }
                    }
                });
            }
        }
    }

    private static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View view) {
            super(view);
        }
    }
}
