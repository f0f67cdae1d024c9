package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for a run: the server stand-in starts, Robolectric creates the Application that the manifest names; this opens the
 * launcher activity (or -Dapp.uri, a deep link, or -Dapp.activity, a class) and then takes commands, one a
 * line, from -Dapp.commands (';' between them), -Dapp.script (a file) or standard input, each line run as it comes:
 * tap ID|"text", type ID text, swipe ID left|right|up|down, back, idle [ms] (real time), tree, shot FILE.png, open URI,
 * allow or deny (a permission request's answer), scan TEXT (the camera's next scan), say TEXT (words to the microphone),
 * push JSON (a message from the push channel), tap notification (the latest one shown).
 * It does only what a device does; it is run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: Robolectric's default (320x470dp) is as wide for its height as a tablet's, which the feeds fit as one.
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /** A permission request that the system's dialog shows, and the activity that asked, until allow or deny answers it. */
    private Intent asked;
    private ActivityController<? extends Activity> asker;
    /** The toasts shown so far: each new one is printed, as a device shows it over the screen. */
    private int toasts;
    /** The system's record of the app's starts, with each one's request code (any activity's shadow reads it). */
    private ShadowActivity starts;
    /** Each activity started for a result: the activity that asked for it, and its request, which the result goes back with. */
    private final Map<Activity, Pair<Activity, Intent>> requests = new HashMap<>();
    /** The latest notification that the push channel's message showed (-1: none). */
    private int notified = -1;

    /** The server stand-in starts beside the app, before the Application is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("> server " + AppServer.start());
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        starts = shadowOf(new Activity());
        // Frames follow the looper's clock, as a device's follow its display: animations run in the time that idle runs.
        ShadowChoreographer.setPaused(true);
        // A phone's shared storage is mounted (Robolectric's starts as removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("> application " + app.getClass().getName());
        Intent first;
        if (System.getProperty("app.uri") != null) {
            first = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("app.uri")));
        } else if (System.getProperty("app.activity") != null) {
            first = new Intent().setClassName(app, System.getProperty("app.activity"));
        } else {
            first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        launch(first, -1);
        BufferedReader commands = commands();
        for (String line; (line = commands.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                exec(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
        }
    }

    /** The commands, a line at a time; standard input's are read as they come, while the app runs, until it ends. */
    private BufferedReader commands() throws Exception {
        if (System.getProperty("app.commands") != null) {
            return new BufferedReader(new StringReader(System.getProperty("app.commands").replace(';', '\n')));
        } else if (System.getProperty("app.script") != null) {
            return Files.newBufferedReader(Paths.get(System.getProperty("app.script")));
        } else if (System.getProperty("sun.java.command", "").contains("surefirebooter")) {
            // A surefire fork's standard input carries surefire's own commands; the terminal's reaches a run with -DforkCount=0.
            System.out.println("! no commands: standard input reaches the app with -DforkCount=0 (README, Start)");
            return new BufferedReader(new StringReader(""));
        }
        return new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    private void exec(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        String rest = line.substring(p[0].length()).trim();
        switch (p[0]) {
            case "tap":
                if (rest.equals("notification")) tapNotification();
                else tap(find(rest));
                break;
            case "type": ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : ""); break;
            case "swipe": swipe(find(p[1]), p[2]); break;
            case "back": back(); break;
            case "idle": idle(p.length > 1 ? Long.parseLong(p[1]) : 0); break;
            case "tree": for (View root : roots()) print(root, "  "); break;
            case "shot": shot(p[1]); break;
            case "open":
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(p[1]));
                // With the app closed, the system starts the link in a new task.
                if (stack.isEmpty()) launch(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                else top().startActivity(link);
                break;
            case "allow": answer(true); break;
            case "deny": answer(false); break;
            case "scan": com.blikoon.qrcodescanner.QrCodeActivity.setNextResult(rest); break;
            case "say": com.bytedance.speech.speechengine.SpeechEngine.deliverText(rest); break;
            case "push": push(rest); break;
            default: System.out.println("! unknown command");
        }
    }

    /**
     * Runs the main looper, brings up what was started and drops what finished, in a device's order: the finished top
     * activity pauses, the one under it restarts, takes the results that it asked of the finished ones, and resumes, then the
     * finished one stops and is destroyed. One under it that is finishing too is destroyed without coming back (it was
     * stopped when covered). Again, until the top activity is one that goes on.
     */
    private void settle() {
        for (;;) {
            shadowOf(Looper.getMainLooper()).idle();
            launchStarted();
            if (stack.isEmpty() || !top().isFinishing()) break;
            // One that finished in onActivityResult was not resumed, and does not pause (the system skips both).
            ActivityController<? extends Activity> finished = stack.pop();
            if (finished.get().isResumed()) focus(finished, false).pause();
            List<Activity> gone = new ArrayList<>(Arrays.asList(finished.get()));
            while (!stack.isEmpty() && top().isFinishing()) {
                gone.add(stack.peek().get());
                stack.pop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.peek().restart();
                for (Activity g : gone) result(g, under.get());
                if (!under.get().isFinishing()) focus(under.resume(), true);
            }
            finished.stop().destroy();
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + '"');
        }
        if (!stack.isEmpty()) System.out.println("= " + top().getClass().getName());
        else System.out.println("= (no activity: the app has left)");
    }

    /** The result of an activity that was started for one goes back to the activity that asked, as the system returns it. */
    private void result(Activity finished, Activity caller) {
        Pair<Activity, Intent> request = requests.remove(finished);
        if (request != null && request.first == caller) {
            shadowOf(caller).receiveResult(request.second, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** Brings up each activity that the app started, with the request code that it asked a result under (-1: none). */
    private void launchStarted() {
        for (ShadowActivity.IntentForResult next; (next = starts.getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity();
            launch(next.intent, next.requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            ask(intent);
            return;
        }
        // The started activity gets its own copy of the intent, as from the system; the request keeps the app's.
        Intent request = intent;
        intent = new Intent(intent);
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
            // The covered activity pauses, the new one comes up and takes the focus, and only then the covered one stops.
            ActivityController<? extends Activity> covered = stack.isEmpty() ? null : focus(stack.peek(), false).pause();
            stack.push(focus(Robolectric.buildActivity(cls, intent).setup(), true));
            if (covered != null && requestCode >= 0) requests.put(top(), Pair.create(covered.get(), request));
            if (covered != null) covered.stop();
            System.out.println("+ " + cls.getName());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("! no class " + intent.getComponent().getClassName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        launchStarted();
    }

    /** The system's permission dialog comes up over the activity that asked, which pauses under it. */
    private void ask(Intent intent) {
        asked = intent;
        asker = stack.peek();
        focus(asker, false).pause();
        System.out.println("? permission request: " + String.join(", ", intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                + " (allow | deny)");
    }

    /**
     * The dialog's answer: the permissions are granted or stay refused, and the result goes back to the activity as the
     * system returns it, through the activity's dispatch of the request's result, before it resumes.
     */
    private void answer(boolean allow) {
        if (asked == null) {
            System.out.println("! no permission request");
            return;
        }
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(names);
        Intent result = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Intent request = asked;
        asked = null;
        shadowOf(asker.get()).receiveResult(request, Activity.RESULT_OK, result);
        focus(asker.resume(), true);
    }

    /** A message from the push channel arrives at the push client, which shows it as a notification or drops it. */
    private void push(String json) {
        int id = com.bytedance.push.PushClient.getInstance().onPushArrived(app, json);
        if (id < 0) {
            System.out.println("  no notification shown");
            return;
        }
        notified = id;
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        System.out.println("  notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\": \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + '"');
    }

    /** A tap on the latest notification shown: its content intent is sent, and an auto-cancel one leaves the shade. */
    private void tapNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = notified < 0 ? null : shadowOf(manager).getNotification(notified);
        if (n == null) {
            System.out.println("! no notification");
            return;
        }
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(notified);
        n.contentIntent.send();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The resumed top activity's window has the focus, as the system gives it, once its first frame has attached it. */
    private static <A extends Activity> ActivityController<A> focus(ActivityController<A> c, boolean has) {
        View decor = c.get().getWindow().peekDecorView();
        if (decor == null || decor.getParent() == null) return c;
        if (!decor.isAttachedToWindow()) apptest.AppTest.idle(0);
        return decor.isAttachedToWindow() ? c.windowFocusChanged(has) : c;
    }

    /**
     * The system's back goes to the window in front: a dialog shown over the top activity, the latest first, else the activity;
     * with no activity left it goes to no window of the app.
     */
    private void back() throws Exception {
        if (stack.isEmpty()) return;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && roots().contains(d.getWindow().getDecorView())) {
                d.onBackPressed();
                return;
            }
        }
        top().onBackPressed();
    }

    /**
     * The windows on screen, topmost last: the top activity's, its dialogs' and popups'. The windows of the stopped
     * activities under it are hidden, as the system hides them.
     */
    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) if (v.isShown() && onTop(v)) out.add(v);
        if (out.isEmpty() && !stack.isEmpty()) out.add(top().getWindow().getDecorView());
        return out;
    }

    /** A window of the top activity: its own (and its dialogs') carry the activity's token, its popups its window's. */
    private boolean onTop(View root) {
        if (stack.isEmpty() || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) return true;
        IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
        return token == null || token == top().getWindow().getAttributes().token || token == top().getWindow().getDecorView().getWindowToken();
    }

    /** A shown view by its id's name, or by its text in quotes; the topmost window first. */
    private View find(String key) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = key.startsWith("\"") ? byText(roots.get(i), key.replace("\"", "")) : byId(roots.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private View byId(View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id == 0 ? null : first(root, v -> v.getId() == id);
    }

    private View byText(View root, String text) {
        View v = first(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
        return v == null ? null : clickable(v);
    }

    /** The first shown view that matches: a hidden one (another tab's copy of an id) is passed over. */
    private View first(View v, Predicate<View> match) {
        if (!v.isShown()) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = first(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View clickable(View v) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.isClickable()) return x;
        }
        return v;
    }

    /**
     * A click; on a view with no click listener (one that acts on touch, as a gesture detector does), a finger's down at its
     * centre, taken by the view or by the nearest parent that takes it, then the up there. It goes to the view itself, not
     * through the window, so a view laid out below the screen's edge gets it too. A disabled view takes no tap, as under a finger.
     */
    private void tap(View v) {
        if (!v.isEnabled()) return;
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        int[] at = new int[2], on = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            x.getLocationInWindow(on);
            float cx = at[0] - on[0] + v.getWidth() / 2f, cy = at[1] - on[1] + v.getHeight() / 2f;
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

    /** Runs the main looper 20 ms at a time, as AppTest.idle does; after each, a frame: each shown window that changed is drawn. */
    private void idle(long ms) throws Exception {
        for (long run = 0; run < Math.max(ms, 20); run += 20) {
            apptest.AppTest.idle(0);
            for (View root : roots()) if (root.isDirty()) apptest.AppTest.frame(root);
        }
    }

    private void shot(String file) throws Exception {
        List<View> roots = roots();
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each window where it lies on the screen, topmost last, so a dialog is seen over its activity.
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
