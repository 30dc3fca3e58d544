/*
 * Fills a photo grid from the photos returned by the inherited getCurrentPhotos and turns the
 * inherited selectedPhotos into a list of file paths. Each bound cell loads its image through
 * AndroidQUtils.getMediaUriFromPath and Glide. Both the whole cell and its preview icon report the
 * photo's path to one OnItemClickListener. getItemCount and getCurrentPhotos must agree so that
 * bind positions stay in range.
 */
package com.dorvedor.pintu.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.listener.OnItemClickListener;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.model.photo.Photo;
import com.dorvedor.pintu.utils.AndroidQUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends SelectableAdapter<PhotoGridAdapter.PhotoViewHolder> {
    private Context mContext;
    /**
     * Built once from the constructor context and reused for every cell instead of calling
     * LayoutInflater.from per view.
     */
    private LayoutInflater inflater;

    private OnItemClickListener onItemClickListener = null;

    public PhotoGridAdapter(Context mContext, List<Directory> photoDirectories) {
        this.mContext = mContext;
        this.photoDirectories = photoDirectories;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Skip binding once the hosting activity is gone
        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
            // Returning here leaves the recycled holder showing its previous image and click
            // handlers.
            return;
        }

        final List<Photo> photos = getCurrentPhotos();
        final Photo photo = photos.get(position);

        Glide.with(mContext).load(AndroidQUtils.getMediaUriFromPath(mContext, photo.getPath())).centerCrop().thumbnail(0.1f).into(holder.ivPhoto);
        holder.ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, photo.getPath());
                }
            }
        });

        // The whole cell and the preview icon deliver the same path, so the listener can tell them
        // apart only through the view argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, photo.getPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no directories, getCurrentPhotos is not consulted at all. Otherwise the count is
        // the size of the list it returns.
        return photoDirectories.size() == 0 ? 0 : getCurrentPhotos().size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        // Sized from getSelectedItemCount and filled in the iteration order of selectedPhotos. An
        // empty selection gives an empty list.
        ArrayList<String> selectedPhotoPaths = new ArrayList<>(getSelectedItemCount());
        for (Photo photo : selectedPhotos) {
            selectedPhotoPaths.add(photo.getPath());
        }
        return selectedPhotoPaths;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivPreview;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
        }

    }
}
