/*
 * Creates the loading dialog and gives the action bar a white back arrow.
 */
package com.valtavik.ordermanage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.ActionBar;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.view.customer.LoadingDialog;

public class UiUtils {
    public static Dialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static void setBackIcon(Context context, ActionBar actionBar) {
        Drawable upArrow;
        // Context.getDrawable exists only from API 21, so older versions read the drawable through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            upArrow = context.getDrawable(R.drawable.abc_ic_ab_back_material);
        } else {
            Resources res = context.getResources();
            upArrow = res.getDrawable(R.drawable.abc_ic_ab_back_material);
        }
        // SRC_ATOP paints white only where the arrow is drawn, so its shape and transparency are
        // kept.
        upArrow.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);
    }
}
