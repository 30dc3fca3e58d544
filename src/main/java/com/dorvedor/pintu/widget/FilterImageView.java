/*
 * An image view that remembers which filter is applied and can hand out its content as bitmaps.
 * getDrawingCacheBitmap snapshots what is drawn on screen. getOriginBitmap renders the current
 * drawable once into a cached bitmap that serves as the unfiltered original until
 * resetOriginBitmap recycles it. The filter position and the boundary flag are plain values the
 * view holds for its callers.
 */
package com.dorvedor.pintu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FilterImageView extends AppCompatImageView {

    private State state;
    private Context context;
    private Bitmap originBitmap;    //原始的图像内容

    private boolean onDrawReady;
    // 限制了放大和缩小的范围
    private float superMinScale;
    private float superMaxScale;
    private float[] m;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER;
    // 最小模式和最大模式的尺度因子
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;
    private static final float SUPER_MIN_MULTIPLIER = .75f;
    // 最大值
    private float maxScale;
    // 最小值
    private float minScale;
    private boolean imageRenderedAtLeastOnce;

    /**
     * Index of the applied filter, starting at 0; the view only stores it.
     */
    private int curFilterPosition = 0;
    /**
     * Boundary drawing stays off until setIsDrawBoundary(true) is called; the view only stores the
     * flag.
     */
    private boolean isDrawBoundary = false;
    private Paint boundaryPaint;

    private enum State {
        NONE,
        DRAG,
        ZOOM,
        FLING,
        ANIMATE_ZOOM
    }

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsDrawBoundary(boolean isDrawBoundary) {
        this.isDrawBoundary = isDrawBoundary;
    }

    public void setCurFilterPosition(int curFilterPosition) {
        this.curFilterPosition = curFilterPosition;
    }

    public int getCurFilterPosition() {
        return curFilterPosition;
    }

    /**
     * 获得当前图像
     *
     * @return bitmap
     */
    public Bitmap getDrawingCacheBitmap() {
        // createBitmap takes the bitmap from the cache before destroyDrawingCache releases that
        // cache.
        buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        destroyDrawingCache();
        return bitmap;
    }


    /**
     * 将当前图片绘制到新的位图中，作为原始图像
     *
     * @return the origin bitmap
     */
    public Bitmap getOriginBitmap() {
        // Built on the first call only; later calls return the cached bitmap until
        // resetOriginBitmap clears it.
        if (originBitmap == null) {
            Drawable drawable = getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    originBitmap = Bitmap.createBitmap(bitmap);
                }
            }

            // The drawable is drawn at its intrinsic size into a new ARGB_8888 bitmap; a width or
            // height of 0 or less, as with a color drawable that has no size, falls back to a 1x1
            // bitmap.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                originBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                originBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(originBitmap);
            // Bounds match the canvas, so the whole drawable fills the bitmap; for example, a
            // 400x300 drawable fills a 400x300 bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return originBitmap;
    }

    /**
     * 释放原始图象的内存
     */
    public void resetOriginBitmap() {
        // After this call, the next getOriginBitmap renders whatever drawable is showing at that
        // time. Any caller still holding the earlier returned bitmap now holds a recycled object.
        if (originBitmap != null && !originBitmap.isRecycled()) {
            originBitmap.recycle();
            originBitmap = null;
        }
    }
}
