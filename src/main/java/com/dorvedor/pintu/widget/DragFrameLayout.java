package com.dorvedor.pintu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children the user drags with a finger while isDisableDrag is false. A touch
 * that moves past the touch slop over a child is taken from that child and moves it instead.
 */
public class DragFrameLayout extends FrameLayout {
    public static boolean isDisableDrag = false;

    private final int mTouchSlop;
    private final Rect mHitRect = new Rect();
    private View mDragView;
    private boolean mDragging;
    private float mLastX, mLastY;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDisableDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragView = findChildUnder(ev.getX(), ev.getY());
                mDragging = false;
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragView != null && Math.hypot(ev.getX() - mLastX, ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /**
     * Moves the child by the finger's way since the last event; the first move counts from where
     * the finger went down, so the child follows it with the slop included.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDisableDrag || mDragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragView.setTranslationX(mDragView.getTranslationX() + ev.getX() - mLastX);
                mDragView.setTranslationY(mDragView.getTranslationY() + ev.getY() - mLastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragView = null;
                mDragging = false;
                break;
            default:
                break;
        }
        mLastX = ev.getX();
        mLastY = ev.getY();
        return true;
    }

    /**
     * The topmost child under the point, where it is drawn now.
     */
    private View findChildUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(mHitRect);
            if (child.getVisibility() == VISIBLE && mHitRect.contains((int) x, (int) y)) {
                return child;
            }
        }
        return null;
    }
}
