/*
 * Shows a popup grid of checkable choices below an anchor view and reports which one the user
 * picks. The constructor builds the popup and a three-column RecyclerView once. Each showDropdown
 * call refills the shared item list, records which menu it serves and opens the popup, or closes
 * it if already open. A tap checks only that row, closes the popup and calls the listener with the
 * menu and row; any close resets the arrow icon.
 */
package com.valtavik.ordermanage.view.customer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * 描述:下拉列表
 */

public class DropdownMenu {
    private Activity activity;
    private OnItemSelectListener listener;
    private PopupWindow popupWindow;
    private DropdownAdapter adapter;
    /**
     * Same list instance the adapter holds, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<DropdownItem> items;
    private View anchorView;
    private ImageView arrowView;
    /**
     * Caller-chosen id of the menu now shown, echoed back to the listener.
     */
    private int selectedMenu;

    /**
     * 定义一个item 选中的接口,返回选中item的位置
     */
    public interface OnItemSelectListener {
        void onItemSelected(int selectMenu,int selectPosition);
    }

    public DropdownMenu(Activity activity, View anchorView, OnItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.anchorView = anchorView;
        initView();
    }

    private void initView() {

        items = new ArrayList<>();

        View view = LayoutInflater.from(activity).inflate(R.layout.dropdown_menu_layout, null);
        RecyclerView rvDown = view.findViewById(R.id.rv_drop_down);

        // Three items per row: 7 items fill rows of 3, 3 and 1.
        rvDown.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new DropdownAdapter(items, activity);


        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectItem(position);
                // The first argument is the menu passed to showDropdown, identifying which
                // menu the choice came from; the second is the row tapped.
                listener.onItemSelected(selectedMenu,position);
            }

            @Override
            public void onItemLongClick(int position, View v) {

            }
        });
        rvDown.setAdapter(adapter);

        if (popupWindow == null) {

            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // 设置PopupWindow的View
            popupWindow.setContentView(view);
            // 设置背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            //  设置点击事件
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // showDropdown sets arrowView before the popup is ever shown, so it is
                    // non-null whenever this runs.
                    arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.down_arrow_grey));
                }
            });
        }
    }

    /**
     * 选中某一项
     *
     * @param position 条目位置
     */
    private void selectItem(int position) {
        // Rows other than position are unchecked, so at most one stays checked; tapping 2 of 5
        // leaves only item 2 checked. These are the caller's own item objects, so the choice
        // persists in their list.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            DropdownItem dropdownItem = items.get(i);

            if (position == i) {
                dropdownItem.setChecked(true);
            } else {
                dropdownItem.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Dismissing here also fires the dismiss listener, which turns the arrow grey again.
        popupWindow.dismiss();
    }

    public void showDropdown(ArrayList<DropdownItem> items, int menu, ImageView arrow) {
        System.out.println("DropdownMenu.showDropdown ---- ");
        this.arrowView = arrow;

        // A call while open acts as a toggle and only closes the popup, leaving items and menu as
        // they were.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // An empty list is treated as still loading: a toast shows and nothing opens.
            if (items.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            this.selectedMenu = menu;
            // Refresh before showing so the popup opens with the new rows.
            adapter.notifyDataSetChanged();
            System.out.println("popupWindow.isShowing() = " + popupWindow.isShowing());
            popupWindow.showAsDropDown(anchorView, 0, 0);
            arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.down_arrow_color));
        }
    }

    /**
     * Name and checked flag for one row; checked is what the adapter renders.
     */
    public static class DropdownItem {

        private boolean checked;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean b) {
            checked = b;
        }
    }
}
