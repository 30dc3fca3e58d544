/*
 * Offers a fixed palette of nine hex colours as swatches and tracks one selected swatch.
 * onBindViewHolder paints each swatch from colors and marks its layout selected when its position
 * equals curSelection. A tap on another swatch moves curSelection, redraws the old and new cells,
 * and sends the colour string to an OnItemColorClickListener.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.bean.ColorBean;
import com.dorvedor.pintu.listener.OnItemColorClickListener;

import java.util.ArrayList;
import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {
    /**
     * initData fills this with one ColorBean per colour, but binding and click handling read the
     * colors array instead.
     */
    List<ColorBean> colorBeans = new ArrayList<>();

    Context context;

    OnItemColorClickListener onItemClickListener = null;

    /**
     * Starts at 0, so the first colour is drawn as selected before any tap.
     */
    private int curSelection = 0;


    public TextColorAdapter() {

    }

    public TextColorAdapter(Context context) {
        this.context = context;
        initData();
    }

    /**
     * Field initialisers run before the constructor body, so this array is ready when the
     * constructor calls initData.
     */
    String[] colors = new String[]{
            "#000000", "#565656", "#FFFFFF",
            "#FEBEC8", "#F88E8F",
            "#FEC56B", "#F7A655",
            "#8FC1CF", "#5C95B1",
    };

    void initData() {
        for (int i = 0; i < colors.length; i++) {
            ColorBean bean = new ColorBean(colors[i]);
            colorBeans.add(bean);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        holder.view.setBackgroundColor(Color.parseColor(colors[position]));

        if (position == curSelection) {
            holder.itemLayout.setSelected(true);
        } else {
            holder.itemLayout.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selection only moves when a listener is set. For example, with swatch 0
                // selected, a tap on 3 saves 0, sets curSelection to 3, rebinds cells 0 and 3, and
                // sends "#FEBEC8".
                if (curSelection != position) {
                    if (onItemClickListener != null) {
                        int lastSelIndex = curSelection;
                        curSelection = position;
                        notifyItemChanged(lastSelIndex);
                        notifyItemChanged(curSelection);
                        onItemClickListener.onItemColorClick(colors[position]);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always nine, taken from the array, even when the no-argument constructor leaves
        // colorBeans empty.
        return colors.length;
    }

    public void setOnItemClickListener(OnItemColorClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        View view;
        FrameLayout itemLayout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.view = itemView.findViewById(R.id.v_color);
            this.itemLayout = (FrameLayout) itemView.findViewById(R.id.item_layout);
        }
    }
}
