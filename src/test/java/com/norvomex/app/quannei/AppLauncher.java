/*
 * Runs the real launcher activity under Robolectric with native graphics so the screen can be
 * drawn into a bitmap. launch looks the activity up in the package manager instead of naming a
 * class, lets queued main-looper work run, then prints the visible texts and renders the decor
 * view to a PNG file.
 */
package com.norvomex.app.quannei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvomex.app.quannei.constant.CONS;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app: opens the manifest's launcher activity against the server
 * named by -Dserver, prints the texts on screen and saves target/launch.png. Not a test: run it
 * by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Must run before the activity is built so its requests go to the chosen server; without
        // -Dserver the existing BASE_URL stays.
        CONS.BASE_URL = System.getProperty("server", CONS.BASE_URL);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.norvomex.app.quannei");
        // Takes the first MAIN/LAUNCHER match in the package; if none is declared, get(0) throws
        // IndexOutOfBoundsException.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                main.setClassName("com.norvomex.app.quannei", name)).setup().get();
        // Runs tasks already queued on the main looper before anything is read from the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/launch.png");
    }

    private static void print(View view) {
        // Prints only shown TextViews, including subclasses such as Button and EditText, with
        // hints in parentheses; other views are walked only if they are ViewGroups.
        if (view instanceof TextView && view.isShown()) {
            TextView tv = (TextView) view;
            System.out.println("[" + tv.getClass().getSimpleName() + "] " + tv.getText()
                    + (tv.getHint() != null ? " (" + tv.getHint() + ")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
