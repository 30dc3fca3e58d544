/*
 * Pairs an ImageView with a bitmap. FilterFragment takes it as a sticky event: the view becomes
 * the render target and the bitmap the source that every filter is applied to.
 */
package com.dorvedor.pintu.event;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 滤镜事件
 */

public class FilterEvent {
    private ImageView photoView;
    private Bitmap bitmap;

    public FilterEvent() {
    }

    public FilterEvent(ImageView photoView, Bitmap bitmap) {
        this.photoView = photoView;
        this.bitmap = bitmap;
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public void setPhotoView(ImageView photoView) {
        this.photoView = photoView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
