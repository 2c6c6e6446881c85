/*
 * Launches the app in Robolectric against the test backend and a fake device, then reports what
 * the first screen shows. After one second of main-looper time it takes the top window, which is a
 * showing dialog or else the activity, and prints that window's visible texts depth-first. It then
 * writes a PNG of the activity with any dialog drawn over it.
 */
package com.zalsaren.yspmy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaren.yspmy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README; not part of the normal test run): the backend stand-in on
 * 127.0.0.1, a device with WeChat installed, and the app from its launcher intent. It prints the
 * texts of the top window and saves target/start-screenshot.png. It taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so the server is listening from the first request.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        TestDevice.installWeChat();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible in turn.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the main-looper tasks that fall due within one second of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        // Only the latest dialog is checked; an older one beneath it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen;
        System.out.println("=== Top window: " + (top == screen ? activity.getClass().getSimpleName()
                : dialog.getClass().getSimpleName() + " over " + activity.getClass().getSimpleName()));
        printTexts(top);

        // Math.max(..., 1) stops createBitmap from throwing when the decor view was never measured
        // and has size 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != screen) {
            // Darkens the screen under the dialog with black at alpha 0x99, which is 153 of 255 or
            // 60%.
            canvas.drawColor(0x99000000);
            // Centres the dialog's view on the bitmap; a 1080x1920 screen with a 900x600 dialog
            // shifts by 90 and 660.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the test JVM's working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File out = new File("target/start-screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing below it prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their text prints as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
