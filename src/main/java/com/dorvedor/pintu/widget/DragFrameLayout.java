package com.dorvedor.pintu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: compiles only; to be written for real.
public class DragFrameLayout extends FrameLayout {
    public static boolean isDisableDrag = false;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
