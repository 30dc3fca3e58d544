package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.listener.OnItemClickListener;
import com.dorvedor.pintu.model.template.PopupFilterItem;

import java.util.List;

// SKELETON: compiles only; to be written for real.
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public FilterAdapter(Context context, List<PopupFilterItem> items) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
