/*
 * Draws a solid divider between RecyclerView children and reserves room for it. getItemOffsets
 * pushes each child's bottom edge (vertical) or right edge (otherwise) out by size pixels, and
 * onDraw then paints a rect into that gap after every attached child but the last. Orientation
 * picks both the offset edge and the draw routine, and size is fixed in pixels at construction.
 */
package com.valtavik.ordermanage.view.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 描述:recyclerView的分割线
 */

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private int size;
    private Paint paint;
    private int orientation;

    public DividerItemDecoration2(Context context, int orientation) {
        this.orientation = orientation;
        // Default thickness is 2dp; at density 3 that becomes 6 px.
        size = dp2px(context, 2f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffe3e3e3);
        paint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration2(Context context, int orientation, int size) {
        this.orientation = orientation;
        // Here size is given in dp and converted to pixels once.
        this.size = dp2px(context, size);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffe3e3e3);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);//留出分割线的位置
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {

        // The line spans the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int end = childCount - 1;

        // Stopping at childCount - 1 leaves no line under the last attached child; with zero or
        // one child nothing is drawn.
        for (int i = 0; i < end; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts where the reserved gap begins: a child ending at 100 px with no
            // margin and size 6 gets a rect from 100 to 106.
            int top = child.getBottom() + layoutParams.bottomMargin;

            c.drawRect(left, top, right, top + size, paint); //左,上,右,下
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {

        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();//去除底部padding值后的底部位置

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as the vertical case but along x: the line fills the reserved strip to the
            // right of each child.
            int left = child.getRight() + layoutParams.rightMargin;
            c.drawRect(left, top, left + size, bottom, paint);
        }
    }

    /**
     * Uses the display density, and the int cast truncates the float result toward zero.
     */
    private int dp2px(Context context, float dip) {
        /**
         * 将dp值转换为px
         */
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
