/*
 * A JUnit class run under Robolectric's runner with native graphics, which main can also run
 * through JUnitCore. Its one test builds each activity to visible, drains the main looper, prints
 * the shown texts and writes a PNG of the decor view.
 */
package com.n.callblocker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.n.callblocker.old.Home;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host here, Robolectric: each launcher screen, Main then old.Home, prints
 * the texts it shows and is drawn to target/NAME.png. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the Robolectric host is set up just as under a test tool,
        // and the exit code is 0 only on success.
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        show(Robolectric.buildActivity(Main.class).setup().visible().get());
        show(Robolectric.buildActivity(Home.class).setup().visible().get());
    }

    private static void show(Activity activity) throws Exception {
        Helpers.idle();
        View window = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        System.out.print(Helpers.texts(window));
        // A zero width or height would make createBitmap throw, which is why the activities are
        // made visible, and so laid out, first.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist; try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(drawn to target/" + name + ".png)");
    }
}
