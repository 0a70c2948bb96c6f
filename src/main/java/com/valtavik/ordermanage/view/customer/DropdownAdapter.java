/*
 * Binds a list of named, checkable items to CheckBox rows and forwards taps to an
 * ItemClickListener. The list passed in is kept by reference, so whoever owns it can change it and
 * call a notify method to refresh. The checked state shown comes from each item, not from the
 * CheckBox itself.
 */
package com.valtavik.ordermanage.view.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.listener.ItemClickListener;
import com.valtavik.ordermanage.view.customer.DropdownMenu.DropdownItem;

import java.util.ArrayList;

/**
 * 描述:筛选下拉条目的Adapter的实现类
 */

public class DropdownAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<DropdownItem> items;

    public DropdownAdapter(ArrayList<DropdownItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drop_down_menu, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Text and checked state are both reset on every bind, since a recycled holder keeps
        // whatever the previous row set.
        itemViewHolder.checkBox.setText(items.get(position).getName());
        itemViewHolder.checkBox.setChecked(items.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_drop_down_menu_item);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must be called before any tap or this throws; the position is
                    // the holder's slot at tap time, and the CheckBox is passed as the view.
                    listener.onItemClick(getPosition(), checkBox);

                }
            });
        }
    }
}
