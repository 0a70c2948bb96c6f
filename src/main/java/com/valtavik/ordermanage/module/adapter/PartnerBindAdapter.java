/*
 * Lists partners as rows of the name, two tabs and the mobile number, with a check box and a
 * background that reflect each bean's checked flag. Row taps go to the ItemClickListener. The
 * adapter never changes the flag itself, so a row's look changes only after the caller updates the
 * bean and the row is rebound. The static view holder keeps a reference to its adapter so that it
 * can reach the listener at tap time.
 */
package com.valtavik.ordermanage.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;

import java.util.ArrayList;

public class PartnerBindAdapter extends RecyclerView.Adapter {

    private ArrayList<PartnerPageBean.DatasBean> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public PartnerBindAdapter(ArrayList<PartnerPageBean.DatasBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_partner_bind, parent, false);
        return new PartnerBindViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartnerBindViewHolder viewHolder = (PartnerBindViewHolder) holder;
        PartnerPageBean.DatasBean bean = items.get(position);
        // Checked rows get white and unchecked rows get backgroud. Setting both the color and the
        // check box on every bind keeps a recycled row from showing an earlier item's state.
        viewHolder.layout.setBackgroundColor(bean.isChecked() ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.backgroud));
        viewHolder.infoText.setText(bean.getRealName() + "\t\t" + bean.getMobile());
        viewHolder.checkBox.setChecked(bean.isChecked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private static class PartnerBindViewHolder extends RecyclerView.ViewHolder {
        private final TextView infoText;
        private final LinearLayout layout;
        private final CheckBox checkBox;
        /**
         * Needed because a static nested class has no implicit outer instance. Reading
         * adapter.listener at tap time lets setListener be called after rows are created.
         */
        private PartnerBindAdapter adapter;

        public PartnerBindViewHolder(final View itemView, PartnerBindAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            layout = itemView.findViewById(R.id.ll_bind_partner_layout);
            infoText = itemView.findViewById(R.id.tv_partner_bind_partner_info);
            checkBox = itemView.findViewById(R.id.cb_partner_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before the first tap; the position is the holder's
                    // position at the moment of the tap.
                    adapter.listener.onItemClick(getPosition(), itemView);
                }
            });
        }
    }
}
