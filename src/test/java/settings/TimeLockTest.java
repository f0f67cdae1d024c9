package settings;

import android.app.Activity;

import com.bytedance.mivezo.m_settings.util.ServerTimeManager;
import com.bytedance.ultraman.home.ui.MainActivity;
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The day's limit and the night rest, as the app applies them from its start with the server's clock and use time.
 * The locks read the server's use time and clock once a process, so this class runs in a sandbox of its own (a fresh process).
 */
@Config(instrumentedPackages = "settings.TimeLockTest")
public class TimeLockTest extends AppTest {
    /** Starts the app as a returning user, after the day's use (in seconds) has reached the server; returns the lock page. */
    static Activity launchAfter(int usedSeconds) throws Exception {
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        Server.post("/ky/app/user/v1/timer_report/", "{\"report_scene\":1,\"timer_gap\":" + usedSeconds + "}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity[] page = new Activity[1];
        waitUntil("a lock page", () -> (page[0] = Screens.next()) != null && page[0].getClass().getSimpleName().endsWith("LockActivity"));
        // The night rest comes first: no time lock page over it.
        assertEquals(nightRest() ? "NightLockActivity" : "TimeLockActivity", page[0].getClass().getSimpleName());
        return page[0];
    }

    static boolean nightRest() {
        int hour = ServerTimeManager.INSTANCE.getHourOfDay();
        return hour >= 22 || hour < 6;
    }

    @Test
    public void usedUpDayLocksUntilAParentSolvesTheCheck() throws Exception {
        Activity lock = launchAfter(2400);
        if (nightRest()) return;
        Screens.view(lock, "k_").performClick();
        TimeLimitTest.answer(Screens.dialog(), false);
        idle(100);
        assertEquals("Wrong answer, try again", ShadowToast.getTextOfLatestToast());
        assertTrue(!lock.isFinishing());
        TimeLimitTest.answer(Screens.dialog(), true);
        waitUntil("the lock page gone", lock::isFinishing);
        // The server starts the day's count again and has no unlock left for today.
        String use = Server.post("/ky/app/user/v1/timer_report/", "{\"report_scene\":3,\"timer_gap\":0}");
        assertTrue(use, use.contains("\"total_duration\":0") && use.contains("\"unlock_chance\":0"));
    }
}
