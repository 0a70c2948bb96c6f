// Stand-in for the Android support library's LinearLayoutManager: RecyclerView lays its items out in one column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }
}
