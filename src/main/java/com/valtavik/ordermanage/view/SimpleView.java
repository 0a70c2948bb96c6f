package com.valtavik.ordermanage.view;

/**
 * 描述:只包含通用功能的
 */

public interface SimpleView extends BaseView {

    /**
     * Shown when a load returns no rows, and undone by hideEmpty.
     */
    void showEmpty();

    void hideEmpty();

}
