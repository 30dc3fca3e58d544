package com.dorvedor.pintu.model.template;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One filter of the filter tab with the colour its thumbnail is labelled in.
 */
public class FilterItem {
    private GPUImageFilter filter;
    private int colorRes;

    public FilterItem(GPUImageFilter filter, int colorRes) {
        this.filter = filter;
        this.colorRes = colorRes;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public int getColorRes() {
        return colorRes;
    }
}
