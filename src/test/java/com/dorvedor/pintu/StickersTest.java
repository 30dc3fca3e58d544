/*
 * Opens EditActivity on a two-photo template the way the picker does, by posting a sticky
 * TemplateBean before the activity is built. It then drives the sticker container with synthetic
 * touches and tab clicks. Tests add text and image stickers through the bottom tabs, check what is
 * drawn by rendering the container to a bitmap, move, zoom, flip and delete stickers, and save and
 * share the collage. Every touch goes through touch(), which dispatches to the container and then
 * runs the main looper, so posted work finishes before the next assertion. After each test the
 * controller is destroyed and sticky events are cleared.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.utils.FileUtils;
import com.dorvedor.pintu.widget.AutoPhotoView;
import com.dorvedor.pintu.widget.StickerContainer;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// EditActivity's clock is Robolectric's (it starts near 0), so taps on save are as far apart
// as the test says.
@Config(instrumentedPackages = "com.dorvedor.pintu.EditActivity")
public class StickersTest {
    private ActivityController<EditActivity> controller;
    private EditActivity activity;
    private StickerContainer stickerView;

    @Before
    public void openEditorAsThePickerDoes() throws Exception {
        // Two solid 120x120 PNGs in different colours, so a saved pixel can tell which photo a
        // cell shows; the blue one is later expected at the first cell's centre.
        List<String> photos = new ArrayList<>();
        for (int color : new int[]{Color.BLUE, Color.GREEN}) {
            File file = File.createTempFile("photo", ".png");
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        // The sticky post must come before buildActivity, because the editor receives the template
        // while it is being created; the second argument is the template's preview drawable.
        EventBus.getDefault().postSticky(new TemplateBean(R.layout.template_02, R.drawable.preview_template_02, photos));
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        activity = controller.get();
        // Lets work posted during setup, such as filling the cells, run before the container is
        // looked up.
        idle();
        stickerView = (StickerContainer) activity.findViewById(R.id.fl_container);
    }

    @After
    public void tearDown() {
        // Without this, the sticky template would also reach the next test's editor.
        EventBus.getDefault().removeAllStickyEvents();
        controller.pause().stop().destroy();
    }

    @Test
    public void textTabAddsATextThatThePaletteRecoloursAndTheDialogRewrites() {
        // Tab 2 is the text tab; openTab finds its fragment under the tag "2".
        View tab = openTab(2);
        tab.findViewById(R.id.btn_add_text).performClick();
        TextSticker text = (TextSticker) stickerView.getCurrentSticker();
        // A new text sticker draws in black until a colour is chosen.
        assertTrue(shows(text, Color.BLACK));

        RecyclerView palette = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // Child 4 of the palette gives #F88E8F, per the assertion; selecting it must also clear
        // the earlier selection at child 0.
        palette.getChildAt(4).performClick();
        idle();
        assertTrue(shows(text, Color.parseColor("#F88E8F")));
        assertFalse(shows(text, Color.BLACK));
        assertTrue(palette.getChildAt(4).isSelected());
        assertFalse(palette.getChildAt(0).isSelected());

        float[] center = text.getMappedCenter();
        // Tapping the centre of the already selected text sticker opens the edit dialog instead of
        // deselecting the sticker.
        tap(center[0], center[1]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_text)).setText("你好");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        TextSticker edited = (TextSticker) stickerView.getCurrentSticker();
        // Confirming the dialog replaces the sticker with a new instance that keeps the chosen
        // colour and closes the dialog.
        assertNotSame(text, edited);
        // two characters in place of six
        assertTrue(edited.getWidth() < text.getWidth() / 2);
        assertTrue(shows(edited, Color.parseColor("#F88E8F")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stickerTabPutsTheTappedStickerOnThePicture() {
        // A sticker added from tab 3 becomes the current sticker.
        addFirstSticker();
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void touchesSelectAndDragStickersAndOtherwiseReachThePhotos() {
        Sticker sticker = addFirstSticker();
        AutoPhotoView cell = firstCell(stickerView);
        final List<Integer> cellTouches = new ArrayList<>();
        // Records only action codes and consumes every event, so the test can count how many
        // events reached the photo under the stickers.
        cell.mPhotoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cellTouches.add(event.getActionMasked());
                return true;
            }
        });
        int[] cellAt = new int[2];
        int[] containerAt = new int[2];
        cell.getLocationInWindow(cellAt);
        stickerView.getLocationInWindow(containerAt);
        // Window positions are turned into container coordinates by subtracting the container's
        // position; +5 puts the tap just inside the cell's top-left corner, away from the sticker.
        tap(cellAt[0] - containerAt[0] + 5, cellAt[1] - containerAt[1] + 5);
        // A tap that misses every sticker clears the selection and passes both DOWN and UP through
        // to the cell.
        assertNull(stickerView.getCurrentSticker());
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), cellTouches);

        float[] center = sticker.getMappedCenter();
        float cellX = cellAt[0] - containerAt[0] + cell.getWidth() / 2f;
        float cellY = cellAt[1] - containerAt[1] + cell.getHeight() / 2f;
        // Drags from the sticker's centre to the cell's centre. The container keeps the whole
        // gesture, so the cell still has only its two earlier events, and the sticker's centre
        // ends where the finger lifted.
        touch(MotionEvent.ACTION_DOWN, center[0], center[1]);
        touch(MotionEvent.ACTION_MOVE, cellX, cellY);
        touch(MotionEvent.ACTION_UP, cellX, cellY);
        assertEquals(sticker, stickerView.getCurrentSticker());
        assertEquals(cellX, sticker.getMappedCenter()[0], 0.01);
        assertEquals(cellY, sticker.getMappedCenter()[1], 0.01);
        assertEquals(2, cellTouches.size());

        // While locked, the container passes touches through even over the sticker, so the cell
        // gets two more events, four in all.
        stickerView.setLocked(true);
        tap(cellX, cellY);
        assertEquals(4, cellTouches.size());
    }

    @Test
    public void iconsFlipZoomAndDeleteTheSelectedSticker() {
        Sticker sticker = addFirstSticker();
        // Tapping the top-right corner icon flips the sticker horizontally.
        float[] rightTop = sticker.getMappedPoint(sticker.getWidth(), 0);
        tap(rightTop[0], rightTop[1]);
        assertTrue(sticker.isFlippedHorizontally());

        float[] center = sticker.getMappedCenter();
        float[] rightBottom = sticker.getMappedPoint(sticker.getWidth(), sticker.getHeight());
        touch(MotionEvent.ACTION_DOWN, rightBottom[0], rightBottom[1]);
        // Drags the bottom-right icon to a point twice as far from the centre. For example, centre
        // (100,100) and corner (140,130) give (180,160). The zoom scales about the centre, so the
        // corner follows the finger and the centre's x stays within half a pixel.
        float farX = center[0] + 2 * (rightBottom[0] - center[0]);
        float farY = center[1] + 2 * (rightBottom[1] - center[1]);
        touch(MotionEvent.ACTION_MOVE, farX, farY);
        touch(MotionEvent.ACTION_UP, farX, farY);
        float[] newRightBottom = sticker.getMappedPoint(sticker.getWidth(), sticker.getHeight());
        assertEquals(farX, newRightBottom[0], 0.5);
        assertEquals(farY, newRightBottom[1], 0.5);
        assertEquals(center[0], sticker.getMappedCenter()[0], 0.5);

        float[] leftTop = sticker.getMappedPoint(0, 0);
        // The top-left icon deletes the sticker; afterwards a tap where the sticker stood finds
        // nothing to select.
        tap(leftTop[0], leftTop[1]);
        assertNull(stickerView.getCurrentSticker());
        tap(center[0], center[1]);
        assertNull(stickerView.getCurrentSticker());
    }

    @Test
    public void saveWritesTheCollageAndTheShareSheetSharesItThroughTheFileProvider() throws Exception {
        AutoPhotoView cell = firstCell(stickerView);
        // Photos load off the main thread, so this polls up to 40 times, 50 ms apart (about 2 s),
        // until the cell has a drawable and the saved image includes the photo.
        for (int i = 0; i < 40 && cell.mPhotoView.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        Sticker sticker = addFirstSticker();
        View save = activity.findViewById(R.id.tv_save);
        // Moves the looper clock on by two seconds so that the first save is not refused as a
        // repeated click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        save.performClick();

        File[] saved = new File(FileUtils.getAppDir(activity)).listFiles();
        // After one save, the app directory must hold exactly one file, with the container's
        // width.
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(stickerView.getWidth(), image.getWidth());
        float[] center = sticker.getMappedCenter();
        // The sticker's centre pixel should be 0xE54444 and the first cell's centre should be the
        // blue photo; assertColor allows a small difference per channel.
        assertColor(0xE54444, image.getPixel((int) center[0], (int) center[1]));
        int[] cellAt = new int[2];
        int[] containerAt = new int[2];
        cell.getLocationInWindow(cellAt);
        stickerView.getLocationInWindow(containerAt);
        assertColor(0x0000FF, image.getPixel(cellAt[0] - containerAt[0] + cell.getWidth() / 2,
                cellAt[1] - containerAt[1] + cell.getHeight() / 2));

        // A second click straight after the first is refused with a toast and writes no second
        // file.
        save.performClick();
        assertEquals(1, new File(FileUtils.getAppDir(activity)).listFiles().length);
        assertEquals("请不要连续点击", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // The latest dialog is the share sheet that the first save opened.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rb_wx).performClick();
        // While com.tencent.mm is not installed, the share row only toasts. Installing that
        // package in the shadow package manager lets the other share row start a send intent aimed
        // at it.
        assertEquals("您手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        sheet.findViewById(R.id.rb_pyq).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI from the app's provider with read permission
        // granted. The descriptor's length matching the saved file's length shows the URI resolves
        // to that file.
        assertEquals("content", uri.getScheme());
        assertEquals("com.dorvedor.pintu.provider", uri.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(saved[0].length(), activity.getContentResolver().openAssetFileDescriptor(uri, "r").getLength());

        // The button starts MainActivity and dismisses the sheet.
        sheet.findViewById(R.id.btn_image_again).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }

    /**
     * Selects a bottom tab and returns the view of the fragment tagged with the tab's position;
     * running the looper first lets the fragment transaction commit.
     */
    private View openTab(int position) {
        ((TabLayout) activity.findViewById(R.id.bottom_navigation_bar)).getTabAt(position).select();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(position + "").getView();
    }

    /**
     * Tab 3 holds the sticker grid; tapping the first item's image should add and select a
     * sticker, and the assertion fails the test if none was added.
     */
    private Sticker addFirstSticker() {
        RecyclerView grid = (RecyclerView) openTab(3).findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.iv_sticker).performClick();
        idle();
        Sticker sticker = stickerView.getCurrentSticker();
        assertNotNull(sticker);
        return sticker;
    }

    /**
     * Depth-first search that returns the first AutoPhotoView in child order, or null when there
     * is none.
     */
    private static AutoPhotoView firstCell(View view) {
        if (view instanceof AutoPhotoView) {
            return (AutoPhotoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AutoPhotoView cell = firstCell(((ViewGroup) view).getChildAt(i));
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Compares red, green and blue only, each within 11 of the expected value. rgb has no alpha,
     * so 0xFF is ORed in before the channels are read. A failure reports the pixel in hex.
     */
    private static void assertColor(int rgb, int pixel) {
        int[] expected = {Color.red(0xFF000000 | rgb), Color.green(0xFF000000 | rgb), Color.blue(0xFF000000 | rgb)};
        int[] actual = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
        for (int i = 0; i < 3; i++) {
            assertTrue(Integer.toHexString(pixel), Math.abs(expected[i] - actual[i]) < 12);
        }
    }

    /**
     * Whether the container, drawn without the selection, shows the colour within the sticker.
     */
    private boolean shows(Sticker sticker, int color) {
        // Locking while drawing leaves out the selection frame and icons, so only the sticker's
        // own pixels are tested; the container is unlocked again afterwards.
        Bitmap screen = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.setLocked(true);
        stickerView.draw(new Canvas(screen));
        stickerView.setLocked(false);
        // Scans the box from the mapped top-left to the mapped bottom-right corner for an exact
        // colour match; if the sticker is flipped or rotated so that from is not above-left of to,
        // a loop runs zero times.
        float[] from = sticker.getMappedPoint(0, 0);
        float[] to = sticker.getMappedPoint(sticker.getWidth(), sticker.getHeight());
        for (int x = (int) from[0]; x < to[0]; x++) {
            for (int y = (int) from[1]; y < to[1]; y++) {
                if (screen.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A tap is a DOWN then an UP at the same point, with no move between.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        // Down time is 0 and event time comes from the Robolectric clock; the event is recycled
        // once it is dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        stickerView.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static void idle() {
        // Runs every task due now on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
