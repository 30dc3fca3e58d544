/*
 * Shows stickers from an int array loaded by Glide and reports the tapped position to an
 * OnItemClickListener. Each cell has one ImageView, which both shows the sticker and receives the
 * click handler.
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
import com.dorvedor.pintu.listener.OnItemClickListener;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    /**
     * Glide treats each int passed to load as an Android resource id.
     */
    int[] mStickers;

    Context mContext;

    OnItemClickListener onItemClickListener = null;

    public StickerAdapter() {

    }

    public StickerAdapter(Context context, int data[]) {
        mContext = context;
        mStickers = data;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        // position is final so that the click handler keeps the index bound here.
        Glide.with(mContext).load(mStickers[position]).thumbnail(0.1f).into(holder.sticker);
        holder.sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the array length directly, so the array must be set through the two-argument
        // constructor before the adapter is attached.
        return mStickers.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker;

        public StickerViewHolder(View itemView) {
            super(itemView);
            sticker = (ImageView) itemView.findViewById(R.id.iv_sticker);
        }
    }
}
