package com.zaltenia.ants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric the way the home screen does, runs the overlay service that the
 * settings screen starts, and writes a screenshot of the screen and one of the ants over it to
 * target/. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest, as the home screen does, instead of
        // naming it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        save(shot, "screen.png");

        // Robolectric only records started services, so the intent from the settings screen's
        // first open is used to create it by hand.
        Intent service = shadowOf(activity).getNextStartedService();
        ViewTop ants = Robolectric.buildService(OverlayService.class, service).create().get().viewTop;
        // Ten frames move the ants away from where they start; the screen is redrawn under each
        // one.
        for (int frame = 0; frame < 10; frame++) {
            screen.draw(canvas);
            ants.draw(canvas);
        }
        save(shot, "overlay.png");
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // Relative to the working directory; if target/ does not exist the stream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
