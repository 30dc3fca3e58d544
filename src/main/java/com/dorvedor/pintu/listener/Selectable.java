/*
 * Selection contract over Photo objects: test, toggle, clear, count and list the selected photos.
 */
package com.dorvedor.pintu.listener;

import com.dorvedor.pintu.model.photo.Photo;

import java.util.List;

public interface Selectable {
    boolean isSelected(Photo photo);

    void toggleSelection(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

    List<Photo> getSelectedPhotos();
}
