/*
 * Runs the app under Robolectric as one JUnit test and keeps its own back stack of
 * ActivityControllers. run picks the first intent, then passes each command line to exec. After
 * each command, settle runs the main looper, launches every queued started intent and tears down
 * finished activities. Views are found across all shown windows, topmost first, and touches are
 * delivered to views as MotionEvents.
 */
package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for a run: the server stand-in starts, Robolectric creates the Application that the manifest names; this opens the
 * launcher activity (or -Dapp.uri, a deep link, or -Dapp.activity, a class) and then takes commands, one a
 * line, from -Dapp.commands (';' between them), -Dapp.script (a file) or standard input:
 * tap ID|"text", type ID text, swipe ID left|right|up|down, back, idle [ms] (real time), tree, shot FILE.png, open URI.
 * It does only what a device does; it is run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * push and peek both work on the deque's head, so peek is the activity on top, and the one
     * below becomes top when it is popped.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;

    /** The server stand-in starts beside the app, before the Application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("> server " + AppServer.start());
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("> application " + app.getClass().getName());
        Intent first;
        // A deep link wins over a named activity, which wins over the launcher intent;
        // setClassName pairs the -Dapp.activity name with the app's own package.
        if (System.getProperty("app.uri") != null) {
            first = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("app.uri")));
        } else if (System.getProperty("app.activity") != null) {
            first = new Intent().setClassName(app, System.getProperty("app.activity"));
        } else {
            first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        launch(first);
        for (String line : commands()) {
            line = line.trim();
            // Lines are trimmed; blank ones and # comments are skipped, so ';' lists may have
            // empty pieces.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // A failing command prints its exception and the run goes on; settle still runs,
                // so anything the command began is shown.
                exec(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
        }
    }

    private List<String> commands() throws Exception {
        List<String> out = new ArrayList<>();
        // Only one source is used, in this order. Standard input is read only when available()
        // reports bytes ready at that moment, so a run with nothing piped does not block, and
        // input that comes later is ignored.
        if (System.getProperty("app.commands") != null) {
            for (String c : System.getProperty("app.commands").split(";")) out.add(c);
        } else if (System.getProperty("app.script") != null) {
            out.addAll(Files.readAllLines(Paths.get(System.getProperty("app.script"))));
        } else if (System.in.available() > 0) {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String l; (l = in.readLine()) != null; ) out.add(l);
        }
        return out;
    }

    private void exec(String line) throws Exception {
        // Splitting into at most three parts keeps spaces in type's text: "type box hello world"
        // gives p[2] "hello world". tap instead takes everything after its four letters, so quoted
        // text with spaces stays whole. A missing argument throws, and run prints it.
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "tap": tap(find(line.substring(4).trim())); break;
            case "type": ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : ""); break;
            case "swipe": swipe(find(p[1]), p[2]); break;
            case "back": top().onBackPressed(); break;
            case "idle": apptest.AppTest.idle(p.length > 1 ? Long.parseLong(p[1]) : 0); break;
            case "tree": for (View root : roots()) print(root, "  "); break;
            case "shot": shot(p[1]); break;
            case "open": top().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(p[1]))); break;
            default: System.out.println("! unknown command");
        }
    }

    /** Runs the main looper, brings up what was started and drops what finished. */
    private void settle() {
        // Runs first so that posted work which starts or finishes activities has happened before
        // the queue and stack are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) launch(next);
        // Finished activities are destroyed from the top down; each one uncovered is restarted and
        // resumed, and the looper runs again, because resuming may finish it too.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!stack.isEmpty()) System.out.println("= " + top().getClass().getName());
        else System.out.println("= (no activity: the app has left)");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // An intent without a component, such as a deep link, is resolved through the package
        // manager; with no match it is reported and dropped.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("! nothing handles " + intent);
                return;
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A singleTop or singleTask activity on top takes the intent itself, as the system hands it on.
            if (!stack.isEmpty() && stack.peek().get().getClass() == cls
                    && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                stack.peek().newIntent(intent);
                return;
            }
            // The covered activity is paused and stopped, not destroyed, so popping back to it
            // later restarts it.
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            System.out.println("+ " + cls.getName());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("! no class " + intent.getComponent().getClassName());
        }
        // Launches, recursively, whatever the new activity started, so a redirecting activity such
        // as a link handler brings up its target at once; settle later removes the redirecting
        // activity once it has finished.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) launch(next);
    }

    private Activity top() {
        // On an empty stack peek returns null and this throws, which run prints, for example for
        // back after the app has left.
        return stack.peek().get();
    }

    /** The windows on screen, topmost last: the activities', dialogs' and popups'. */
    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        // The private mViews list holds each window's root view in the order added, so later
        // entries count as nearer the top; hidden roots are dropped, and the top activity's decor
        // view is used when none show.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) if (v.isShown()) out.add(v);
        if (out.isEmpty() && !stack.isEmpty()) out.add(top().getWindow().getDecorView());
        return out;
    }

    /** A view by its id's name, or by its text in quotes; the topmost window first. */
    private View find(String key) throws Exception {
        List<View> roots = roots();
        // Searching from last to first lets a dialog's view win over one with the same id or text
        // beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = key.startsWith("\"") ? byText(roots.get(i), key.replace("\"", "")) : byId(roots.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View byId(View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        // The search is depth first in child order and skips hidden subtrees; contentEquals
        // compares whatever CharSequence the view holds, including spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return clickable(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View clickable(View v) {
        // The tap lands on the nearest clickable ancestor, such as a row wrapping the label, or on
        // the label itself when there is none.
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.isClickable()) return x;
        }
        return v;
    }

    /**
     * A click; on a view with no click listener (one that acts on touch, as a gesture detector does), a finger's down at its
     * centre, taken by the view or by the nearest parent that takes it, then the up there. It goes to the view itself, not
     * through the window, so a view laid out below the screen's edge gets it too.
     */
    private void tap(View v) {
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        // at and on are the window positions of the target and of the ancestor tried, so cx and cy
        // are the target's centre in that ancestor's coordinates: a 200×80 view at (100, 400)
        // under a parent at (0, 300) gives (200, 140).
        int[] at = new int[2], on = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            x.getLocationInWindow(on);
            float cx = at[0] - on[0] + v.getWidth() / 2f, cy = at[1] - on[1] + v.getHeight() / 2f;
            // Only the view that reports the down as handled gets the up, 50 ms later; if none
            // handles it, nothing happens.
            if (x.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0))) {
                x.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, cy, 0));
                return;
            }
        }
    }

    private void swipe(View v, String dir) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // The drag covers 80% of the view's size on one axis: left on a view 1000 px wide ends 800
        // px left of centre, in ten 10 ms steps. Any other word leaves both offsets at 0, which is
        // a press and release in place.
        float dx = dir.equals("left") ? -v.getWidth() * 0.8f : dir.equals("right") ? v.getWidth() * 0.8f : 0;
        float dy = dir.equals("up") ? -v.getHeight() * 0.8f : dir.equals("down") ? v.getHeight() * 0.8f : 0;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry make the name lookup throw, and the number is printed
                // instead.
                s.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                s.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    private void shot(String file) throws Exception {
        List<View> roots = roots();
        // Each side is at least 1 because a bitmap cannot have zero width or height, so a window
        // not yet laid out still gives a 1×1 image.
        View root = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
