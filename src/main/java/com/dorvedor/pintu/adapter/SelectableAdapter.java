/*
 * Keeps the state that photo-picking adapters share: photoDirectories, which a subclass fills;
 * currentDirectoryIndex, which picks the directory on show; and one selectedPhotos list across all
 * directories. Switching directory does not clear the selection.
 */
package com.dorvedor.pintu.adapter;

import android.support.v7.widget.RecyclerView;

import com.dorvedor.pintu.listener.Selectable;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.model.photo.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over photo directories, one of them current, with a selection of photos.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Selectable {
    protected List<Directory> photoDirectories;
    protected List<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Starts at 0, which is the all-photos directory when the list comes from MediaStoreHelper.
     */
    private int currentDirectoryIndex = 0;

    public List<Photo> getCurrentPhotos() {
        // The index must be valid for photoDirectories, because it is used without a bounds check.
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    public void setCurrentDirectoryIndex(int index) {
        currentDirectoryIndex = index;
    }

    @Override
    public boolean isSelected(Photo photo) {
        // Photo does not override equals, so this matches by identity. MediaStoreHelper puts the
        // same Photo object in both the all-photos and the bucket directory, so selecting it in
        // one shows it selected in the other.
        return selectedPhotos.contains(photo);
    }

    @Override
    public void toggleSelection(Photo photo) {
        // remove returns false only when the photo was absent, and then it is added. Toggling p
        // twice therefore leaves it unselected, and no photo is ever listed twice.
        if (!selectedPhotos.remove(photo)) {
            selectedPhotos.add(photo);
        }
    }

    @Override
    public void clearSelection() {
        selectedPhotos.clear();
    }

    @Override
    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    @Override
    public List<Photo> getSelectedPhotos() {
        // Returns the live list, so the caller's changes change the selection.
        return selectedPhotos;
    }
}
