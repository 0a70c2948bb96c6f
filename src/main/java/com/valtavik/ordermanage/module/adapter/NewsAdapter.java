/*
 * Shows a list of pushed notices, each row with a title, a time, the content and an icon chosen by
 * the item's status. RecyclerView builds rows through onCreateViewHolder and fills them in
 * onBindViewHolder from the items list. The adapter keeps that list by reference, so a caller's
 * changes to it appear only after the caller notifies the adapter. Taps and long taps on a row go
 * to the listener given to setListener, which must be set before the first touch.
 */
package com.valtavik.ordermanage.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.NewsPageBean;
import com.valtavik.ordermanage.module.listener.ItemClickListener;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied, so getItemCount and every bind read the list's current
     * contents.
     */
    private ArrayList<NewsPageBean.DatasBean> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public NewsAdapter(ArrayList<NewsPageBean.DatasBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsPageBean.DatasBean bean = items.get(position);
        viewHolder.contentText.setText(bean.getPushContent());
        viewHolder.datetimeText.setText(bean.getCreateDt());
        viewHolder.titleText.setText(bean.getPushTitle());
        // Status 6 gets the green_news drawable and any other value gets green_news_col. Both
        // branches set the icon, so a recycled row never keeps the previous item's icon.
        if (bean.getStatus() == 6){
            viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.green_news));
        } else{
            viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.green_news_col));
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView datetimeText;
        private final TextView contentText;
        private final ImageView iconView;

        public NewsViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_news_title);
            datetimeText = itemView.findViewById(R.id.tv_news_datetime);
            contentText = itemView.findViewById(R.id.tv_news_content);
            iconView = itemView.findViewById(R.id.iv_news_icon);
            // The listener field is read when the tap happens, not when the holder is built, so
            // setListener may be called after rows already exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getPosition(), itemView);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(getPosition(), itemView);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });

        }
    }
}
