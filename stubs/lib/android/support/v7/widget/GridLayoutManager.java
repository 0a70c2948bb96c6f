// Stand-in for the Android support library's GridLayoutManager: RecyclerView lays its items out in spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the library throws for a span count below 1.
        this.spanCount = spanCount;
    }
}
