/*
 * Click and long-click callbacks for list rows, given the row position and the tapped view.
 */
package com.valtavik.ordermanage.module.listener;

import android.view.View;

/**
 * 描述:RecyclerView 的条目点击事件接口定义
 */
public interface ItemClickListener {

    public void onItemClick(int position, View v);

    public void onItemLongClick(int position, View v);
}
