/*
 * Tests TemplateActivity: its category tabs, the grid of templates for the selected tab, the tab
 * bar fading while the grid is dragged, and what a tap on a template posts and starts.
 * TemplateConfig.templateMap is static, and the activity fills it when it runs. It is cleared
 * before each test so that each test starts like a first launch. The second test checks that a
 * later launch reuses the filled map without adding entries twice.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dorvedor.pintu.constants.TemplateConfig;
import com.dorvedor.pintu.event.TemplateEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @Before
    public void firstStart() {
        // The static map would otherwise keep entries from earlier tests in the same JVM.
        TemplateConfig.templateMap.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Sends one touch at x 50 with the given action and y, taking both down time and event time
     * from the Robolectric clock.
     */
    static void drag(RecyclerView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void gridOfTheFirstCategoryTabsAndTapOpenThePicker() throws Exception {
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        TabLayout tabs = activity.findViewById(R.id.bottom_tab_layout);
        // The grid fills asynchronously; PickTest.idleUntil runs the looper until the condition
        // holds.
        PickTest.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(TemplateConfig.CATEGORY_NAME_ARRAY.length, tabs.getTabCount());
        assertEquals(TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[0]).size(), grid.getAdapter().getItemCount());
        final ImageView preview = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_template_preview);
        PickTest.idleUntil(() -> preview.getDrawable() != null);

        // Switching tabs swaps the grid's items for that category's list without running the
        // looper.
        tabs.getTabAt(1).select();
        assertEquals(TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[1]).size(), grid.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();

        // the tab bar fades out while the grid is dragged and comes back when it rests
        drag(grid, MotionEvent.ACTION_DOWN, 200);
        // A 100-pixel move up drags the grid; after 300 ms the tab bar's alpha has reached 0.
        drag(grid, MotionEvent.ACTION_MOVE, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, tabs.getAlpha(), 0.01f);
        drag(grid, MotionEvent.ACTION_UP, 100);
        // Two seconds after the finger lifts, the bar is fully visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, tabs.getAlpha(), 0.01f);

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_template_preview).performClick();
        // The tapped template is posted as a sticky event for the picker, equal to entry 1 of the
        // first category.
        TemplateEvent event = EventBus.getDefault().getStickyEvent(TemplateEvent.class);
        assertEquals(TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[0]).get(1), event);
        assertEquals(PickActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterStartShowsTheFilledTemplatesAtOnceWithoutRepeats() throws Exception {
        final RecyclerView first = Robolectric.buildActivity(TemplateActivity.class).setup().get().findViewById(R.id.recycler_view);
        PickTest.idleUntil(() -> first.getAdapter() != null);
        // This second activity is built after the first has filled the map. Its grid has items
        // without running the looper, and the map has exactly one entry per category.
        RecyclerView again = Robolectric.buildActivity(TemplateActivity.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(TemplateConfig.CATEGORY_NAME_ARRAY.length, TemplateConfig.templateMap.size());
        assertEquals(TemplateConfig.templateMap.get(TemplateConfig.CATEGORY_NAME_ARRAY[0]).size(), again.getAdapter().getItemCount());
    }
}
