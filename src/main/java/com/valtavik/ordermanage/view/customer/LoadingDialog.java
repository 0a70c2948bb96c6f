/*
 * Dialog using LoadDialogStyle whose content is a layout with an image view, into which Glide
 * loads an animated GIF from the app's assets. All setup happens in the constructor, so callers
 * only show and dismiss it.
 */
package com.valtavik.ordermanage.view.customer;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtavik.ordermanage.R;

/**
 * 描述:加载进度条
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadDialogStyle);
        View view = View.inflate(context, R.layout.loading_dialog_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_loading_img);
        Glide.with(context).load("file:///android_asset/loading.gif").asGif().into(imageView);
        setContentView(view);
    }
}
