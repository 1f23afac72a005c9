package com.drarino.gm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.LaunchPageActivity;
import com.drarino.gm.gm_home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app as a launcher would, against the backend stand-in, and saves a screenshot of each
 * screen to target/screens/: the launch page, then each of MainActivity's four tabs.
 * Not part of the default test run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + Backend.get().getUrl());
        LaunchPageActivity launch = Robolectric.buildActivity(LaunchPageActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        screenshot(launch, "0-launch");
        run(3000);

        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String[] names = {"1-home", "2-product", "3-find", "4-my"};
        for (int i = 0; i < names.length; i++) {
            LaunchTest.tabs(main).getChildAt(i).performClick();
            run(2000);
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened == null) {
                screenshot(main, names[i]);
            } else {
                // The My tab opens the login screen while nobody is logged in.
                Activity screen = Robolectric.buildActivity(
                        Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened)
                        .setup().get();
                run(1000);
                screenshot(screen, names[i]);
            }
        }
    }

    /** Lets the main looper run for a while, so that replies from the stand-in arrive. */
    private static void run(long millis) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            main.poll(50);
            main.idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
