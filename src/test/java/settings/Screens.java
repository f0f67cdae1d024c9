/*
 * Test helpers that stand in for the system. next uses Robolectric to start every activity the app
 * has asked for and returns the last one. view, text, listSize and screenText search activities,
 * dialogs and all windows by id name, shown text and list size. Unlike PkScreens, these helpers
 * keep no activity stack and never pause or finish the activities they start.
 */
package settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Brings up the activities the app starts (as the device would) and finds what is on screen. */
public final class Screens {
    private Screens() {
    }

    /** Starts whatever the app has started since the last call; returns the last one, or null. */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling first runs queued work, so starts it posts are recorded before the loop reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        Activity last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            try {
                // setup() takes the activity through create, start and resume; activities started
                // earlier are left as they are.
                last = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Idling after each start lets that activity's own starts join the same loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return last;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static View view(Activity a, String idName) {
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    public static View view(Dialog d, String idName) {
        return d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName()));
    }

    /** All the texts shown under the activity's content, joined. */
    public static String text(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String text(Dialog d) {
        StringBuilder out = new StringBuilder();
        collect(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        // Every text is followed by '|', so a page showing a name and then 3 yields name|3|, which
        // tests match as a substring.
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The number of items in the first list shown under the view. */
    public static int listSize(View v) {
        // A hidden list is not counted itself, but the search still goes into its children.
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getVisibility() == View.VISIBLE) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            // A list without an adapter counts 0, which stops the search as any n >= 0 does; -1
            // means no shown list below.
            return a == null ? 0 : a.getItemCount();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                int n = listSize(((android.view.ViewGroup) v).getChildAt(i));
                if (n >= 0) return n;
            }
        }
        return -1;
    }

    /** All the texts in every window on screen (activities, dialogs, popups), joined. */
    @SuppressWarnings("unchecked")
    public static String screenText() throws Exception {
        // Reads by reflection the platform's private list of root views, one per window added
        // through the window manager, so dialogs and popups are included.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        StringBuilder out = new StringBuilder();
        for (View v : (java.util.List<View>) views.get(instance)) collect(v, out);
        return out.toString();
    }
}
