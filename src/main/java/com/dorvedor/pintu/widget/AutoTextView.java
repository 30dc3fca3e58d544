package com.dorvedor.pintu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

// SKELETON: compiles only; to be written for real.
public class AutoTextView extends AppCompatTextView {
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
