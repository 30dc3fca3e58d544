/*
 * Pairs a FilterItem with its thumbnail bitmap for FilterAdapter, which reads both. The empty
 * constructor leaves both fields null, so the setters must fill them before the item is bound.
 */
package com.dorvedor.pintu.model.template;

import android.graphics.Bitmap;

/**
 * A filter with its preview thumbnail.
 */
public class PopupFilterItem {
    private FilterItem filterItem;
    /**
     * The holder keeps the caller's bitmap and never recycles it.
     */
    private Bitmap bitmap;

    public PopupFilterItem() {
    }

    public PopupFilterItem(FilterItem filterItem, Bitmap bitmap) {
        this.filterItem = filterItem;
        this.bitmap = bitmap;
    }

    public FilterItem getFilterItem() {
        return filterItem;
    }

    public void setFilterItem(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
