/*
 * Runs the app like a user session and records each screen it reaches. running is the back stack
 * of activity controllers, oldest first, and current is the activity that taps and dumps act on.
 * open either brings an earlier controller back for FLAG_ACTIVITY_CLEAR_TOP or builds and pushes a
 * new one, then calls settle. settle idles the main looper, follows any activity the current one
 * started by calling open again, and calls dump once no further start is pending. So every open
 * and every tap ends in exactly one dump, numbered by step.
 */
package com.galviren.weather.forecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weather.backend.WeatherBackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as a user opens it: the launcher activity from the manifest (or the
 * screen that -Dscreen names), the views that -Dtap names tapped one by one (by id name or by shown
 * text), every activity that a tap starts followed; each reached screen's visible texts are written to
 * the console and to -Dout (default target/app-run), with a PNG of it. An Intent with FLAG_ACTIVITY_CLEAR_TOP
 * returns, as on Android, to the running activity of its class: those above it finish, it gets the Intent
 * through onNewIntent and resumes.
 * The weather backend stand-in runs on 127.0.0.1 with the data directory that -Dweather.data names
 * (default src/test/resources/weather).
 * -Dgrant names permissions the user has already granted (e.g. ACCESS_FINE_LOCATION); taps are a second
 * apart in real time, as the app's click guards read the real clock.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=..] [-Dtap=a,b] [-Dstarts=2] [-Dgrant=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File out = new File(System.getProperty("out", "target/app-run"));
    /**
     * Counts dumps. Its value prefixes the output file names, so they sort in visit order.
     */
    private int step;
    private Activity current;
    /**
     * Controllers in start order, the last one being the most recently opened or resumed. Only the
     * CLEAR_TOP path removes entries.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The output directory must exist before dump writes its text and PNG files into it.
        out.mkdirs();
        System.setProperty("weather.backend.data", System.getProperty("weather.data", "src/test/resources/weather"));
        // start() returns the server's base URL, which is published under weather.base.url.
        System.setProperty("weather.base.url", WeatherBackendServer.start());
        // With no -Dgrant the split gives a single empty entry, which is skipped. The prefix means
        // names are given without "android.permission.".
        for (String permission : System.getProperty("grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + permission.trim());
            }
        }
        // Each pass opens the launch screen again on top of what is already running. Taps happen
        // only in the first pass.
        int starts = Integer.getInteger("starts", 1);
        for (int i = 1; i <= starts; i++) {
            open(launchIntent());
            if (i == 1) {
                // Taps run in the given order. Empty entries, as in "a,,b", are skipped.
                for (String tap : System.getProperty("tap", "同意").split(",")) {
                    if (!tap.isEmpty()) tap(tap.trim());
                }
            }
        }
    }

    /**
     * A short name is tried under the ui package first, e.g. "splash.SplashActivity". If that
     * fails it is taken as a full class name, and if both fail the exception propagates.
     */
    private Intent launchIntent() throws ClassNotFoundException {
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            Class<?> cls;
            try {
                cls = Class.forName("com.galviren.weather.forecast.ui." + screen);
            } catch (ClassNotFoundException e) {
                cls = Class.forName(screen);
            }
            return new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity the manifest declares for this package, and fails if
        // there is none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The intent must name a component. settle only forwards intents that do.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // Searches from the top of the stack down for the nearest running activity of the same
        // class. The index ends at -1 when there is none, or when CLEAR_TOP is not set and the
        // loop does not run.
        int below = running.size() - 1;
        while (clearTop && below >= 0 && running.get(below).get().getClass() != cls) below--;
        if (clearTop && below >= 0) {
            // Activities above the target are destroyed top first, as the system would finish
            // them.
            while (running.size() > below + 1) {
                running.remove(running.size() - 1).pause().stop().destroy();
            }
            ActivityController<? extends Activity> back = running.get(below);
            // Pausing, delivering the Intent and resuming mirror the lifecycle an existing
            // activity goes through for onNewIntent.
            back.pause().newIntent(intent).resume();
            current = back.get();
        } else {
            // Without CLEAR_TOP, or with no match, a new instance is always pushed, even if one of
            // the same class is already running.
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls, intent).setup();
            running.add(opened);
            current = opened.get();
        }
        settle();
    }

    /** Runs the main looper for a few seconds of clock time, follows a started activity, and dumps. */
    private void settle() throws Exception {
        // Six rounds advance 3 s of looper time in total, and the real sleeps add 600 ms for
        // background network replies.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100); // lets the app's network calls answer
        }
        // getNextStartedActivity consumes the pending intent. Opening it recurses through open and
        // settle, so a chain of starts is followed and only the last screen is dumped. Intents
        // without a component are not followed.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        dump();
    }

    private void tap(String what) throws Exception {
        // Over a second of real time passes before each tap, so a one-second click guard that
        // reads the real clock does not drop it.
        Thread.sleep(1100);
        // Roots are searched in roots() order, so a view in a dialog is tapped before a match in
        // the activity's window.
        for (View root : roots()) {
            View v = find(root, what);
            if (v != null) {
                System.out.println(">> tap " + what);
                v.performClick();
                settle();
                return;
            }
        }
        // A missing view is only reported, and the run goes on with the next tap.
        System.out.println(">> no view '" + what + "' on " + current.getClass().getSimpleName());
    }

    private View find(View v, String what) {
        // A hidden view hides its whole subtree, so nothing under it can match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() != View.NO_ID) {
            try {
                // Views whose id has no resource entry make this lookup throw, and those views are
                // then matched by text only.
                if (v.getResources().getResourceEntryName(v.getId()).equals(what)) return clickable(v);
            } catch (RuntimeException ignored) {
            }
        }
        // Only the whole shown text matches, so a substring does not count.
        if (v instanceof TextView && what.contentEquals(((TextView) v).getText())) return clickable(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth first in child order, and the first match wins.
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View clickable(View v) {
        // Text often sits inside a clickable container, so the search climbs to the nearest
        // ancestor with a listener. It stops where the parent is no longer a View.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) return p;
        }
        // If nothing up the chain has a listener, the matched view itself is clicked.
        return v;
    }

    /** The activity's window and every dialog shown over it, the top one last. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    // Each showing dialog is inserted at index 0, ahead of roots already
                    // collected.
                    roots.add(0, ((DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View root = d.getWindow().getDecorView();
            // Shown dialogs not already collected through a fragment are added at the front as
            // well, so later-found dialogs come first.
            if (d.isShowing() && !roots.contains(root)) roots.add(0, root);
        }
        // The activity's own window always comes last.
        roots.add(current.getWindow().getDecorView());
        return roots;
    }

    private void dump() throws Exception {
        step++;
        // For example the third dump, on MainActivity, writes "3-MainActivity.txt" and
        // "3-MainActivity.png".
        String name = step + "-" + current.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) texts(root, texts);
        String report = "== " + name + (current.isFinishing() ? " (finished)" : "") + "\n" + texts;
        System.out.print(report);
        try (PrintStream p = new PrintStream(new File(out, name + ".txt"), "UTF-8")) {
            p.print(report);
        }
        // The picture is of the first root, which is a dialog when one is showing and otherwise
        // the activity's window.
        View root = roots().get(0);
        // A root that was never laid out has zero size, and no PNG is written for it.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream(new File(out, name + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only visible views with non-empty text are written, one per line, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
