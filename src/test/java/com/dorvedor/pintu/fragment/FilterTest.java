/*
 * Tests FilterFragment inside EditActivity on a three-cell template that uses one photo in every
 * cell. openFilterTab posts the template as a sticky event, builds the editor, selects tab 1,
 * waits, and returns the fragment tagged "1". The main test taps a cell to make it the filter
 * target, applies a filter from the list, and checks that the cell gets a new bitmap of the same
 * width. It then opens a second editor over the first to reach the path where a filter is sent
 * before any cell is tapped. The second test calls applyFilter with no cell chosen and expects the
 * photo to stay the same.
 */
package com.dorvedor.pintu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvedor.pintu.EditActivity;
import com.dorvedor.pintu.R;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.CircleFilterImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by openFilterTab and replaced each time it is called.
     */
    private ActivityController<EditActivity> controller;

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Filtering and image loading finish off the main thread, so this waits about one second in 20
     * steps of 50 ms and runs the main looper after each step.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes a blank 30x20 PNG into the test's temporary folder once and returns the same path on
     * later calls.
     */
    private String photo() throws Exception {
        File file = new File(folder.getRoot(), "p.png");
        if (file.exists()) {
            return file.getPath();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private FilterFragment openFilterTab() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        // The same path fills all three slots, and the preview drawable id is 0.
        paths.add(paths.get(0));
        paths.add(paths.get(0));
        EventBus.getDefault().postSticky(new TemplateBean(R.layout.template_03, 0, paths));
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        TabLayout tabs = (TabLayout) controller.get().findViewById(R.id.bottom_navigation_bar);
        tabs.getTabAt(1).select();
        idle();
        return (FilterFragment) controller.get().getSupportFragmentManager().findFragmentByTag("1");
    }

    @Test
    public void filterTabRendersPreviewsAndFiltersTheTappedCellWhichTheSamePhotoCanShowAgain() throws Exception {
        FilterFragment filters = openFilterTab();
        RecyclerView list = (RecyclerView) filters.getView().findViewById(R.id.filter_horizontal_recycler_view);
        // The filter list has 18 entries.
        assertEquals(18, list.getAdapter().getItemCount());
        // the previews rendered from the model image replaced the plain model image
        assertNotSame(filters.listFilterItems.get(0).getBitmap(), filters.listFilterItems.get(1).getBitmap());

        CircleFilterImageView cell = find((ViewGroup) controller.get().findViewById(R.id.fl_container), CircleFilterImageView.class);
        Bitmap photo = ((BitmapDrawable) cell.mCircleImageView.getDrawable()).getBitmap();
        // Tapping the cell's image makes it the target; child 2 of the list then applies its
        // filter to that cell.
        cell.mCircleImageView.performClick();
        list.getChildAt(2).performClick();
        idle();
        Bitmap filtered = ((BitmapDrawable) cell.mCircleImageView.getDrawable()).getBitmap();
        assertNotSame(photo, filtered);
        // The filtered bitmap keeps the photo's width.
        assertEquals(photo.getWidth(), filtered.getWidth());

        // 上一步 and the same photo again: the closed editor is destroyed only once the new one
        // shows, whose cell Glide gives the same bitmap
        ActivityController<EditActivity> closed = controller.pause();
        // closed keeps the paused first controller, because openFilterTab reassigns controller to
        // the new editor.
        filters = openFilterTab();
        closed.stop().destroy();
        View screen = controller.get().getWindow().getDecorView();
        // Draws the new window once into an offscreen bitmap, which runs the views' drawing code.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // before any cell tap the filter goes to the closed editor's sticky FilterEvent
        list = (RecyclerView) filters.getView().findViewById(R.id.filter_horizontal_recycler_view);
        // This part passes if the filter completes without throwing; nothing is asserted about its
        // result.
        list.getChildAt(2).performClick();
        idle();
    }

    @Test
    public void aFilterBeforeAnyCellTapDoesNothing() throws Exception {
        FilterFragment filters = openFilterTab();
        AutoPhotoView cell = find((ViewGroup) controller.get().findViewById(R.id.fl_container), AutoPhotoView.class);
        Bitmap photo = ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap();
        // No cell has been tapped, so there is no target, and the cell must keep the very same
        // bitmap instance.
        filters.applyFilter(new GPUImageSepiaFilter());
        idle();
        assertSame(photo, ((BitmapDrawable) cell.mPhotoView.getDrawable()).getBitmap());
    }

    /**
     * Depth-first search for the first view of the given type, or null; a subtree that matches is
     * searched twice, once to test it and once to return the result.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }
}
