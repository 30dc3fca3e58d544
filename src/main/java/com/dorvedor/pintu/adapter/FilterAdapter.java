/*
 * Binds each PopupFilterItem to an item_filter row, showing its thumbnail bitmap and, below it,
 * the colour resource of its FilterItem. The list is kept by reference, so the owner's later
 * changes show up once it calls the notify methods. Clicks go to one optional OnItemClickListener,
 * which is read at tap time rather than at bind time.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.listener.OnItemClickListener;
import com.dorvedor.pintu.model.template.PopupFilterItem;

import java.util.List;

/**
 * Row of filter previews, each over a strip in its filter's colour; a tap reports the position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy.
     */
    private List<PopupFilterItem> mItems;
    private OnItemClickListener onItemClickListener = null;

    public FilterAdapter(Context context, List<PopupFilterItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new FilterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // Every item must have a non-null FilterItem, because its colour is read here; an item
        // built with the empty constructor and never filled fails at this line.
        PopupFilterItem item = mItems.get(position);
        holder.ivFilter.setImageBitmap(item.getBitmap());
        // getColorRes is a colour resource id, so it is resolved through ContextCompat before
        // being set.
        holder.vColor.setBackgroundColor(ContextCompat.getColor(mContext, item.getFilterItem().getColorRes()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    // Reports the position the row had when it was bound.
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks the child views up once, so that rebinding a reused row does not search the layout
     * again.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFilter;
        View vColor;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ivFilter = (ImageView) itemView.findViewById(R.id.iv_filter);
            vColor = itemView.findViewById(R.id.v_filter_color);
        }
    }
}
