/*
 * Draws a row of dots that mirrors a ViewPager. setViewPager registers the indicator as the
 * pager's page change listener and copies the current item; onPageSelected then updates
 * mCurrentPage and redraws. Every scroll and state callback is also passed on to the one optional
 * listener set through setOnPageChangeListener. setViewPager must run before setCurrentItem, which
 * uses the pager directly.
 */
package com.dorvedor.pintu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dorvedor.pintu.R;

/**
 * One dot per page of the bound ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels: at density 2 it is 8 px, which makes the stroke 8 / 3 ≈
        // 2.67 px.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(mRadius / 3);
        mPaintStroke.setColor(ContextCompat.getColor(context, R.color.default_circle_indicator_stroke_color));
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Dot centres are four radii apart, which leaves a gap of two radii between dots.
        float step = mRadius * 4;
        // Centre of the first dot, chosen so the row is centred. Width 200, radius 8 (step 32) and
        // 3 pages give (200 − 64) / 2 = 68, so the centres fall at 68, 100 and 132. With 0 pages
        // the loop draws nothing.
        float left = (getWidth() - step * (count - 1)) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Unhooks the previous pager so it stops driving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Matches the pager's current page at once instead of waiting for the next selection.
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a bound pager. Any onPageSelected the pager fires sets the same value again.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds one listener only; a second call replaces the first.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
