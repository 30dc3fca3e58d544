/*
 * Keeps three matrices. The base matrix fits the drawable into the padded content box according to
 * the scale type, and update rebuilds it. The supp matrix collects pan, zoom and rotation, given
 * in content coordinates after that fit. applyMatrix composes base then supp into the draw matrix
 * and pushes it to the view after every change. The constructor installs the attacher as the
 * view's touch listener, registers it with a PhotoView and adopts that view's pending scale type.
 * onTouch always feeds the tap detector, and feeds the scale detector and its own pan and rotation
 * logic only while gestures are allowed.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Takes over the touches of an ImageView: a tap reports where it hit the photo, a long press goes
 * to the long click listener, one finger pans, two pinch-zoom and, when rotatable, rotate. The
 * attacher created last on a view is the one that gets its touches.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * While true, pan, zoom and rotation are ignored on every attacher; taps still work.
     */
    public static boolean mAllowDisabled = false;

    /**
     * These bounds apply to the supp zoom alone, so the user zooms from the fitted size up to four
     * times it.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Base fits the drawable into the view by the scale type; supp holds the user's gestures.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch buffer that getScale overwrites on every call.
     */
    private final float[] mValues = new float[9];

    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mRotatable;
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;
    /**
     * NaN marks "no previous sample". mLastFocusY needs no NaN because it is only read when
     * mLastFocusX holds a value.
     */
    private float mLastFocusX = Float.NaN, mLastFocusY, mLastAngle = Float.NaN;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale() * factor;
                // A step that would leave [1, 4] is dropped whole, not clamped. At 3.9, a factor
                // of 1.05 would give 4.095, so the zoom stays at 3.9.
                if (!mAllowDisabled && scale >= MIN_SCALE && scale <= MAX_SCALE) {
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        // Replaces any earlier touch listener; this is why the attacher made last wins.
        imageView.setOnTouchListener(this);
        if (imageView instanceof PhotoView) {
            PhotoView photoView = (PhotoView) imageView;
            if (photoView.mPendingScaleType != null) {
                mScaleType = photoView.mPendingScaleType;
            }
            photoView.setAttacher(this);
        } else {
            // A plain ImageView ignores its image matrix unless its scale type is MATRIX. A
            // PhotoView has already set that in its constructor.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // Before layout the content box is 0 × 0, so the base matrix stays identity until the next
        // update.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * How the photo first fits the view; the user's gestures start over from it.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX would bypass the fit, so it and null keep the previous type. Any type the switch
        // does not name (CENTER, FIT_START, …) gets the centred fit of the default branch.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX) {
            mScaleType = scaleType;
            update();
        }
    }

    public void setRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }

    /**
     * Fits the current drawable to the view again and drops the user's pan, zoom and rotation.
     */
    public void update() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = mImageView.getDrawable();
        // Padding is left out, and dst starts at 0, 0, because ImageView offsets its drawing by
        // the padding before it applies the matrix.
        float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // With no drawable or no size, the base stays identity. applyMatrix still runs so that the
        // cleared gestures take effect.
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            RectF src = drawableRect(drawable);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (mScaleType) {
                case FIT_XY:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case CENTER_CROP:
                    // A 100 × 100 photo in a 400 × 600 box scales by max(4, 6) = 6 to 600 × 600
                    // and shifts by (−100, 0). The default fit would give 4, i.e. 400 × 400 at y =
                    // 100.
                    float scale = Math.max(viewWidth / src.width(), viewHeight / src.height());
                    mBaseMatrix.setScale(scale, scale);
                    mBaseMatrix.postTranslate((viewWidth - src.width() * scale) / 2, (viewHeight - src.height() * scale) / 2);
                    break;
                default:
                    mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Fed before the disabled check, so taps and long presses work even while gestures are
        // off.
        mGestureDetector.onTouchEvent(ev);
        if (mAllowDisabled) {
            return true;
        }
        mScaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_MOVE) {
            // A finger came or went: the next move starts a new pan and rotation step.
            mLastFocusX = Float.NaN;
            mLastAngle = Float.NaN;
            return true;
        }
        float focusX = 0, focusY = 0;
        int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            // Each coordinate is divided by count before it is added, so the sums come out as the
            // mean of all pointers.
            focusX += ev.getX(i) / count;
            focusY += ev.getY(i) / count;
        }
        // The first move after a reset only records the focus point. DOWN at 100, then moves to
        // 110 and 140, pans by 30, not 40.
        if (!Float.isNaN(mLastFocusX)) {
            mSuppMatrix.postTranslate(focusX - mLastFocusX, focusY - mLastFocusY);
        }
        mLastFocusX = focusX;
        mLastFocusY = focusY;
        if (mRotatable && count == 2) {
            // Angle of the line from pointer 0 to pointer 1. Going from 170° to −175° gives a
            // delta of −345°, which draws the same as +15°.
            float angle = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
            if (!Float.isNaN(mLastAngle)) {
                // Turns about the current focus so the photo spins under the fingers.
                mSuppMatrix.postRotate(angle - mLastAngle, focusX, focusY);
            }
            mLastAngle = angle;
        }
        applyMatrix();
        return true;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            RectF rect = drawableRect(drawable);
            // After a rotation, mapRect yields the bounding box, so the fractions below refer to
            // that box.
            mDrawMatrix.mapRect(rect);
            float left = x - mImageView.getPaddingLeft() - rect.left;
            float top = y - mImageView.getPaddingTop() - rect.top;
            if (left >= 0 && top >= 0 && left <= rect.width() && top <= rect.height()) {
                // In a 400 × 600 view fitting a 100 × 100 photo, a tap at (100, 400) lies 100 and
                // 300 into the 400 × 400 photo and reports 0.25 and 0.75.
                mPhotoTapListener.onPhotoTap(mImageView, left / rect.width(), top / rect.height());
                return;
            }
        }
        // Also reached when there is no drawable.
        mPhotoTapListener.onOutsidePhotoTap();
    }

    /**
     * The drawable's own size; one without a size (a colour) fills the view.
     */
    private RectF drawableRect(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Colour drawables report −1. The full view size, padding included, stands in for them.
        if (width <= 0 || height <= 0) {
            width = mImageView.getWidth();
            height = mImageView.getHeight();
        }
        return new RectF(0, 0, width, height);
    }

    /**
     * The zoom of the user's gestures, rotation aside.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Length of the first column, which ignores rotation: zoom 2 turned 30° stores 1.732 and
        // 1, and their hypot is 2.
        return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // supp is applied after the fit, so its translations and focus points are in content
        // pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions, 0 to 1, of the photo's drawn box.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
