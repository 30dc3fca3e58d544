/*
 * Builds one ImageView page for each drawable id in contents, in instantiateItem, and removes it
 * again in destroyItem. The page view doubles as the key object ViewPager keeps, which is why
 * isViewFromObject compares by identity. A tap opens PreviewActivity with the drawable id in the
 * "image_id" extra.
 */
package com.dorvedor.pintu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.pintu.PreviewActivity;

/**
 * Home banner pages, one image per drawable id; a tap opens that banner in the preview screen.
 */
public class MainPagerAdapter extends PagerAdapter {
    private Context mContext;
    private int[] mContents;

    public MainPagerAdapter(Context context, int[] contents) {
        mContext = context;
        mContents = contents;
    }

    @Override
    public int getCount() {
        return mContents.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the view that instantiateItem returned, so identity is the right match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener can pass this drawable id on.
        final int imageId = mContents[position];
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the resource id and crops it to fill the page.
        Glide.with(mContext).load(imageId).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, PreviewActivity.class).putExtra("image_id", imageId));
            }
        });
        // The page must be added to the container before it is returned, or it never shows.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView made in instantiateItem.
        container.removeView((View) object);
    }
}
