/*
 * Shows a row of photo thumbnails from a list of file paths and reports taps on each cell's close
 * icon. onBindViewHolder passes each path through AndroidQUtils.getMediaUriFromPath and gives the
 * result to Glide for a centre-cropped image. It then wires the close icon to the
 * OnItemClickListener set through setOnItemClickListener.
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
import com.dorvedor.pintu.utils.AndroidQUtils;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    List<String> paths;

    Context context;

    OnItemClickListener onItemClickListener = null;

    public PhotoAdapter() {

    }

    public PhotoAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.thumb_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final String path = paths.get(position);
        // thumbnail(0.1f) makes Glide show a tenth-size version first while the full image loads.
        Glide.with(context).load(AndroidQUtils.getMediaUriFromPath(context, path)).centerCrop().thumbnail(0.1f).into(holder.ivThumb);
        // The listener gets the path captured for this binding rather than the position. Nothing
        // happens when no listener is set.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the no-argument constructor yields zero cells.
        return paths != null ? paths.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        ImageView ivClose;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }
}
