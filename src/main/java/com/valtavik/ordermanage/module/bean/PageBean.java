/*
 * Holds one page of results for its subclasses: datas holds the rows of type T, and totalPages and
 * totalRecords the totals that come with them.
 */
package com.valtavik.ordermanage.module.bean;

import java.util.List;

/**
 * 分页数据: one page of rows with the page and row totals
 */
public class PageBean<T> {
    /**
     * Null until set, so callers check it before they iterate or read its size.
     */
    private List<T> datas;
    private int totalPages;
    private int totalRecords;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
