package com.dorvedor.pintu.model.template;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

// SKELETON: compiles only; to be written for real.
public class FilterItem {
    private GPUImageFilter filter;

    public FilterItem(GPUImageFilter filter, int colorRes) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
