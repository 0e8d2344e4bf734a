/*
 * Starts the stub site, stores its address in the dark.base_url system property before the
 * activity is built, and then launches the app's launcher activity. After a fixed pause of about
 * three seconds, it walks the decor view tree once to print it and once more to draw it into a
 * bitmap.
 */
package com.cyvilix.dark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import site.MangaSite;

/**
 * The start, not a test (Surefire's default run skips it): the stubs/ site on site.port with
 * site.data, then the manifest's launcher activity under Robolectric; prints what the screen shows
 * and draws it to screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Walks the tree depth first and adds two spaces of indent per level. A view that is INVISIBLE
     * or GONE is skipped together with its whole subtree.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        // The instanceof test sits in the loop condition, so a leaf view runs zero passes and the
        // casts run only for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void start() throws Exception {
        // If site.port is 0, the server binds a free port, so the port is read back from the
        // server's address instead of reusing the requested value.
        int port = MangaSite.start(Integer.getInteger("site.port", 8080), System.getProperty("site.data", "stubs/site/titles.txt")).getAddress().getPort();
        System.setProperty("dark.base_url", "http://localhost:" + port);
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and getComponent() on the
        // next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out before it is read.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // The condition becomes true only after end has passed, so this always waits about three
        // seconds for the app to load.
        AppTest.waitFor(3000, () -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        // The size comes from the laid-out decor view. Under w360dp-h640dp-xhdpi (2x density) that
        // is 720 by 1280 pixels, and a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Site: http://localhost:" + port + "; screen drawn to screen.png");
    }
}
