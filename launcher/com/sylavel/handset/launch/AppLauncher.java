/*
 * Drives one app start inside a Robolectric test with native graphics. System properties choose
 * the activity, its extras and an optional server override. The main looper is then pumped for a
 * wall-clock window before the decor view is walked for text and rendered to a 1080×1920 bitmap.
 * The text walk recurses through view groups but hands Compose hosts to ComposeNodes instead of
 * descending into them.
 */
package com.sylavel.handset.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.AbstractComposeView;

import com.sylavel.handset.MainActivity;
import com.sylavel.handset.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import testutil.ComposeNodes;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric the way a launcher would (README: "Start the app"): builds the
 * intent from -D properties, lets the main looper settle, prints the visible text of the screen
 * and writes a PNG screenshot. Run through the Maven profile `launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // When a server is given, it is stored as content_domain before the activity is built, so
        // it is already in place when the activity is created. apply() updates the in-memory
        // preferences at once.
        String server = System.getProperty("server");
        if (server != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                    .putString("content_domain", server).apply();
        }
        // Any activity value other than exactly "onboarding", including none, launches
        // MainActivity.
        boolean onboarding = "onboarding".equals(System.getProperty("activity"));
        Class<? extends Activity> type = onboarding ? OnboardingActivity.class : MainActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        putIfSet(intent, "article_id", System.getProperty("article"));
        putIfSet(intent, "match_id", System.getProperty("match"));
        putIfSet(intent, "sport", System.getProperty("sport"));
        // Boolean.getBoolean is true only when the soo property equals "true" (ignoring case), so
        // isSoo is always put and is false by default.
        intent.putExtra("isSoo", Boolean.getBoolean("soo"));

        // setup() runs create, start, post-create, resume and visible, so the window and its decor
        // view exist before settling starts.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long settleMs = Long.getLong("settle", 3000);
        // The settle window is real time, 3000 ms unless -Dsettle says otherwise. Each pass runs
        // what is due on the main looper, then sleeps 50 ms so background work can post back,
        // which is about 60 passes by default.
        for (long end = System.currentTimeMillis() + settleMs; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs tasks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        // Indentation is two spaces per level below the decor view.
        dump(root, 0, text);
        System.out.println("---- visible text ----\n" + text + "----------------------");

        // The exact 1080×1920 measure and layout match the bitmap, so the whole tree is sized
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Images fade in from their first draw: draw once, let the fade's time pass, draw again.
        root.draw(new Canvas(bitmap));
        // idleFor advances the looper clock by 500 ms and runs what falls due. That lets a
        // time-based fade finish before the second draw over the same bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        // The default is relative to the working directory, and an existing file is overwritten.
        File out = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }

    private static void putIfSet(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /**
     * A depth-first walk in child order that stops at any view that is not VISIBLE, so a hidden
     * subtree adds nothing even if its children are visible. A TextView with non-empty text adds
     * one line. A Compose host's texts are listed at the host's own depth.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof AbstractComposeView) {
            for (String composed : ComposeNodes.texts(view)) {
                out.append("  ".repeat(depth)).append(composed).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
