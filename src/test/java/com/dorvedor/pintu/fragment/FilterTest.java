package com.dorvedor.pintu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.EditActivity;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.event.FilterEvent;
import com.dorvedor.pintu.widget.AutoPhotoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<EditActivity> controller;

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String photo() throws Exception {
        File file = folder.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private FilterFragment openFilterTab() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        paths.add(paths.get(0));
        EventBus.getDefault().postSticky(new TemplateBean(R.layout.template_02, 0, paths));
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.bottom_navigation_bar);
        tabs.getTabAt(1).select();
        idle();
        return (FilterFragment) controller.get().getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void filterTabRendersPreviewsAndFiltersTheTappedCell() throws Exception {
        FilterFragment filters = openFilterTab();
        RecyclerView list = (RecyclerView) filters.getView().findViewById(R.id.filter_horizontal_recycler_view);
        assertEquals(18, list.getAdapter().getItemCount());
        // the previews rendered from the model image replaced the plain model image
        assertNotSame(filters.listFilterItems.get(0).getBitmap(), filters.listFilterItems.get(1).getBitmap());

        AutoPhotoView cell = find((ViewGroup) controller.get().findViewById(R.id.fl_container));
        Bitmap photo = ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap();
        long now = SystemClock.uptimeMillis();
        cell.mPhotoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cell.mPhotoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        list.getChildAt(2).performClick();
        idle();
        Bitmap filtered = ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap();
        assertNotSame(photo, filtered);
        assertEquals(photo.getWidth(), filtered.getWidth());

        controller.pause().stop().destroy();
        assertTrue(EventBus.getDefault().getStickyEvent(FilterEvent.class).getBitmap().isRecycled());
    }

    @Test
    public void aFilterBeforeAnyCellTapDoesNothing() throws Exception {
        FilterFragment filters = openFilterTab();
        AutoPhotoView cell = find((ViewGroup) controller.get().findViewById(R.id.fl_container));
        Bitmap photo = ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap();
        filters.appliFilter(new GPUImageSepiaFilter());
        idle();
        assertSame(photo, ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap());
    }

    private static AutoPhotoView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AutoPhotoView) {
                return (AutoPhotoView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
