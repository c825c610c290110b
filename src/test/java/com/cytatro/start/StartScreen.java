/*
 * Renders one activity of the app under Robolectric with native graphics, then reports it on
 * standard output and as a PNG file. open takes the activity's class name from the start.activity
 * system property. When that property is absent, it uses the first launcher activity that the
 * package manager resolves inside the app's own package. It then creates and resumes that activity
 * and lays its window out at a fixed 1080 by 1920 pixels. It prints the view tree depth-first
 * through print, and draws the same tree into a bitmap saved to start.png or target/screen.png.
 */
package com.cytatro.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Run by {@link Start}, not by the test suite: opens one screen and shows what it draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void open() throws Exception {
        String name = System.getProperty("start.activity");
        if (name == null) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // Without a launcher entry there is nothing to open, so the run fails here rather than
            // at Class.forName with a null name.
            if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
            name = found.get(0).activityInfo.name;
        }
        // Class.forName fails for a name that is not on the classpath, and asSubclass throws
        // ClassCastException for a class that is not an Activity, so a wrong first argument fails
        // the run.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        // Runs whatever setup posted to the main looper, so that views added by those callbacks
        // are in the tree before it is measured.
        ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full size whatever its content asks for. The
        // bitmap below uses the same 1080 by 1920, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("screen: " + name);
        print(root, "");
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden, and the children of a hidden group are still
        // printed.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
