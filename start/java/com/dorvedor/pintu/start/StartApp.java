/*
 * The start: runs the app on Robolectric (the phone here) as a user opens it. It launches the
 * launcher activity that the manifest names, lets the splash hand over, prints the activity it
 * reached and writes a PNG of that screen to target/start-screen.png. With -Dpintu.photos=<folder>
 * the phone's media store holds the images of that folder (the stand-in in stubs/robolectric) and
 * the storage permission is granted, as the phone's user would. Run it with the command in the
 * README; it is not part of the test run.
 */
package com.dorvedor.pintu.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorvedor.pintu.phone.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String photos = System.getProperty("pintu.photos");
        if (photos != null) {
            MediaStoreProvider.install(new File(photos));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Activity activity = launch(Class.forName(found.get(0).activityInfo.name), launcher);
        System.out.println("launched: " + activity.getClass().getName());
        // follow the screens that hand over (the splash) until one stays
        for (Intent next = settle(activity); next != null && activity.isFinishing(); next = settle(activity)) {
            activity = launch(Class.forName(next.getComponent().getClassName()), next);
        }
        System.out.println("reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Activity launch(Class<?> type, Intent intent) {
        return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the main thread and the image loads run, then returns the screen the activity opened. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
