/*
 * Binds a list of TemplateEvent items into template preview cells and loads each preview image
 * with Glide. A badge appears when the event is VIP. A tap reaches the OnTemplateItemClickListener
 * only when its position differs from the last tapped one, which is kept in curPosition. The
 * no-argument constructor leaves the list null, so getItemCount reports zero.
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

public class LinearTemplateAdapter extends RecyclerView.Adapter<LinearTemplateAdapter.TemplateViewHolder> {
    List<TemplateEvent> mEvents;

    Context mContext;

    /**
     * Position of the last accepted tap. Because it starts at 0, a tap on the first item before
     * any other tap is ignored.
     */
    int curPosition = 0;

    OnTemplateItemClickListener onItemClickListener = null;

    public LinearTemplateAdapter() {

    }

    public LinearTemplateAdapter(Context context, List<TemplateEvent> events) {
        mEvents = events;
        mContext = context;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        final TemplateEvent event = mEvents.get(position);
        // Both branches are needed because holders are recycled: a cell that showed a badge must
        // hide it again when it is bound to a non-VIP event.
        if (event.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(event.getImageID()).fitCenter().thumbnail(0.1f).into(holder.templatePreview);
        holder.templatePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on the same position are dropped. curPosition is updated even when
                // no listener is set, and no item is redrawn here.
                if (curPosition != position) {
                    curPosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
            templatePreview = (ImageView) itemView.findViewById(R.id.iv_template_item);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_indicator);
        }
    }
}
