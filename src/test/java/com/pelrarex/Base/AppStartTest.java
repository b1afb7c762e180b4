/*
 * Starts the app as the launcher does and follows each activity the current one starts, as long as
 * the current one is finishing, then asserts the landing screen is HomeActivity with a join
 * button. print walks the visible view tree and writes ids and texts, safeName turns an id into
 * its resource entry name or an empty string, and save lays the root out at a fixed 1080x1920 and
 * writes a PNG. NATIVE graphics mode makes draw produce real pixels for that picture.
 */
package com.pelrarex.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as Android does it: the manifest's Application, then the launcher activity with
 * ACTION_MAIN / CATEGORY_LAUNCHER, following the activities it starts. Prints what the first screen shows
 * and saves a picture of it to target/start-screen.png (README: how to start the program).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void newInstallLandsOnGuestHome() throws Exception {
        // The user has answered the storage prompt of an earlier start with "allow".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup() drives the activity through create, start, resume and making it visible.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the main-looper tasks that are due now, so any startActivity they make is recorded
        // before the loop checks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop follows a start only while the current screen is also finishing. For example, a
        // splash that starts the home and finishes leads to the home being built; the home starts
        // nothing, so the loop ends there. A screen that opens another but stays open counts as
        // the landing screen.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HomeActivity.class, screen.getClass());
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        print(root, "  ");
        save(root, new File("target/start-screen.png"));
        assertNotNull(screen.findViewById(R.id.join_meeting));
    }

    static void print(View v, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // NO_ID is -1; the > 0 check also drops zero and other negative ids.
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A view with neither a named id nor text is not printed, but its children still are, one
        // step deeper.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    static String safeName(View v) {
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static void save(View root, File file) throws Exception {
        // EXACTLY specs force 1080x1920 whatever size the window reports, so the picture always
        // has those dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing. If the directory cannot be made, the FileOutputStream
        // below throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
