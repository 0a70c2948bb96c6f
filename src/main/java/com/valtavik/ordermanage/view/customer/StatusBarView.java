/*
 * A plain View with no drawing of its own; the two-argument constructor is the one layout
 * inflation from XML calls.
 */
package com.valtavik.ordermanage.view.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚拟的状态栏
 */
public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }

}
