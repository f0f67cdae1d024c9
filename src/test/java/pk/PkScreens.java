package pk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;
import wiki.Ui;

import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge;
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy;
import com.bytedance.router.SmartRouter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/** Base of the PK tests: opens the PK entrance as the album page does and follows the activities the app starts. */
public abstract class PkScreens extends AppTest {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Animation frames follow the looper's clock, so the question timer runs its ten seconds. */
    @Before
    public void frameClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** The album's challenge as the album detail hands it to the PK service, then the entrance by its route. */
    protected Activity openEntrance(String albumId, String sectionId) {
        agreePrivacy();
        AlbumSectionChallenge challenge = new AlbumSectionChallenge();
        challenge.setSectionId(sectionId);
        challenge.setAlbumId(albumId);
        challenge.setAlbumTitle("Album " + albumId);
        PKServiceProxy.INSTANCE.storePkResultData(albumId, challenge);
        Application app = RuntimeEnvironment.getApplication();
        SmartRouter.buildRoute(app, "//pk/entrance").withParam("album_id", albumId).open();
        settle();
        idle(100);
        return top();
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Brings up what was started and drops what finished, as the system would. */
    @SuppressWarnings("unchecked")
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            try {
                if (!stack.isEmpty()) stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    /** Runs the app in real time until the condition holds, following started activities. */
    protected void await(String what, java.util.function.BooleanSupplier condition) {
        waitUntil(what, () -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** Like await, for up to the given seconds of real time (a question's timer alone runs ten). */
    protected void await(String what, int seconds, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            settle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("never happened: " + what);
            idle(20);
        }
    }

    /** Waits for the question with this text, then picks the option with that text (null: lets the timer run out). */
    protected void answer(String question, String option) {
        await("question " + question, 20, () -> text(question) != null && view("digit_tv") != null && view("digit_tv").isShown());
        if (option != null) ((View) text(option).getParent().getParent()).performClick();
    }

    protected String textOf(String idName) {
        return String.valueOf(((TextView) view(idName)).getText());
    }

    protected boolean on(Class<?> activity) {
        return top() != null && top().getClass() == activity;
    }

    protected View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return a.findViewById(id);
    }

    /** The first shown text view in the top activity with exactly this text, or null. */
    protected TextView text(String text) {
        return Ui.text(top().getWindow().getDecorView(), text);
    }
}
