/*
 * Binds TemplateEvent items into preview cells with Glide and forwards every tap on a preview to
 * an OnTemplateItemClickListener with the cell's position. Unlike LinearTemplateAdapter, it keeps
 * no selection state, uses its own item layout and view ids, and never shows the VIP badge.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.listener.OnTemplateItemClickListener;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    List<TemplateEvent> mEvents;

    Context mContext;

    OnTemplateItemClickListener onItemClickListener = null;

    public TemplateAdapter() {

    }

    public TemplateAdapter(Context context, List<TemplateEvent> events) {
        mEvents = events;
        mContext = context;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, final int position) {
        TemplateEvent event = mEvents.get(position);
        // The badge is hidden on every bind regardless of isVip, so recycled holders never show
        // it.
        holder.vipIcon.setVisibility(View.GONE);
        // fitCenter keeps the whole template visible inside the preview. The tenth-size thumbnail
        // appears first while the full image loads.
        Glide.with(mContext).load(event.getImageID()).fitCenter().thumbnail(0.1f).into(holder.templatePreview);
        holder.templatePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap reaches the listener, including repeated taps on the same cell. With
                // no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null event list counts as empty.
        return mEvents != null ? mEvents.size() : 0;
    }

    public void setOnItemClickListener(OnTemplateItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView templatePreview;
        ImageView vipIcon;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            templatePreview = (ImageView) itemView.findViewById(R.id.iv_template_preview);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_indicator);
        }
    }
}
