package com.cysano.adadapter.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * Makes view the container's only child, taking it from any earlier parent first.
     */
    public static void addView(ViewGroup container, View view, ViewGroup.LayoutParams layoutParams) {
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, layoutParams);
    }
}
