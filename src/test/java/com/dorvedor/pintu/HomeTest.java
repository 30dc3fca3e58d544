/*
 * Robolectric tests for the splash, home and preview screens and for the ad manager, run where the
 * ad SDK delivers no ad. Navigation is checked by reading the intents the activities start,
 * through started, rather than by launching the next screen. idle lets callbacks that other
 * threads or the SDK post to the main looper run before a check, and several tests also drive
 * views by direct clicks, key events and touch events. assertBarsOnScreen and tapPhoto serve the
 * preview test, checking where its two bars sit after each tap.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysano.adadapter.AdBean;
import com.cysano.adadapter.AdListener;
import com.cysano.common.base.BaseActivity;
import com.cysano.tencentad.TencentAdManager;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Ten rounds of idle and a 50 ms sleep, about half a second, interleaved so work posted from
     * other threads during a sleep is run by the next idle.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the tests calling idle need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Robolectric removes the intent it returns, so repeated calls each see the next launch,
        // and null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashHandsOverToHomeWhenTheSdkHasNoAd() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // With no ad from the SDK, the splash must start MainActivity and finish itself once the
        // posted callbacks have run.
        idle();
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDismissedOpensHome() {
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // The dismiss callback is called directly, so the hand-over is tested without waiting for
        // the SDK.
        splash.onDismiss(8);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsBannersIndicatorBackgroundAndButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(main.findViewById(R.id.ll_root).getBackground());
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // the banner ad is in its container, waiting for the SDK (which has none)
        LinearLayout banner = (LinearLayout) main.findViewById(R.id.banner);
        // The BannerView must already be the container's first child even though no ad arrives.
        assertTrue(banner.getChildAt(0) instanceof BannerView);

        // Each click is followed by started, which takes that click's intent off the queue before
        // the next click.
        main.findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(), started(main));
        main.findViewById(R.id.btn_start_make).performClick();
        assertEquals(TemplateActivity.class.getName(), started(main));

        // a tap on the second banner page opens its preview
        pager.setCurrentItem(1);
        idle();
        // Child 1 of the pager is taken as the second page; its intent must carry main_banner_02
        // under image_id, which falls back to 0 if absent.
        pager.getChildAt(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(R.drawable.main_banner_02, preview.getIntExtra("image_id", 0));
    }

    @Test
    public void previewTapTogglesTheBarsAndLeadsToVip() {
        Intent intent = new Intent().putExtra("image_id", R.drawable.main_banner_02);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        idle();
        // Advancing the main looper clock by a second lets delayed tasks and animations from setup
        // finish before the bars are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(preview.mPhotoView.getDrawable());
        assertEquals(1f, preview.titleBar.getAlpha(), 0.01f);
        // A non-zero height proves layout ran; with zero heights the position checks in
        // assertBarsOnScreen would prove nothing.
        assertTrue(preview.titleBar.getHeight() > 0);
        assertBarsOnScreen(preview, true);
        tapPhoto(preview);
        assertEquals(0f, preview.titleBar.getAlpha(), 0.01f);
        assertEquals(0f, preview.container.getAlpha(), 0.01f);
        assertBarsOnScreen(preview, false);
        // a second tap brings both bars back onto the screen
        tapPhoto(preview);
        assertEquals(1f, preview.titleBar.getAlpha(), 0.01f);
        assertBarsOnScreen(preview, true);

        preview.findViewById(R.id.btn_go).performClick();
        assertEquals(VipActivity.class.getName(), started(preview));
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());

        // Without an image_id extra the activity leaves mPhotoView null.
        PreviewActivity empty = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertNull(empty.mPhotoView);
    }

    /**
     * Positions add translation to layout bounds: on screen, the title bar's top is 0 and the
     * bottom container's bottom equals the parent height; off screen, a 100 px title bar
     * translated by -100 ends at 0 and so is fully above the top.
     */
    private static void assertBarsOnScreen(PreviewActivity preview, boolean onScreen) {
        float titleTop = preview.titleBar.getTop() + preview.titleBar.getTranslationY();
        float bottomBottom = preview.container.getBottom() + preview.container.getTranslationY();
        int parentHeight = ((View) preview.container.getParent()).getHeight();
        if (onScreen) {
            assertEquals(0f, titleTop, 0.01f);
            assertEquals(parentHeight, bottomBottom, 0.01f);
        } else {
            assertTrue(titleTop + preview.titleBar.getHeight() <= 0);
            assertTrue(bottomBottom - preview.container.getHeight() >= parentHeight);
        }
    }

    private static void tapPhoto(PreviewActivity preview) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point form a tap with no movement; the one-second
        // idle then lets the show or hide animation run out.
        preview.mPhotoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        preview.mPhotoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void backTwiceExitsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // The first back press only shows this toast, whose view is a TextView, and the second
        // press finishes the activity.
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyAdKindAnswersNoAdThroughTheListener() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Integer> failed = new ArrayList<>();
        // An anonymous BaseActivity serves only as the listener, recording every ad type reported
        // as failed.
        AdListener listener = new BaseActivity() {
            @Override
            public void onLoadFailed(int adType) {
                failed.add(adType);
            }
        };
        TencentAdManager manager = new TencentAdManager();
        // a banner with no container to go in fails at once
        manager.showAd(new AdBean(main, 9, null, null, listener));
        assertEquals("[9]", failed.toString());
        failed.clear();
        // Given containers, all five types still fail, but only after the main looper is idled,
        // and in the order they were requested.
        for (int type : new int[]{2, 3, 4, 5, 9}) {
            manager.showAd(new AdBean(main, type, new LinearLayout(main), null, listener));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2, 3, 4, 5, 9]", failed.toString());
    }
}
