/*
 * A circular image tile with the same tap, long-press and drag-swap behavior as a collage cell,
 * built around a CircleImageView. A tap broadcasts UnselectAllEvent, flips this view's selection
 * and posts a sticky FilterEvent with the circle view and its cached original bitmap. A long press
 * drags the circle view; the drop target swaps bitmaps with the source, and when the drag ends
 * each swapped view forgets its cached original. Optional XML attributes set the circle's border
 * width and color.
 */
package com.dorvedor.pintu.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class CircleFilterImageView extends FrameLayout implements View.OnDragListener {

    /**
     * Inner circle view: the click and long-press target, the drag listener's view and the drag's
     * local state.
     */
    public CircleImageView mCircleImageView;
    private Context mContext;
    /**
     * Image captured on the first click as the filter source; null before that and after a swap.
     */
    private Bitmap firstBitmap;
    /**
     * Set when the drop of the current drag lands on this view; DRAG_ENDED clears it.
     */
    private boolean droppedHere;

    public CircleFilterImageView(@NonNull Context context) {
        this(context, null);
    }

    public CircleFilterImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFilterImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init runs first because the attribute code below configures mCircleImageView, which init
        // creates.
        init(context);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleFilterImageView);
        float dimension = array.getDimension(R.styleable.CircleFilterImageView_circle_border_width, 0);
        // A border width of 0, which is also the value when the attribute is absent, leaves the
        // border settings untouched and skips the color lookup.
        if (dimension != 0) {
            mCircleImageView.setBorderWidth((int) dimension);
            int grey = getResources().getColor(R.color.default_circle_indicator_stroke_color);
            // When no border color attribute is given, the default circle indicator stroke color
            // is used.
            int color = array.getColor(R.styleable.CircleFilterImageView_circle_border_color, grey);
            // 设置图片外部圆圈颜色
            mCircleImageView.setBorderColor(color);
        }
        // A TypedArray is a shared resource and must be recycled once its values have been read.
        array.recycle();
    }

    void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.circle_filter_image_view, this);
        mCircleImageView = (CircleImageView) view.findViewById(R.id.civ_content);
        //拖动时替换图片
        mCircleImageView.setOnDragListener(this);

        //单击切换选中状态，并把图片发送给滤镜界面
        mCircleImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other views are told to unselect before this one flips its own selected
                // state.
                EventBus.getDefault().post(new UnselectAllEvent());
                setSelected(!isSelected());
                // Caches the first image as the original, so later filtered images are not used as
                // the source, until a drop swaps this view's image.
                if (firstBitmap == null) {
                    firstBitmap = getImage();
                }
                //发送选中的CircleImageView对象
                EventBus.getDefault().postSticky(new FilterEvent(mCircleImageView, firstBitmap));
            }
        });

        //用于拖动替换图片
        mCircleImageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text/plain MIME type matches the ACTION_DRAG_STARTED check, so the other
                // tiles accept this drag.
                ClipData.Item item = new ClipData.Item("drag_item_two");
                ClipData dragData = new ClipData("drag_data_template_two", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                ImageView imageView = (ImageView) v;
                // The dragged view is the local state, which the drop handler reads and DRAG_ENDED
                // compares against.
                imageView.startDrag(dragData, new DragShadowBuilder(imageView), imageView, 0);
                imageView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return true;
            }
        });
    }

    // 获取当前显示的图片
    public Bitmap getImage(){
        // Expects a BitmapDrawable; any other drawable type makes the cast throw.
        BitmapDrawable drawable = (BitmapDrawable) mCircleImageView.getDrawable();
        return drawable.getBitmap();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean flag = false;
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Returning true keeps this view receiving the rest of the drag; false leaves it
                // out.
                if(event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
                    flag = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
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
                // Both bitmaps are read before either view is set, so source A gets B's old image
                // and target B gets A's.
                Bitmap draggedBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                BitmapDrawable drawable = (BitmapDrawable) mCircleImageView.getDrawable();
                Bitmap targetBitmap = drawable.getBitmap();
                imageView.setImageBitmap(targetBitmap);
                ImageView endView=(ImageView) v;
                endView.setImageBitmap(draggedBitmap);
                droppedHere = true;
                flag = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                setSelected(false);
                // A drop swaps the images of the view the drag started from and of the view it
                // landed on, unless that is one view; a swapped view's cached original is stale.
                if (event.getResult() && (event.getLocalState() == mCircleImageView) != droppedHere) {
                    firstBitmap = null;
                }
                // Reset so the next drag starts with no drop recorded.
                droppedHere = false;
                flag = true;
                break;
            default:
        }
        return flag;
    }
}
