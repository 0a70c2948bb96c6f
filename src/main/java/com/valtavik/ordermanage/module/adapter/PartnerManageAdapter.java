/*
 * Lists partners as the name and mobile number with a delete button on each row. Only the delete
 * button reports to the ItemClickListener, passing the position and the whole row view; tapping
 * the row itself does nothing. The static holder keeps its adapter so that it can read the
 * listener at tap time, which allows setListener after rows exist.
 */
package com.valtavik.ordermanage.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;

import java.util.ArrayList;

public class PartnerManageAdapter extends RecyclerView.Adapter {

    private ArrayList<PartnerPageBean.DatasBean> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public PartnerManageAdapter(ArrayList<PartnerPageBean.DatasBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_partner_manage, parent, false);
        return new PartnerManageViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartnerManageViewHolder viewHolder = (PartnerManageViewHolder) holder;
        PartnerPageBean.DatasBean bean = items.get(position);
        viewHolder.infoText.setText(bean.getRealName() + "\t\t" + bean.getMobile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private static class PartnerManageViewHolder extends RecyclerView.ViewHolder {
        private final TextView infoText;
        private final TextView deleteButton;
        /**
         * Kept because a static nested class cannot reach the adapter's listener field otherwise.
         */
        private PartnerManageAdapter adapter;

        public PartnerManageViewHolder(final View itemView, PartnerManageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            infoText = itemView.findViewById(R.id.tv_partner_manage_partner_info);
            deleteButton = itemView.findViewById(R.id.tv_partner_manage_delete);
            // The delete tap is reported as onItemClick with itemView rather than deleteButton. In
            // this adapter, every onItemClick call therefore comes from a delete button.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.listener.onItemClick(getPosition(), itemView);
                }
            });

        }
    }
}
