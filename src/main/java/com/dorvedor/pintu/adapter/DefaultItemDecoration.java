package com.dorvedor.pintu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of grid items: half the space on each side of an item, so neighbours stand space apart.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public DefaultItemDecoration(int space) {
        halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
