/*
 * Runs the app's launcher screen without a device: main starts the local backend on port 18080,
 * runs the nested Host class through JUnit, prints each failure's trace and exits with 0 on
 * success, 1 otherwise. Host builds the activity named by the manifest's launch intent and prints
 * the screen's text and its controls. It then lays the window out at 720 by 1280 pixels and writes
 * it to target/start.png. printControls walks the view tree depth first from the decor view.
 */
package com.elvatra.petk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start, under Robolectric: starts the backend stand-in, then the launcher
 * activity that the manifest names, prints the texts and controls of the screen that shows and
 * writes a PNG of it to target/start.png. Run it with the README's start command.
 */
public class Start {

    public static void main(String[] args) {
        // Must be set before JUnit starts the Robolectric runner, which reads it to choose plain
        // Android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        backend.Server.start(18080);
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void showLauncher() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // setup() takes the activity through create, start and resume and makes it visible
            // before get() returns it.
            Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            System.out.println(ShadowView.innerText(root));
            printControls(root);
            // Exact specs give draw fixed bounds, whatever the window's own layout did.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        }

        private static void printControls(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            // && binds tighter than ||, so the TextView check guards only the selectable test;
            // clickable views and EditTexts count as controls too.
            if (view.isClickable() || view instanceof TextView && ((TextView) view).isTextSelectable()
                    || view instanceof android.widget.EditText) {
                // View.NO_ID is -1, and ids of 0 or below print as a dash because they have no
                // entry name to look up.
                String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
                String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
                System.out.println("Control: " + view.getClass().getSimpleName() + " " + id + " \"" + text + "\"");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printControls(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
