/*
 * Robolectric tests of picking photos for a template: the PickActivity grid and selection strip,
 * the directory popup, the hand-off to EditActivity, and the MediaStoreHelper and AndroidQUtils
 * helpers beneath them. setUp writes four small images into a temporary folder, each with its own
 * modification time, installs a MediaStoreProvider over that folder, and grants storage access.
 * The picker reads the template's photo limit from a sticky TemplateEvent and returns the choice
 * as a sticky TemplateBean, so tearDown clears sticky events to keep one test's events out of the
 * next. idleUntil and tapGrid drive the main looper while adapters load and clicks are handled.
 */
package com.dorvedor.pintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.pintu.bean.TemplateBean;
import com.dorvedor.pintu.event.TemplateEvent;
import com.dorvedor.pintu.model.photo.Directory;
import com.dorvedor.pintu.phone.MediaStoreProvider;
import com.dorvedor.pintu.utils.AndroidQUtils;
import com.dorvedor.pintu.utils.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File camera1;
    File camera2;
    File shot;

    @Before
    public void setUp() throws Exception {
        // Modification times of 1000 to 4000 seconds fix a newest-first order of d, c, b, a; the
        // tests expect the WEBP file d to be left out, so only three photos are listed.
        camera1 = image("Camera/a.jpg", Bitmap.CompressFormat.JPEG, 1000);
        camera2 = image("Camera/b.jpg", Bitmap.CompressFormat.JPEG, 2000);
        shot = image("Screenshots/c.png", Bitmap.CompressFormat.PNG, 3000);
        image("Screenshots/d.webp", Bitmap.CompressFormat.WEBP, 4000);
        // The provider is installed over the folder only after all four files are written.
        MediaStoreProvider.install(tmp.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        // Storage access is granted here so the picker loads photos; one test withdraws it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Writes a 40×30 solid blue bitmap at quality 90 and sets its modification time, which
     * setLastModified takes in milliseconds.
     */
    File image(String name, Bitmap.CompressFormat format, long seconds) throws Exception {
        File file = new File(tmp.getRoot(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        file.setLastModified(seconds * 1000);
        return file;
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds; the final assert turns a timeout into a
        // clear failure instead of a null holder later.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void tapGrid(RecyclerView grid, int position) {
        // The holder at that position must already be laid out; the idle runs the work the click
        // posted.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksUpToTheTemplateCountAndHandsThePathsToTheEditor() throws Exception {
        // Posted sticky before the activity is built so it can be read during creation; its count
        // of 2 is the photo limit the tips text shows.
        EventBus.getDefault().postSticky(new TemplateEvent(R.drawable.main_banner_01, 2, R.layout.activity_edit, false));
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.center_recycler_view);
        RecyclerView strip = activity.findViewById(R.id.bottom_recycler_view);
        TextView count = activity.findViewById(R.id.tv_count);
        TextView tips = activity.findViewById(R.id.tv_limit_tips);
        TextView next = activity.findViewById(R.id.tv_next);
        assertEquals("你还可以选择2张照片", tips.getText().toString());
        idleUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        // The all-images list holds c, b and a.
        assertEquals(3, grid.getAdapter().getItemCount());
        final ImageView firstPhoto = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo);
        // Waiting for the first thumbnail to load ensures the grid has bound its items before they
        // are tapped.
        idleUntil(() -> firstPhoto.getDrawable() != null);

        tapGrid(grid, 0);
        tapGrid(grid, 1);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("2", count.getText().toString());
        assertEquals("你还可以选择0张照片", tips.getText().toString());
        assertTrue(next.isEnabled());
        // A third pick beyond the limit of 2 only toasts, and the strip keeps two photos.
        tapGrid(grid, 2);
        assertEquals("你最多可以选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip.getAdapter().getItemCount());

        idleUntil(() -> strip.findViewHolderForAdapterPosition(0) != null);
        // Closing a strip item removes it and lowers the count; clearing then empties the strip
        // and disables next.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_close).performClick();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1", count.getText().toString());
        activity.findViewById(R.id.tv_clear_selected).performClick();
        assertEquals(0, strip.getAdapter().getItemCount());
        assertFalse(next.isEnabled());

        // the popup switches to the Camera folder, whose newest photo comes first
        activity.findViewById(R.id.ll_dir_switcher).performClick();
        // Popup item 2 is Camera, after all images and Screenshots, the order the directories test
        // asserts.
        activity.listPopupWindow.performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.tv_dir_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Camera's first cell is b, the newer camera photo, so that is the single path handed on.
        tapGrid(grid, 0);
        next.performClick();

        // Next posts a sticky TemplateBean carrying the event's layout and preview ids together
        // with the chosen paths, and starts EditActivity.
        TemplateBean bean = EventBus.getDefault().getStickyEvent(TemplateBean.class);
        assertEquals(R.layout.activity_edit, bean.getLayoutID());
        assertEquals(R.drawable.main_banner_01, bean.getPreviewImageID());
        assertEquals(Arrays.asList(camera2.getAbsolutePath()), bean.getImageList());
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStorageTheDirectorySwitcherAndClearDoNothing() {
        // With storage denied, the directory switcher and clear clicks must do nothing that
        // finishes the activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        activity.findViewById(R.id.ll_dir_switcher).performClick();
        activity.findViewById(R.id.tv_clear_selected).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void directoriesGroupJpegAndPngByFolderNewestFirst() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<List<Directory>> results = new ArrayList<>();
        MediaStoreHelper.getPhotoDirs(activity, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<Directory> directories) {
                results.add(directories);
            }
        });
        // The callback result is awaited on the main looper, and only its first delivery is
        // checked.
        idleUntil(() -> !results.isEmpty());
        List<Directory> dirs = results.get(0);
        // Expected: all images first, then Screenshots, then Camera, each newest first by
        // modification time (c at 3000, b at 2000, a at 1000), with d absent, so Screenshots holds
        // c alone.
        assertEquals(3, dirs.size());
        assertEquals("所有图片", dirs.get(0).getName());
        assertEquals(Arrays.asList(shot.getAbsolutePath(), camera2.getAbsolutePath(), camera1.getAbsolutePath()), paths(dirs.get(0)));
        assertEquals("Screenshots", dirs.get(1).getName());
        assertEquals(Arrays.asList(shot.getAbsolutePath()), paths(dirs.get(1)));
        assertEquals("Camera", dirs.get(2).getName());
        // The cover is the folder's newest photo, b.
        assertEquals(camera2.getAbsolutePath(), dirs.get(2).getCoverPath());
        assertEquals(2, dirs.get(2).getPhotos().size());
    }

    static List<String> paths(Directory directory) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < directory.getPhotos().size(); i++) {
            paths.add(directory.getPhotos().get(i).getPath());
        }
        return paths;
    }

    @Test
    public void mediaUriOfAStoredImageOpensAndAnUnknownPathStaysAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A path the provider knows maps to a content URI under the external images table that
        // opens and decodes; a path it does not know comes back as a plain file URI.
        Uri uri = AndroidQUtils.getMediaUriFromPath(app, shot.getAbsolutePath());
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString().startsWith("content://media/external/images/media/"));
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
        File other = new File(tmp.getRoot(), "elsewhere.jpg");
        assertEquals(Uri.fromFile(other), AndroidQUtils.getMediaUriFromPath(app, other.getAbsolutePath()));
    }
}
