package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose photo the user pans, zooms and rotates through its PhotoViewAttacher. The
 * view itself always draws through an image matrix; the scale type it is given is the attacher's
 * starting fit.
 */
public class PhotoView extends ImageView {
    /**
     * The attacher created last on this view; it gets the touches and keeps the matrix.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Starting fit asked for before an attacher exists (the ImageView constructor sets it from XML).
     */
    ScaleType mPendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        mPendingScaleType = scaleType;
        if (mAttacher != null) {
            mAttacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    private void update() {
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
