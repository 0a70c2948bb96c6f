/*
 * Binds and unbinds the splash screen's version label: bind looks up the required
 * tv_splash_version view and stores it in the target's field, and unbind sets that field back to
 * null.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.ordermanage.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvSplashVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_splash_version, "field 'tvSplashVersion'"), R.id.tv_splash_version, "field 'tvSplashVersion'");
    }

    @Override
    public void unbind(T target) {
        target.tvSplashVersion = null;
    }
}
