/*
 * start() follows the chain of started activities, building each one from the intent that started
 * it, until an activity starts nothing. It then pumps the main looper for a while so that late
 * replies can update the screen. Finally it draws the last activity's window into a bitmap and
 * saves it as a PNG.
 */
package com.pelnono.www.myjobmychoices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStub;

/**
 * Starts the app (not a test; the README's start command runs it): the backend stand-in on
 * 127.0.0.1, then the launcher as a device would start it, following the activities it opens; the
 * screen it ends on is written to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        BackendStub.start();
        // Picasso takes its context from this provider, so the provider has to exist before any
        // activity loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        // Each queued intent is taken off the activity's queue. The next activity is built with
        // that intent so its extras reach it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // 100 idles with 20 ms sleeps give background replies about two seconds to post their
        // results to the main thread before the capture.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is made absolute so the printed location is complete. mkdirs creates the folder
        // on the first run.
        File file = new File("target/screenshots/start.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + "; screenshot: " + file);
    }
}
