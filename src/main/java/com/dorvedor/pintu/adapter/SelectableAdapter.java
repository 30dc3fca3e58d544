package com.dorvedor.pintu.adapter;

import android.support.v7.widget.RecyclerView;

import com.dorvedor.pintu.listener.Selectable;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.model.photo.Photo;

import java.util.ArrayList;
import java.util.List;

// SKELETON: compiles only; to be written for real.
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Selectable {
    protected List<Directory> photoDirectories;
    protected List<Photo> selectedPhotos = new ArrayList<>();

    public List<Photo> getCurrentPhotos() {
        return photoDirectories.get(0).getPhotos();
    }

    public void setCurrentDirectoryIndex(int index) {
    }

    @Override
    public boolean isSelected(Photo photo) {
        return false;
    }

    @Override
    public void toggleSelection(Photo photo) {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public int getSelectedItemCount() {
        return 0;
    }

    @Override
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }
}
