package uk.co.senab.photoview;

import android.view.View;
import android.widget.ImageView;

// SKELETON: compiles only; to be written for real.
public class PhotoViewAttacher {
    public static boolean mAllowDisabled = false;

    public PhotoViewAttacher(ImageView imageView) {
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public void setRotatable(boolean rotatable) {
    }

    public void update() {
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
