/*
 * Runs the app end to end under Robolectric. It starts a StubBackend over the files in stubs/data
 * and publishes its URL as the garvotia.baseurl property. It then opens WelcomeActivity and
 * follows every activity it starts, printing each screen's visible texts. The last screen is drawn
 * to target/screen.png. Finally it prints the requests the backend recorded and stops the backend.
 */
package com.garvotia.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of README's start: runs the app on Robolectric against the stand-in backend with
 * the start data in stubs/data, the way Android would, and shows what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = new StubBackend(new File("stubs/data")).start();
        // The property is set before any activity is built, so it is already in place from the
        // app's first screen on.
        System.setProperty("garvotia.baseurl", backend.url());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the first print.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity screen = controller.get();
        print(screen);
        // Follow the screens the app starts for a few seconds of its own time; a finished screen
        // is destroyed as Android would.
        for (int step = 0; step < 100; step++) {
            // The real sleep gives threads that the looper clock does not drive time to post their
            // results. The 100 rounds of 100 ms advance the looper by 10 seconds, for about 3
            // seconds of real time.
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each started intent is returned once and then dropped, so a screen change is
            // followed only once. The intent needs an explicit component for the Class.forName
            // call below.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // A screen that is not finishing stays alive, as on a back stack; only the
                // controller variable moves on.
                if (screen.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, next).setup();
                screen = controller.get();
                print(screen);
            }
        }
        // Runs whatever is still due on the main looper, so the final print and picture show the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        save(screen, new File("target/screen.png"));
        for (StubBackend.Request request : backend.requests()) {
            System.out.println("backend received: " + request);
        }
        backend.stop();
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth first in child order, and empty ones are left out; print puts
        // each on its own line, indented by three spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The root must already be laid out, since createBitmap rejects a zero width or height.
        // With the 360x740 dp xhdpi qualifiers (density 2), a full-screen decor view gives 720 x
        // 1480 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }
}
