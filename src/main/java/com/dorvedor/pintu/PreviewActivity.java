/*
 * Full-screen preview of one drawable passed as the "image_id" extra, shown in a PhotoView. A tap
 * on the photo toggles the title bar and bottom container with 200 ms fade-and-slide animations.
 * Half a second after start the bars are shown. The bottom button leads to the VIP screen.
 */
package com.dorvedor.pintu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewActivity extends CZBaseActivity {

    PhotoView mPhotoView;

    FrameLayout titleBar;
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        init();
    }

    void init() {
        int previewImageId = getIntent().getIntExtra("image_id", 0);
        // 0 is the getIntExtra default for a missing extra; in that case nothing is bound, loaded
        // or animated.
        if (previewImageId == 0) {
            return;
        }
        mPhotoView = (PhotoView) findViewById(R.id.iv_preview);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        container = (LinearLayout) findViewById(R.id.fl_bottom_container);
        if (previewImageId != 0) {
            Glide.with(this).load(previewImageId).fitCenter().into(mPhotoView);
        }
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (hidden) {
                    show();
                } else {
                    hide();
                }
                // Records which animation ran last; it starts false, so the first tap hides the
                // bars.
                hidden = !hidden;
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });

        // Run 500 ms later so the views are laid out and getHeight returns real sizes for the
        // translation.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 500);
    }

    boolean hidden = false;

    void hide() {
        // Each bar fades out and moves by its own height: up for the title bar, down for the
        // container. A 120 px title bar ends 120 px above its place.
        titleBar.animate().alpha(0).translationY(-titleBar.getHeight()).setDuration(200).start();
        container.animate().alpha(0).translationY(container.getHeight()).setDuration(200).start();
    }

    void show() {
        titleBar.animate().alpha(1).translationY(titleBar.getHeight()).setDuration(200).start();
        container.animate().alpha(1).translationY(-container.getHeight()).setDuration(200).start();
    }

    public void onPreviewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_go:
                startActivity(new Intent(this,VipActivity.class));
                break;
            default:
                break;
        }
    }

}
