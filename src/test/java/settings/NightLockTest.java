/*
 * Starts the main page with the test server's clock at 23:00. It checks that the night lock page
 * comes up, and that back keeps the page on screen while showing the exit-app toast.
 */
package settings;

import android.app.Activity;

import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The night rest (22:00 to 06:00 by the server's clock), in a sandbox of its own: the clock is read once a process. */
@Config(instrumentedPackages = "settings.NightLockTest")
public class NightLockTest extends AppTest {
    @BeforeClass
    public static void lateEvening() {
        // Set before any test in the class runs, so the once-a-process read sees 23:00.
        Server.clockAt(23);
    }

    @Test
    public void theNightRestLocksTheAppAndBackDoesNotLeaveIt() {
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity[] page = new Activity[1];
        // The array carries Screens.next's result out of the lambda; the wait ends as soon as some
        // activity has been started.
        waitUntil("a lock page", () -> (page[0] = Screens.next()) != null);
        assertEquals("NightLockActivity", page[0].getClass().getSimpleName());
        page[0].onBackPressed();
        // Back must keep the lock page open and only show the exit-app message.
        assertFalse(page[0].isFinishing());
        assertEquals(page[0].getString(com.bytedance.mivezo.m_settings.R.string.ky_anti_addict_exit_app), ShadowToast.getTextOfLatestToast());
    }
}
