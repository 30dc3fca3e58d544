/*
 * Robolectric tests drive the editor activity with PNG photos written to a temporary folder. Each
 * photo has a distinct width, so a cell's bitmap width shows which photo it holds. The same suite
 * also checks PhotoViewAttacher, DragFrameLayout, the type fragments and FilterImageView on their
 * own. openEditor posts the template as a sticky EventBus event, builds the activity and waits for
 * the template list. Selection results come back as sticky FilterEvents. tearDown clears the
 * sticky events and the two static gesture flags so no test sees state left by another.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.alipaycommon.utils.VipUtils;
import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.constants.TemplateConfig;
import com.dorvedor.pintu.event.FilterEvent;
import com.dorvedor.pintu.fragment.StickerFragment;
import com.dorvedor.pintu.fragment.TypeBaseFragment;
import com.dorvedor.pintu.fragment.TypeFragment;
import com.dorvedor.pintu.fragment.TypeOneFragment;
import com.dorvedor.pintu.fragment.TypeThreeFragment;
import com.dorvedor.pintu.fragment.TypeTwoFragment;
import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.CircleFilterImageView;
import com.dorvedor.pintu.widget.DragFrameLayout;
import com.dorvedor.pintu.widget.FilterImageView;
import com.dorvedor.pintu.widget.ModelPhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only the activity opened by openEditor is kept for tearDown; hosts built by show are not.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Otherwise a TemplateBean or FilterEvent from this test would reach the next activity
        // when it subscribes.
        EventBus.getDefault().removeAllStickyEvents();
        // Static flags outlive the test, so a test that sets one would disable gestures in every
        // later test.
        PhotoViewAttacher.mAllowDisabled = false;
        DragFrameLayout.isDisableDrag = false;
    }

    @Test
    public void editorLoadsThePickedPhotosAndCellsSelectAndSwap() throws Exception {
        // template_03 holds two AutoPhotoView cells and one circle cell, and the three photos fill
        // them in order.
        EditActivity activity = openEditor(R.layout.template_03, photo(40, 30), photo(50, 30), photo(60, 30));
        final List<AutoPhotoView> cells = find(activity.findViewById(R.id.fl_container), AutoPhotoView.class);
        final CircleFilterImageView circle = find(activity.findViewById(R.id.fl_container), CircleFilterImageView.class).get(0);
        // Photos arrive after setup, so the test polls until all three widths show.
        idle(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return width(cells.get(0).mPhotoView) == 40 && width(cells.get(1).mPhotoView) == 50 && width(circle.mCircleImageView) == 60;
            }
        });
        assertEquals(40, width(cells.get(0).mPhotoView));
        assertEquals(50, width(cells.get(1).mPhotoView));
        assertEquals(60, width(circle.mCircleImageView));

        tap(cells.get(1).mPhotoView);
        // Selecting cell 0 after cell 1 must leave only cell 0 selected, its border included.
        tap(cells.get(0).mPhotoView);
        assertTrue(cells.get(0).isSelected());
        assertTrue(cells.get(0).leftBorder.isSelected());
        assertFalse(cells.get(1).isSelected());
        FilterEvent filter = EventBus.getDefault().getStickyEvent(FilterEvent.class);
        // The sticky event names the selected view and carries the bitmap it shows.
        assertSame(cells.get(0).mPhotoView, filter.getPhotoView());
        assertEquals(40, filter.getBitmap().getWidth());

        circle.mCircleImageView.performClick();
        PhotoView target = cells.get(1).mPhotoView;
        // Dropping cell 0 on cell 1 swaps their photos, 40 for 50.
        drop(cells.get(0).mPhotoView, target, cells.get(0).mPhotoView, target, circle.mCircleImageView);
        assertEquals(50, width(cells.get(0).mPhotoView));
        assertEquals(40, width(target));
        // The cell now holding 40 is dropped on the circle, which holds 60, so the two swap again.
        drop(target, circle.mCircleImageView, cells.get(0).mPhotoView, target, circle.mCircleImageView);
        assertEquals(60, width(target));
        assertEquals(40, width(circle.mCircleImageView));

        // cells tapped before the swaps hand on the photos that they show now
        tap(cells.get(0).mPhotoView);
        // Cell 0 now shows the 50-wide photo, and selecting it reports 50 rather than its first
        // photo.
        assertEquals(50, EventBus.getDefault().getStickyEvent(FilterEvent.class).getBitmap().getWidth());
        tap(target);
        assertEquals(60, EventBus.getDefault().getStickyEvent(FilterEvent.class).getBitmap().getWidth());
        circle.mCircleImageView.performClick();
        assertEquals(40, EventBus.getDefault().getStickyEvent(FilterEvent.class).getBitmap().getWidth());
        // a filtered cell dropped onto itself keeps its original
        cells.get(0).mPhotoView.setImageBitmap(Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
        drop(cells.get(0).mPhotoView, cells.get(0).mPhotoView, cells.get(0).mPhotoView, target, circle.mCircleImageView);
        tap(cells.get(0).mPhotoView);
        assertEquals(50, EventBus.getDefault().getStickyEvent(FilterEvent.class).getBitmap().getWidth());
    }

    @Test
    public void recreatedEditorKeepsItsLayoutAndEveryTab() throws Exception {
        EditActivity activity = openEditor(R.layout.template_02, photo(40, 30), photo(50, 30));
        ((TabLayout) activity.findViewById(R.id.bottom_navigation_bar)).getTabAt(2).select();
        // Lets the tab selection and its fragment transaction finish before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        activity = (EditActivity) controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = activity.getSupportFragmentManager();
        // The template fragment is tagged with its layout id as a string.
        assertNotNull(manager.findFragmentByTag(R.layout.template_02 + ""));
        // After recreation the first tab's fragment shows again, although tab 2 was selected
        // before.
        assertFalse(manager.findFragmentByTag("0").isHidden());
        ((TabLayout) activity.findViewById(R.id.bottom_navigation_bar)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.findFragmentByTag("0").isHidden());
        assertTrue(manager.findFragmentByTag("3") instanceof StickerFragment);
        assertFalse(manager.findFragmentByTag("3").isHidden());
        // Selecting tab 3 must not bring back a fragment for tab 2.
        assertNull(manager.findFragmentByTag("2"));
    }

    @Test
    public void emptyCellsOfATemplateWithFewerPhotosTakeATapAndADrop() throws Exception {
        // One photo for a template with three cells leaves cell 1 and the circle empty.
        EditActivity activity = openEditor(R.layout.template_03, photo(40, 30));
        final List<AutoPhotoView> cells = find(activity.findViewById(R.id.fl_container), AutoPhotoView.class);
        CircleFilterImageView circle = find(activity.findViewById(R.id.fl_container), CircleFilterImageView.class).get(0);
        idle(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return width(cells.get(0).mPhotoView) == 40;
            }
        });
        circle.mCircleImageView.performClick();
        assertTrue(circle.isSelected());
        FilterEvent filter = EventBus.getDefault().getStickyEvent(FilterEvent.class);
        assertSame(circle.mCircleImageView, filter.getPhotoView());
        // An empty cell's bitmap has the pixel 0xFFEEEEEE, and the same value is checked after the
        // drop below.
        assertEquals(0xFFEEEEEE, filter.getBitmap().getPixel(0, 0));

        // A filled cell dropped on an empty one moves its photo there and leaves the empty pixel
        // behind.
        cells.get(1).mPhotoView.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 5, 5, 0, 0, 0, cells.get(0).mPhotoView, null, null, null, null, false));
        assertEquals(40, width(cells.get(1).mPhotoView));
        assertEquals(0xFFEEEEEE, ((BitmapDrawable) cells.get(0).mPhotoView.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void photoPansZoomsAndRotatesUnlessGesturesAreDisabled() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 600);
        // The PhotoView constructor already made an attacher; this one replaces it, as the
        // assertSame below checks.
        PhotoViewAttacher attacher = new PhotoViewAttacher(view);
        attacher.setRotatable(true);
        final List<String> taps = new ArrayList<>();
        attacher.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                taps.add("long");
                return true;
            }
        });
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            public void onPhotoTap(View v, float x, float y) {
                taps.add(Math.round(x * 10) + "," + Math.round(y * 10));
            }

            public void onOutsidePhotoTap() {
                taps.add("outside");
            }
        });
        assertSame(attacher, view.getAttacher());
        // fit centre: the photo fills 400 x 400 from y = 100
        assertEquals(100f, values(view)[Matrix.MTRANS_Y], 0.01f);
        // (100, 400) maps to 0.25, 0.75 and is recorded as "3,8". (100, 50) lies above the photo,
        // which starts at y = 100.
        tap(view, 100, 400);
        tap(view, 100, 50);
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        // One second is longer than the long-press timeout, so the detector fires onLongPress
        // before the UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_UP, 100, 300);
        assertEquals(Arrays.asList("3,8", "outside", "long"), taps);

        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        // This first move only records the focus. The next one pans by (30, 20), so MTRANS_X goes
        // from 0 to 30.
        touch(view, MotionEvent.ACTION_MOVE, 110, 300);
        touch(view, MotionEvent.ACTION_MOVE, 140, 320);
        touch(view, MotionEvent.ACTION_UP, 140, 320);
        assertEquals(30f, values(view)[Matrix.MTRANS_X], 0.01f);

        pinch(view);
        float[] m = values(view);
        // Two fingers spreading from 200 to 400 apart double the supp zoom. The base fit of 4
        // times that must exceed 4.8.
        assertTrue(Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]) > 4 * 1.2);
        // The quarter turn shows up as a non-zero skew term.
        assertNotEquals(0f, m[Matrix.MSKEW_Y], 0.1f);

        PhotoViewAttacher.mAllowDisabled = true;
        float[] before = values(view);
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        touch(view, MotionEvent.ACTION_MOVE, 150, 300);
        touch(view, MotionEvent.ACTION_MOVE, 200, 350);
        touch(view, MotionEvent.ACTION_UP, 200, 350);
        pinch(view);
        // With gestures off, neither a pan nor a pinch may change any of the nine values.
        assertTrue(Arrays.equals(before, values(view)));
        tap(view, 5, 5);
        // The tap at (5, 5) is still reported, inside or outside the photo, making a fourth entry.
        assertEquals(4, taps.size());
    }

    @Test
    public void templateTabSwitchesLayoutAndRefusesOneNeedingMorePhotos() throws Exception {
        // Two photos are enough for the template at position 1 but fewer than the one at position
        // 2 needs.
        EditActivity activity = openEditor(R.layout.template_05, photo(40, 30), photo(50, 30));
        clickTemplate(activity, 2);
        assertEquals("图片数量少于模板所需数量", ShadowToast.getTextOfLatestToast());
        // A refused template leaves the current layout in place.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(R.layout.template_05 + ""));
        clickTemplate(activity, 1);
        TypeBaseFragment shown = (TypeBaseFragment) activity.getSupportFragmentManager().findFragmentByTag(R.layout.template_02 + "");
        assertEquals(2, find(shown.getView(), AutoPhotoView.class).size());
    }

    @Test
    public void vipTemplateAsksFirstThenOpensVipUnlessTheUserIsVip() throws Exception {
        EditActivity activity = openEditor(R.layout.template_05, photo(40, 30), photo(50, 30), photo(60, 30), photo(70, 30));
        clickTemplate(activity, 3);
        // The first click on a VIP template only shows a toast and starts nothing.
        assertEquals("VIP专享,再次点击跳转至VIP支付界面", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickTemplate(activity, 1);
        clickTemplate(activity, 3);
        // The VIP page opens, and the layout is not switched.
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(R.layout.template_04 + ""));

        activity.findViewById(R.id.layout_template_unlock).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the user is VIP, the same template loads.
        VipUtils.setUserVip(2);
        clickTemplate(activity, 1);
        clickTemplate(activity, 3);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(R.layout.template_04 + ""));
    }

    @Test
    public void typeFragmentsFillTheirKindOfTemplate() throws Exception {
        String path = photo(800, 600);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(path, path));
        TemplateBean byId = new TemplateBean(R.layout.template_05, 0, R.drawable.preview_template_02);
        // A bean made from a drawable id rather than paths must fill the cell with a 90-wide
        // bitmap.
        assertEquals(90, width(show(new TypeFragment(), byId, AutoPhotoView.class).mPhotoView));
        assertEquals(90, width(show(new TypeTwoFragment(), byId, AutoPhotoView.class).mPhotoView));
        // An 800 × 600 photo comes out 400 wide here and 300 high in TypeThreeFragment, half of
        // each side.
        assertEquals(400, width(show(new TypeOneFragment(), new TemplateBean(R.layout.template_01, 0, paths), ModelPhotoView.class).mPhotoView));
        assertEquals(300, ((BitmapDrawable) show(new TypeThreeFragment(), new TemplateBean(R.layout.template_05, 0, paths), AutoPhotoView.class)
                .mPhotoView.getDrawable()).getBitmap().getHeight());

        // a view made again (detached and attached) gets the photos anew
        TemplateBean two = new TemplateBean(R.layout.template_05, 0, paths);
        TypeBaseFragment base = TypeBaseFragment.newInstance(two);
        show(base, two, AutoPhotoView.class);
        // Detaching and attaching destroys the fragment's view and builds it again.
        base.getFragmentManager().beginTransaction().detach(base).commitNow();
        base.getFragmentManager().beginTransaction().attach(base).commitNow();
        final AutoPhotoView again = find(base.getView(), AutoPhotoView.class).get(0);
        idle(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The rebuilt cell must load the photo again at its full 800 width.
                return width(again.mPhotoView) == 800;
            }
        });
        assertEquals(800, width(again.mPhotoView));

        FilterImageView filterView = new FilterImageView(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        filterView.setImageBitmap(red);
        Bitmap origin = filterView.getOriginBitmap();
        assertEquals(30, origin.getWidth());
        assertEquals(Color.RED, origin.getPixel(10, 10));
        // Repeated calls return the same original bitmap instance.
        assertSame(origin, filterView.getOriginBitmap());
    }

    @Test
    public void dragFrameLayoutMovesACellUntilDragIsDisabled() throws Exception {
        AutoPhotoView cell = show(new TypeThreeFragment(), new TemplateBean(R.layout.template_05, 0, new ArrayList<>(Arrays.asList(photo(80, 80)))), AutoPhotoView.class);
        ViewGroup root = (ViewGroup) cell.getParent();
        // Moves 60, 40 in four steps. The whole distance lands on the cell because the first move
        // counts from the DOWN point.
        drag(root, cell.getLeft() + 20, cell.getTop() + 20, 60, 40);
        assertEquals(60f, cell.getTranslationX(), 0.01f);
        assertEquals(40f, cell.getTranslationY(), 0.01f);

        DragFrameLayout.isDisableDrag = true;
        // Points 80, 60 into the untranslated cell, which is inside its drawn position, now
        // shifted by 60, 40.
        drag(root, cell.getLeft() + 80, cell.getTop() + 60, 60, 40);
        assertEquals(60f, cell.getTranslationX(), 0.01f);
    }

    private EditActivity openEditor(int layoutId, String... paths) throws Exception {
        TemplateConfig.get();
        // Posted sticky before the activity is built, so it is delivered whenever the activity
        // subscribes.
        EventBus.getDefault().postSticky(new TemplateBean(layoutId, 0, new ArrayList<>(Arrays.asList(paths))));
        ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class).setup();
        controller = editor;
        final RecyclerView templates = (RecyclerView) editor.get().findViewById(R.id.fl_edit_container).findViewById(R.id.recycler_view);
        idle(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // clickTemplate needs the list's view holders laid out.
                return templates.getChildCount() > 0;
            }
        });
        return editor.get();
    }

    private <T extends View> T show(TypeBaseFragment fragment, TemplateBean bean, Class<T> type) {
        // Each call builds a fresh host activity, so fragments never share one.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment.setTemplate(bean);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return find(fragment.getView(), type).get(0);
    }

    /**
     * The system hands the drop to the target with the dragged photo as local state, then tells every
     * cell that the drag ended with a drop.
     */
    private static void drop(ImageView source, ImageView target, ImageView... cells) {
        // The DROP carries the dragged view as local state. DRAG_ENDED carries the result true.
        target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 5, 5, 0, 0, 0, source, null, null, null, null, false));
        for (ImageView cell : cells) {
            cell.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0, source, null, null, null, null, true));
        }
    }

    private void clickTemplate(EditActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fl_edit_container).findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_template_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(width, 0, height));
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded bitmap keeps the requested width.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle(BooleanSupplier until) throws InterruptedException {
        // Waits at most 40 × 50 ms = 2 s and returns quietly on timeout, leaving the assertions
        // that follow to fail.
        for (int i = 0; i < 40 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first in child order, so cells come back in layout order. The children of a matching
     * view are not searched.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static int width(ImageView view) {
        // Only works on a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One pointer, with the same down and event time and metaState 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            // Four equal steps end exactly at (x + dx, y + dy).
            touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * Two fingers about (200, 300) spread from 200 to 400 apart while turning a quarter.
     */
    private static void pinch(View view) {
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            double angle = Math.PI / 2 * step / 10;
            // The radius grows 100 to 200 over ten steps, so the fingers go from 200 to 400 apart,
            // a factor of 2.
            float r = 100 + 10 * step;
            MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            props[1].id = 1;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = (float) (200 - r * Math.cos(angle));
            coords[0].y = (float) (300 - r * Math.sin(angle));
            coords[1].x = (float) (200 + r * Math.cos(angle));
            coords[1].y = (float) (300 + r * Math.sin(angle));
            if (step == 0) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                // The second finger goes down with pointer index 1 encoded in the action.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Event times advance 10 ms per step so the scale detector sees time passing.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            if (step == 10) {
                // Lifts pointer 1 and then pointer 0, which ends the gesture and resets the pan
                // and angle.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
    }
}
