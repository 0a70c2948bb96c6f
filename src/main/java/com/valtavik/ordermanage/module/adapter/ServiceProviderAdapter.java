/*
 * Lists service providers with the name and mobile number, a company line, and a radio button that
 * mirrors each bean's checked flag. Rows report taps to the ItemClickListener with their position.
 * The adapter does not change the flag, so which radio appears selected depends on the caller
 * updating the beans and rebinding the rows. A blank company name falls back to a fixed string.
 */
package com.valtavik.ordermanage.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.PartnerPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;

import java.util.ArrayList;

public class ServiceProviderAdapter extends RecyclerView.Adapter {

    private ArrayList<PartnerPageBean.DatasBean> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public ServiceProviderAdapter(ArrayList<PartnerPageBean.DatasBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_provider, parent, false);
        return new ServiceProviderViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceProviderViewHolder viewHolder = (ServiceProviderViewHolder) holder;
        PartnerPageBean.DatasBean bean = items.get(position);
        viewHolder.nameText.setText(bean.getRealName() + "\t" + bean.getMobile());
        // Set on every bind so a recycled row never keeps the previous item's selection.
        viewHolder.radioButton.setChecked(bean.isChecked());
        // A missing or blank company name shows the noComp string instead.
        String comp = bean.getCompName() == null ? null : bean.getCompName().trim();
        // Trimming before TextUtils.isEmpty makes a name of only spaces count as blank. A
        // non-blank name is shown trimmed, so "  x  " displays as "x".
        viewHolder.compText.setText(TextUtils.isEmpty(comp) ? context.getString(R.string.noComp) : comp);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor's adapter parameter is captured by the click handler instead of being stored
     * in a field. adapter.listener is still read at tap time, so it must be set before the first
     * tap.
     */
    private static final class ServiceProviderViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final RadioButton radioButton;
        private final TextView compText;

        public ServiceProviderViewHolder(final View itemView, ServiceProviderAdapter adapter) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_service_provider_name);
            compText = itemView.findViewById(R.id.tv_service_provider_comp);
            radioButton = itemView.findViewById(R.id.rb_service_provider_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.listener.onItemClick(getPosition(), itemView);
                }
            });
        }
    }
}
