/*
 * Home screen that binds the layout, paints the root background asynchronously through Glide, and
 * runs a three-page banner pager with a scale transformer and a dot indicator. Taps route to the
 * settings, VIP and template screens. The back key must be pressed twice within two seconds to
 * close the screen. The base class's banner ad goes into the container this class resolves.
 */
package com.dorvedor.pintu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvedor.pintu.adapter.MainPagerAdapter;
import com.dorvedor.pintu.widget.CirclePageIndicator;
import com.dorvedor.pintu.widget.ScaleTransformer;

public class MainActivity extends CZBaseActivity {

    ViewPager viewPager;
    CirclePageIndicator indicator;
    LinearLayout linearLayout;

    private MainPagerAdapter mPagerAdapter;

    /**
     * Drawable ids handed to the pager adapter, one page per entry.
     */
    int[] mContents = {R.drawable.main_banner_01, R.drawable.main_banner_02, R.drawable.main_banner_03};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        showBannerAd();
    }

    void init() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_root);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Loaded into a SimpleTarget instead of a view, so the decoded drawable becomes the root
        // layout's background rather than an ImageView's content.
        Glide.with(this).load(R.drawable.bg_main).fitCenter().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                linearLayout.setBackground(resource);
            }
        });

        mPagerAdapter = new MainPagerAdapter(this, mContents);
        viewPager.setAdapter(mPagerAdapter);
        // With three banners, a limit of 3 keeps every page alive, so swiping never rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false, new ScaleTransformer());
        indicator.setViewPager(viewPager);
    }

    /**
     * Handles the settings, VIP and start buttons by id; any other id does nothing.
     */
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.iv_vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.btn_start_make:
                startActivity(new Intent(this, TemplateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public ViewGroup getBannerView() {
        // Resolved lazily and cached in the inherited field, so repeated calls from the base class
        // do only one view lookup.
        if (mBannerContainer == null) {
            mBannerContainer = (LinearLayout) findViewById(R.id.banner);
        }
        return mBannerContainer;
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=10000 shows the toast and stores 10000. A second press at
            // 11500 differs by 1500, which is not over 2000, so the activity finishes. A press at
            // 12500 instead shows the hint again and restarts the window.
            if (currentTime - lastTime > 2000) {
                showToast("再按一次退出程序", Toast.LENGTH_SHORT);
                lastTime = currentTime;
            } else {
                finish();
            }
        } else {
            // Only non-back keys reach the default handling; the back key is always reported as
            // handled.
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}
