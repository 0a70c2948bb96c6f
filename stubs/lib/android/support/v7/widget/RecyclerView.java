// Stand-in for the Android support library's RecyclerView (no registry serves it): one holder per item, no
// recycling; children laid out in a column or a grid with the decorations' offsets, decorations drawn, and
// vertical scrolling by drag or scrollBy, each scroll reported to the scroll listeners.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final int touchSlop;
    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private int contentHeight;
    private int laidOutCount = -1;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /**
     * A null adapter throws NullPointerException here, whereas the library accepts null to detach
     * the current one.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        onDataChanged();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    void onDataChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        // Every item is bound on each change, on screen or not, whereas the library binds only the
        // items it lays out.
        for (int i = 0; i < count; i++) {
            ViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                // The view type is always 0, because this Adapter has no getItemViewType; the
                // library passes getItemViewType(position) here.
                holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        requestLayout();
        invalidate();
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
    }

    private Rect offsetsOf(View child) {
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            Rect r = new Rect();
            decoration.getItemOffsets(r, child, this, state);
            offsets.left += r.left;
            offsets.top += r.top;
            offsets.right += r.right;
            offsets.bottom += r.bottom;
        }
        return offsets;
    }

    /** Measures every item and works out where it goes: a column, or rows of spanCount cells. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int spans = spanCount();
        // The stub GridLayoutManager accepts any spanCount, so 0 throws ArithmeticException here,
        // whereas the library rejects a count below 1 when it is set.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            View child = holder.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect offsets = offsetsOf(child);
            int childWidth = Math.max(0, cellWidth - offsets.left - offsets.right - lp.leftMargin - lp.rightMargin);
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
            holder.left = getPaddingLeft() + (i % spans) * cellWidth + offsets.left + lp.leftMargin;
            holder.top = top + offsets.top + lp.topMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin);
            if (i % spans == spans - 1 || i == holders.size() - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
        contentHeight = top + getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int measured = mode == MeasureSpec.EXACTLY ? size : mode == MeasureSpec.AT_MOST ? Math.min(size, contentHeight) : contentHeight;
        setMeasuredDimension(width, measured);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            child.layout(holder.left, holder.top, holder.left + child.getMeasuredWidth(), holder.top + child.getMeasuredHeight());
        }
        scrollTo(0, Math.max(0, Math.min(getScrollY(), contentHeight - getHeight())));
        if (laidOutCount != holders.size()) {
            // As the support library does, a layout that changes the items reports a scroll of 0.
            laidOutCount = holders.size();
            dispatchScrolled(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // This scrolls even with no layout manager set, whereas the library logs an error and does
        // nothing in that case.
        int target = Math.max(0, Math.min(getScrollY() + y, contentHeight - getHeight()));
        int dy = target - getScrollY();
        if (dy != 0) {
            scrollTo(0, target);
            dispatchScrolled(0, dy);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, Math.round(lastY - event.getY()));
                lastY = event.getY();
                return true;
            default:
                // On release or cancel the drag simply ends, whereas the library flings on with
                // the finger's velocity after a fast release.
                dragging = false;
                return true;
        }
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter {
        private RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.onDataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;
        private int left;
        private int top;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
