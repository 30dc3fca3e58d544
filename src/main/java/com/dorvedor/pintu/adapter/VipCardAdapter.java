/*
 * Shows a fixed set of membership cards. Each card is a background drawable loaded with Glide plus
 * a title, both taken by position from two parallel static arrays.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.listener.OnItemClickListener;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.CardViewHolder> {
    Context context;

    /**
     * The item count comes from this array, so vip_type_title must have at least as many entries.
     * Both hold five.
     */
    private static final int[] vip_type_card = new int[]{
            R.drawable.bg_vip_card_01,
            R.drawable.bg_vip_card_02,
            R.drawable.bg_vip_card_03,
            R.drawable.bg_vip_card_04,
            R.drawable.bg_vip_card_05
    };

    /**
     * The first four titles contain a line break, so their TextView shows the name and the count
     * on separate lines.
     */
    private static final String[] vip_type_title = new String[]{
            "简约模板\n(30+)",
            "美食模板\n(10+)",
            "清新模板\n(10+)",
            "baby模板\n(10+)",
            "持续更新..."
    };

    OnItemClickListener onItemClickListener = null;

    public VipCardAdapter() {

    }

    /**
     * onCreateViewHolder and onBindViewHolder both use the context given here. The no-argument
     * constructor leaves it null.
     */
    public VipCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.vip_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, final int position) {
        // Glide loads the drawable resource for this position, and the title at the same index is
        // set right after.
        Glide.with(context).load(vip_type_card[position]).into(holder.ivBg);
        holder.tvTitle.setText(vip_type_title[position]);
    }

    @Override
    public int getItemCount() {
        return vip_type_card.length;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        TextView tvTitle;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.ivBg = (ImageView) itemView.findViewById(R.id.iv_bg_card);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
