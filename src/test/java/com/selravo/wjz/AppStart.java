/*
 * Starts one screen of the app under Robolectric, renders its window to a PNG and prints the texts
 * it shows. start takes the screen from the start.activity property or, when that is empty, from
 * the launcher intent the package manager resolves, then adds typed extras parsed by putExtras.
 * After setup it alternates short real sleeps with 100 ms advances of the main looper's clock so
 * that background answers and delayed posts can land. It then draws the decor view into a bitmap,
 * writes the file and walks the view tree through printTexts.
 */
package com.selravo.wjz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README): starts the app as Android does, under Robolectric as the host, and
 * saves the screen as a PNG with the texts on it printed. Not a test: surefire runs it only when
 * named with -Dtest=AppStart.
 * -Dstart.activity=class name starts that screen instead of the manifest's launcher;
 * -Dstart.extras=key=value,... puts intent extras (i:key=1 int, l:key=1 long, b:key=true boolean).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // An empty value means no screen was named, and the launcher lookup below fills name in.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // found.get(0) throws if the manifest declares no launcher activity; if it declares
            // several, the first one the package manager returns is started.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
            name = found.get(0).activityInfo.name;
            // The launcher intent is reused, so the screen sees ACTION_MAIN and the launcher
            // category as if started from the home screen; a named screen gets a bare intent.
            intent = launch;
        } else {
            intent = new Intent();
        }
        // Class.forName fails for an unknown name, and asSubclass throws ClassCastException for a
        // class that is not an Activity, before anything is started.
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        // The explicit component sends the intent to name inside the application's own package,
        // whichever way name was chosen.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        putExtras(intent, System.getProperty("start.extras", ""));

        // setup() runs the whole start-up sequence through resume, so the window is laid out and
        // has a size before it is drawn.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the screen's background loads and delayed posts (up to about 2 s) finish.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives worker threads time to post their results, and idleFor then
            // runs whatever the paused main looper has queued within the next 100 ms of its own
            // clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor size; with the w360dp-h640dp-xhdpi qualifiers (2 px
        // per dp), a full-screen window gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // start.png overrides the path; otherwise the file goes under target/screens and is named
        // after the screen class, e.g. MainViewActivity.png. getAbsoluteFile makes sure
        // getParentFile is not null.
        File out = new File(System.getProperty("start.png", "target/screens/" + screen.getSimpleName() + ".png")).getAbsoluteFile();
        // The result of mkdirs is ignored, so a directory that cannot be made shows up as an
        // exception when the stream below is opened.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A screen that finished itself during start-up is still drawn, but the printed line marks
        // it as finished.
        System.out.println("screen: " + name + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("png: " + out);
        printTexts(root);
    }

    /**
     * Splits on commas, then splits each pair at its first '=', so a value may contain '=' but
     * never ','. Pairs without '=' are skipped, and so is the single empty string an unset
     * property yields. Example: "i:count=3,name=a=b" puts the int extra count = 3 and the string
     * extra name = "a=b". A bad number throws NumberFormatException, while the b: prefix gives
     * false for anything but "true" in any case.
     */
    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.startsWith("i:")) {
                intent.putExtra(key.substring(2), Integer.parseInt(value));
            } else if (key.startsWith("l:")) {
                intent.putExtra(key.substring(2), Long.parseLong(value));
            } else if (key.startsWith("b:")) {
                intent.putExtra(key.substring(2), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /**
     * Depth-first walk in child order that prints each non-empty TextView, buttons and edit fields
     * included. isShown is false when the view or any of its ancestors is not VISIBLE, so a hidden
     * group skips its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
