/*
 * Stand-in for the sticker library com.xiaopo.flying.sticker, which no registry serves: written
 * for this app from its callers. A FrameLayout whose stickers, and the selected sticker's border
 * and icons, are drawn over its children. A touch that starts on an icon of the selected sticker
 * goes to that icon's event, one that starts on a sticker selects and drags it (a tap is reported
 * to the listener), and any other touch clears the selection and goes on to the children.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /**
     * Positions for addSticker: the centre of the view, or the centre of its top half.
     */
    public static final int CENTER = 1;
    public static final int TOP = 2;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked;
    private boolean constrained;
    private int mode = MODE_NONE;
    private boolean moved;
    private float downX;
    private float downY;

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.parseColor("#FA4A70"));
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
        return this;
    }

    /**
     * While locked no sticker is selected, no icons are drawn and every touch goes to the children.
     */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /**
     * While constrained, a dragged sticker's centre stays inside the view.
     */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Adds the sticker, shrunk to at most half of the view's shorter side, at the position (CENTER
     * or TOP), and selects it.
     */
    public StickerView addSticker(Sticker sticker, int position) {
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight())));
        float width = sticker.getWidth() * scale;
        float height = sticker.getHeight() * scale;
        float x = (getWidth() - width) / 2;
        float y = position == TOP ? (getHeight() / 2f - height) / 2 : (getHeight() - height) / 2;
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate(x, y);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /**
     * Puts the sticker in place of the selected one. With needStayState it takes over the old
     * sticker's flip, scale and rotation, centred where the old one was; else it is centred.
     */
    public boolean replace(Sticker sticker, boolean needStayState) {
        if (currentSticker == null) {
            return false;
        }
        int index = stickers.indexOf(currentSticker);
        if (needStayState) {
            float[] oldCenter = currentSticker.getMappedCenter();
            sticker.setMatrix(currentSticker.getMatrix());
            sticker.setFlippedHorizontally(currentSticker.isFlippedHorizontally());
            float[] newCenter = sticker.getMappedCenter();
            sticker.getMatrix().postTranslate(oldCenter[0] - newCenter[0], oldCenter[1] - newCenter[1]);
        } else {
            sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                    (getHeight() - sticker.getHeight()) / 2f);
        }
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.setFlippedHorizontally(!currentSticker.isFlippedHorizontally());
            invalidate();
        }
    }

    /**
     * Scales and turns the selected sticker around its centre by as much as the touch has moved
     * away from, and around, that centre since it went down.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        currentSticker.setMatrix(downMatrix);
        float[] center = currentSticker.getMappedCenter();
        double downDistance = Math.hypot(downX - center[0], downY - center[1]);
        if (downDistance > 0) {
            float scale = (float) (Math.hypot(event.getX() - center[0], event.getY() - center[1]) / downDistance);
            double degrees = Math.toDegrees(Math.atan2(event.getY() - center[1], event.getX() - center[0])
                    - Math.atan2(downY - center[1], downX - center[0]));
            currentSticker.getMatrix().postScale(scale, scale, center[0], center[1]);
            currentSticker.getMatrix().postRotate((float) degrees, center[0], center[1]);
        }
        invalidate();
    }

    /**
     * Writes the view as drawn, children and stickers, to the file as a JPEG image.
     */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e("StickerView", "save failed: " + file, e);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float[] corners = {0, 0, currentSticker.getWidth(), 0,
                    currentSticker.getWidth(), currentSticker.getHeight(), 0, currentSticker.getHeight()};
            currentSticker.getMatrix().mapPoints(corners);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, currentSticker);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        mode = MODE_NONE;
        if (locked) {
            return false;
        }
        downX = event.getX();
        downY = event.getY();
        moved = false;
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = MODE_ICON;
        } else {
            currentSticker = findSticker(downX, downY);
            mode = currentSticker != null ? MODE_DRAG : MODE_NONE;
        }
        if (currentSticker != null) {
            downMatrix.set(currentSticker.getMatrix());
        }
        invalidate();
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_NONE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == MODE_ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (mode == MODE_ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (mode == MODE_DRAG && moved) {
                    drag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (mode == MODE_DRAG && !moved && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerClicked(currentSticker);
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(MotionEvent event) {
        currentSticker.setMatrix(downMatrix);
        currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
        if (constrained) {
            float[] center = currentSticker.getMappedCenter();
            currentSticker.getMatrix().postTranslate(
                    Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                    Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
        }
        invalidate();
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker != null) {
            for (BitmapStickerIcon icon : icons) {
                if (icon.contains(currentSticker, x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(@NonNull Sticker sticker);
    }
}
