/*
 * A collage cell that shows a zoomable, rotatable photo framed by four border images. A tap
 * broadcasts UnselectAllEvent, flips this cell's selection and posts a sticky FilterEvent that
 * carries the photo view and its cached unfiltered bitmap. A long press starts a drag whose local
 * state is the photo view. The cell where the drag drops swaps bitmaps with the source cell, and
 * when the drag ends each cell that was swapped forgets its cached original. All instances share a
 * static view list and write a drag-disable flag on DragFrameLayout.
 */
package com.dorvedor.pintu.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.event.FilterEvent;
import com.dorvedor.pintu.event.UnselectAllEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @description: 自定义拼图块
 */
public class AutoPhotoView extends FrameLayout implements View.OnDragListener {

    public Context mContext;

    /**
     * Inner photo view: it receives drag events, serves as the drag's local state, and is what
     * getImage reads.
     */
    public PhotoView mPhotoView;
    public ImageView leftBorder;
    public ImageView rightBorder;
    public ImageView topBorder;
    public ImageView bottomBorder;
    /**
     * Adds pinch zoom, rotation, tap and long-press handling on top of mPhotoView.
     */
    public PhotoViewAttacher attacher;
    /**
     * Bitmap captured on the first tap and used as the filter source; null before that and after a
     * swap.
     */
    public Bitmap firstBitmap;
    /**
     * Set when the drop of the current drag lands on this view; DRAG_ENDED clears it.
     */
    private boolean droppedHere;

    /**
     * Shared by all cells; init appends each new instance, whichever constructor created it.
     */
    public static List<AutoPhotoView> mSelectedView = new ArrayList<>();

    private static final String TAG = "AutoPhotoView";

    public AutoPhotoView(Context context) {
        this(context, null);
    }

    public AutoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the cell layout into this frame, then wires tap and long press on the attacher and
     * drag events on the photo view.
     */
    void init(Context context) {
        mSelectedView.add(this);
        mContext = context;

        setClickable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.my_photo_view, this);
        leftBorder = (ImageView) view.findViewById(R.id.iv_left);
        topBorder = (ImageView) view.findViewById(R.id.iv_top);
        rightBorder = (ImageView) view.findViewById(R.id.iv_right);
        bottomBorder = (ImageView) view.findViewById(R.id.iv_bottom);
        mPhotoView = (PhotoView) view.findViewById(R.id.iv_content);
        // The listener sits on the inner photo view, so onDrag's v is mPhotoView, which is why the
        // drop can cast v to ImageView.
        mPhotoView.setOnDragListener(this);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_XY);
        attacher = new PhotoViewAttacher(mPhotoView);
        // 允许对图片进行旋转变换
        attacher.setRotatable(true);
        // 设置充满控件
        attacher.setScaleType(ImageView.ScaleType.FIT_XY);

        //单击切换选中状态，并把图片发送给滤镜界面
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The other cells are told to unselect before this one flips its own selected
                // state.
                EventBus.getDefault().post(new UnselectAllEvent());
                setSelected(!isSelected());
                //禁止拖动
                DragFrameLayout.isDisableDrag = true;
                // The first bitmap is captured once and kept as the unfiltered original for later
                // filtering, until a drop swaps this cell's photo.
                if (firstBitmap == null) {
                    firstBitmap = getImage();
                }
                //发送选中的ImageView对象
                EventBus.getDefault().postSticky(new FilterEvent(mPhotoView, firstBitmap));
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });

        //用于拖动替换图片
        attacher.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text/plain MIME type matches the check in ACTION_DRAG_STARTED, which is what
                // lets every cell accept this drag.
                ClipData.Item item = new ClipData.Item("drag_item_two");
                ClipData dragData = new ClipData("drag_data_template_two", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                ImageView imageView = (ImageView) v;
                // The dragged ImageView itself is the local state: the drop handler reads its
                // bitmap, and DRAG_ENDED compares it with each cell's photo view.
                imageView.startDrag(dragData, new DragShadowBuilder(imageView), imageView, 0);
                imageView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    // 获取当前显示的图片
    public Bitmap getImage(){
        // Expects a BitmapDrawable; with any other drawable type the cast throws.
        BitmapDrawable drawable = (BitmapDrawable) mPhotoView.getDrawable();
        return drawable.getBitmap();
    }

    // 隐藏边框
    public void hideBorder() {
        // Clears the selected flag on all four border images together; showBorder sets it on all
        // four.
        leftBorder.setSelected(false);
        topBorder.setSelected(false);
        rightBorder.setSelected(false);
        bottomBorder.setSelected(false);
    }

    public void showBorder() {
        leftBorder.setSelected(true);
        topBorder.setSelected(true);
        rightBorder.setSelected(true);
        bottomBorder.setSelected(true);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean flag = false;
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true here keeps this view receiving the rest of the drag's events;
                // returning false leaves it out of the drag.
                if(event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                    flag = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Entering marks the cell as a drop target; exiting, or the end of the drag,
                // clears that mark.
                setSelected(true);
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                setSelected(false);
                flag = true;
                break;
            case DragEvent.ACTION_DROP:
                //交换拖动源与目标控件的图片
                ImageView imageView = (ImageView) event.getLocalState();
                // Both bitmaps are read before either view changes, so neither is lost: with
                // source cell A and target B, A ends up with B's old bitmap and B with A's.
                Bitmap draggedBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                BitmapDrawable drawable = (BitmapDrawable) mPhotoView.getDrawable();
                Bitmap targetBitmap = drawable.getBitmap();
                imageView.setImageBitmap(targetBitmap);
                ImageView endView=(ImageView) v;
                endView.setImageBitmap(draggedBitmap);
                droppedHere = true;
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                setSelected(false);
                // A drop swaps the photos of the cell the drag started from and of the cell it
                // landed on, unless that is one cell; a swapped cell's cached original is stale.
                if (event.getResult() && (event.getLocalState() == mPhotoView) != droppedHere) {
                    firstBitmap = null;
                }
                // Reset here so the next drag starts with no drop recorded.
                droppedHere = false;
                flag = true;
                break;
            default:
        }
        return flag;
    }
}
