/*
 * A photo cell that stacks a zoomable, rotatable photo under a separate model image and lets
 * photos be swapped between cells by long-press drag. Tapping the photo posts an unselect-all
 * event, toggles this cell's selection and posts a sticky filter event with the photo view and a
 * cached bitmap. The cell under a drop trades bitmaps with the drag's source view, and a cell
 * whose photo changed clears that cache when the drag ends.
 */
package com.dorvedor.pintu.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.event.FilterEvent;
import com.dorvedor.pintu.event.UnselectAllEvent;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ModelPhotoView extends FrameLayout implements View.OnDragListener {

    /**
     * Sent as the drag's single plain-text item; onDrag checks only the MIME type, never this
     * text.
     */
    public static final String DRAG_ITEM_TAG = "drag_item";
    private static final String TAG = "ModelPhotoView";
    public PhotoView mPhotoView;
    public ImageView mModelView;
    public PhotoViewAttacher attacher;
    /**
     * Captured from the photo on the first tap and reused by later taps; null until then and again
     * after a drop changes this cell's photo.
     */
    public Bitmap firstBitmap;
    /**
     * Set when the drop of the current drag lands on this view; DRAG_ENDED clears it.
     */
    private boolean droppedHere;

    public ModelPhotoView(@NonNull Context context) {
        this(context, null);
    }

    public ModelPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first, because the model drawable is applied to mModelView, which init
        // assigns.
        init(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModelPhotoView);
        try {
            //get  drawable可能抛出OutofMemory exception
            Drawable drawable = typedArray.getDrawable(R.styleable.ModelPhotoView_model_src);
            if (drawable != null) {
                mModelView.setImageDrawable(drawable);
            }
        } catch (OutOfMemoryError error) {
            Log.e(TAG, error.getMessage());
        }
        // Placed after the try, so the TypedArray is also released when loading the drawable ran
        // out of memory.
        typedArray.recycle();
    }

    void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.super_view, this);
        mPhotoView = (PhotoView) root.findViewById(R.id.photo_view);
        mModelView = (ImageView) root.findViewById(R.id.model_view);
        // The listener sits on the photo view, so onDrag's v is this cell's mPhotoView.
        mPhotoView.setOnDragListener(this);
        attacher = new PhotoViewAttacher(mPhotoView);
        attacher.setRotatable(true);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                EventBus.getDefault().post(new UnselectAllEvent());
                setSelected(!isSelected());
                //将第一次更改的图片作为滤镜处理的背景图，后期调整滤镜的图片均使用这张图
                // (until a drop swaps this cell's photo)
                if (firstBitmap == null) {
                    firstBitmap = getImage();
                }
                // Sticky, so a subscriber that registers later still gets the most recently tapped
                // cell and its bitmap.
                EventBus.getDefault().postSticky(new FilterEvent(mPhotoView, firstBitmap));
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
        //开启拖动功能，在松手时交换两个imageview的图片
        attacher.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipData.Item item = new ClipData.Item(DRAG_ITEM_TAG);
                ClipData dragData = new ClipData("drag_data", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                // The attacher wraps mPhotoView, so this cast expects that view; it is also the
                // drag's local state, which onDrag compares and swaps.
                ImageView image = (ImageView) v;
                /**
                 * 开始拖动
                 * @param data 拖动的数据，ClipData的对象
                 * @param shadowBuilder 对应着拖动框的对象DragShadowBuilder
                 * @param myLocalState 拖动区域的本地的数据对象
                 */
                image.startDrag(dragData, // data to be dragged
                        new View.DragShadowBuilder(v), // drag shadow
                        image, // local data about the drag and drop operation
                        0);
                image.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return true;
            }
        });
    }

    public void setImage(int resId) {
        if (mPhotoView != null) {
            mPhotoView.setImageResource(resId);
        }
    }

    public void setModelImage(int resId) {
        if (mModelView != null) {
            mModelView.setImageResource(resId);
        }
    }

    /**
     * Throws ClassCastException if the photo holds a non-bitmap drawable and NullPointerException
     * if it holds none.
     */
    public Bitmap getImage() {
        BitmapDrawable drawable = (BitmapDrawable) mPhotoView.getDrawable();
        return drawable.getBitmap();
    }

    public Bitmap getModelImage() {
        BitmapDrawable modelDrawable = (BitmapDrawable) mModelView.getDrawable();
        return modelDrawable.getBitmap();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return true;
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Highlights the cell while a drag hovers; EXITED and ENDED clear it.
                setSelected(true);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                setSelected(false);
                // A drop swaps the photos of the cell the drag started from and of the cell it
                // landed on, unless that is one cell; a swapped cell's cached original is stale.
                if (event.getResult() && (event.getLocalState() == mPhotoView) != droppedHere) {
                    firstBitmap = null;
                }
                droppedHere = false;
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                setSelected(false);
                return true;
            case DragEvent.ACTION_DROP:
                ImageView dragged = (ImageView) event.getLocalState();

                BitmapDrawable draggedDrawable = (BitmapDrawable) dragged.getDrawable();
                Bitmap draggedBitmap = draggedDrawable.getBitmap();
                // draggedBitmap was read beforehand, so the two photos trade places; a drop on the
                // source sets its own bitmap twice.
                dragged.setImageBitmap(getImage());

                ImageView target = (ImageView) v;
                target.setImageBitmap(draggedBitmap);
                droppedHere = true;
                return true;
        }
        // Reached only when a started drag lacks a plain-text description; returning false
        // declines it, so this view gets no further events for that drag.
        return false;
    }
}
