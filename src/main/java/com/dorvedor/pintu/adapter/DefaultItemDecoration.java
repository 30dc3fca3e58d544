package com.dorvedor.pintu.adapter;

import android.support.v7.widget.RecyclerView;

// SKELETON: compiles only; to be written for real.
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    public DefaultItemDecoration(int space) {
    }
}
