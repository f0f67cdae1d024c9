/*
 * Launches MainActivity from the launcher intent under Robolectric and walks the home screen as a
 * user would. This covers the privacy dialog and the novice guide on a first run, the main page's
 * tabs, exiting with back, connectivity broadcasts, and deep links through
 * KySchemaHandlerActivity. Two static setups shape the device. firstRun clears the privacy
 * agreement, both the stored flag and PrivacyDialogManager's cached field, and clears the guide
 * flags. returning agrees and marks the guide finished. Views are found through the Screen helper
 * by id or by text, and the first-run test also queries the test server over HTTP to see what the
 * app sent.
 */
package home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bytedance.ies.ugc.lifecycle.ActivityTracker;
import com.bytedance.ies.uikit.tabhost.FragmentTabHost;
import com.bytedance.mivezo.home.bottomview.MainBottomTabView;
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager;
import com.bytedance.mivezo.utils.PrivacyAgreementUtils;
import com.bytedance.ultraman.deeplink.handler.KySchemaHandlerActivity;
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy;
import com.ss.android.ugc.aweme.base.utils.NetworkStateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

import apptest.AppTest;
import server.AppServer;
import server.GrowthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen from the launcher: first-run privacy and guide, the tabs, back, deep links. */
public class HomeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();


    /** A device on which nobody has agreed to the privacy terms nor gone through the guide. */
    static void firstRun() throws Exception {
        PrivacyAgreementUtils.INSTANCE.saveAgreed(false);
        // The stored agreement alone is not enough, because PrivacyDialogManager keeps its own
        // privacyAgreed field. That field is reset through reflection so an agreement from an
        // earlier test in the same JVM is not still cached.
        Field cached = PrivacyDialogManager.class.getDeclaredField("privacyAgreed");
        cached.setAccessible(true);
        cached.setBoolean(PrivacyDialogManager.INSTANCE, false);
        NoviceGuideStore.INSTANCE.setFinished(false);
        NoviceGuideStore.INSTANCE.setLoadingAnimationFinished(false);
    }

    /** A device that has agreed and finished the guide before. */
    static void returning() {
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        NoviceGuideStore.INSTANCE.setLoadingAnimationFinished(true);
    }

    private MainActivity launch() {
        // The package manager's launch intent gives MainActivity the same action and category that
        // a home-screen tap would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static void waitForMainPage(Activity main) {
        // The bottom tab bar's id is the sign that the main page is up.
        waitUntil("the main page's tabs", () -> Screen.id(main, "bottom_slider_tab") != null);
    }

    private static String get(String path) throws Exception {
        // AppServer.start() supplies the prefix the path is appended to. The body is read whole as
        // UTF-8 and the stream is closed by try-with-resources.
        try (InputStream in = new URL(AppServer.start() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The time lock starts once a process, so this test runs in a sandbox of its own (a fresh process). */
    @Test
    @Config(instrumentedPackages = "home.HomeTest")
    public void firstRunGoesFromPrivacyThroughGuideToMainPage() throws Exception {
        firstRun();
        MainActivity main = launch();
        waitUntil("the privacy dialog", () -> Screen.text(main, "同意") != null);
        Screen.text(main, "同意").performClick();

        waitUntil("the age page", () -> Screen.text(main, "6 to 12") != null);
        // The next button stays disabled until an age is picked, and on the interests page it is
        // disabled again until one interest is chosen.
        assertFalse(Screen.id(main, "guide_next_button").isEnabled());
        Screen.text(main, "6 to 12").performClick();
        assertTrue(Screen.id(main, "guide_next_button").isEnabled());
        Screen.id(main, "guide_next_button").performClick();

        waitUntil("the interests for 6 to 12", () -> Screen.text(main, "Science") != null);
        assertFalse(Screen.id(main, "guide_next_button").isEnabled());
        Screen.text(main, "Science").performClick();
        waitUntil("start enabled", () -> Screen.id(main, "guide_next_button").isEnabled());
        Screen.id(main, "guide_next_button").performClick();

        waitForMainPage(main);
        // Once the main page is up, the guide's pager is no longer in the view hierarchy.
        assertNull(Screen.id(main, "guide_view_pager"));
        // The home's first answer starts the time lock (the day's limit is known) and marks the guide done for later starts.
        waitUntil("the day's limit", () -> !TimeLimitServiceProxy.INSTANCE.getLimitTimeString().isEmpty());
        assertTrue(NoviceGuideStore.INSTANCE.isLoadingAnimationFinished());
        waitUntil("the age reaches the server", () -> {
            try {
                // This is polled because the age reaches the server after the click. An exception
                // while fetching counts as not yet, so the wait keeps going instead of failing.
                return get("/ky/app/user/v1/self/").contains("\"age_type\":2");
            } catch (Exception e) {
                return false;
            }
        });
        String interests = get("/ky/app/user/v2/interest_guide/");
        // The regexes fix the field order as the server writes it. Science, which was picked, must
        // have is_check 1, and Stories, which was not, must have 0.
        assertTrue(interests, interests.matches(".*\"category_id\":\"201\",\"name\":\"Science\",\"is_check\":1.*"));
        assertTrue(interests, interests.matches(".*\"category_id\":\"202\",\"name\":\"Stories\",\"is_check\":0.*"));
        // The guide's pages are tracked as they show, and the events reach the log host.
        waitUntil("the guide's events at the log host", () -> Arrays.asList("choose_age_page_show", "interest_page_show",
                "customized_page_show").stream().allMatch(name -> !GrowthRoutes.events(name).isEmpty()));
    }

    @Test
    public void returningUserOpensMainPageAndSwitchesTabs() {
        returning();
        MainActivity main = launch();
        waitForMainPage(main);
        assertNull(Screen.id(main, "guide_view_pager"));
        FragmentTabHost tabs = (FragmentTabHost) Screen.id(main, "tb_mainpage_tabhost");
        // TEEN_TAB_HOME is the tag of the tab selected right after launch.
        assertEquals("TEEN_TAB_HOME", tabs.getCurrentTabTag());
        // The home tab holds the homepage's album cards from the server.
        waitUntil("the homepage's first album", () -> Screen.text(main, "Why is the sky blue?") != null);

        Screen.text(main, "Studying").performClick();
        waitUntil("the collection tab", () -> "TAB_COLLECTION".equals(tabs.getCurrentTabTag()));
        Screen.text(main, "Home").performClick();
        waitUntil("the home tab", () -> "TEEN_TAB_HOME".equals(tabs.getCurrentTabTag()));
        // The middle tab opens the wiki over the main page and leaves the tabs as they are.
        ((MainBottomTabView) Screen.id(main, "bottom_slider_tab")).getTab("TAB_NAME_TAB2").performClick();
        assertEquals("com.bytedance.mivezo.m_wiki.activity.WikiActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("TEEN_TAB_HOME", tabs.getCurrentTabTag());
    }

    @Test
    public void connectivityChangesReachTheNetworkState() {
        returning();
        waitForMainPage(launch());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is cleared and CONNECTIVITY_ACTION is broadcast. The saved
        // NetworkInfo is then put back and broadcast again, so the state ends online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("offline", () -> NetworkStateManager.getInstance().getNetworkInfo() == null);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("online", () -> NetworkStateManager.getInstance().isNetworkAvailable());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        returning();
        MainActivity main = launch();
        waitForMainPage(main);
        String tip = main.getString(com.bytedance.ultraman.home.R.string.exit_tips);

        main.onBackPressed();
        idle(100);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The first press only shows the exit tip. After 2000 ms of idling the window has passed,
        // so the next press warns again instead of leaving. A third press right after that falls
        // inside the window and finishes the activity.
        idle(2000);
        // Resetting here lets the next assertion see the new toast, not the one from the first
        // press.
        ShadowToast.reset();
        main.onBackPressed();
        idle(100);
        assertEquals("a press after 2 s only warns again", tip, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        returning();
        waitForMainPage(launch());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk6602://settings"));
        Activity handler = Robolectric.buildActivity(KySchemaHandlerActivity.class, link).setup().get();
        // The handler finishes straight away, and the screen it routes to is then read with
        // Screen.next.
        assertTrue(handler.isFinishing());
        Activity page = Screen.next();
        assertEquals("TeenagerSettingsActivity", page.getClass().getSimpleName());
    }

    /** The main page's link, with the app running, stays on the one home page instead of stacking a second. */
    @Test
    public void mainPageLinkLeavesOneHome() {
        returning();
        waitForMainPage(launch());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk6602://teen/main"));
        assertTrue(Robolectric.buildActivity(KySchemaHandlerActivity.class, link).setup().get().isFinishing());
        // Screen.next returning null means no second activity was started on top of the running
        // home.
        assertNull(Screen.next());
    }

    /** A link that comes on a cold start, before the privacy terms are agreed, is held back; the trampoline then opens the launcher instead of leaving nothing shown. */
    @Test
    public void heldBackLinkOnAColdStartOpensTheLauncher() throws Exception {
        firstRun();
        ActivityTracker.INSTANCE.setCurrentActivity(null); // no screen of the app is up, as on a cold start
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk6602://settings"));
        ActivityController<KySchemaHandlerActivity> handler = Robolectric.buildActivity(KySchemaHandlerActivity.class, link).setup();
        assertTrue(handler.get().isFinishing());
        // The trampoline is taken through pause, stop and destroy before the check, so anything it
        // starts while going away is counted.
        handler.pause().stop().destroy();
        assertTrue(Screen.next() instanceof MainActivity);
    }

    @Test
    public void deepLinkIsHeldBackUntilTheGuideIsDone() throws Exception {
        returning();
        // The guide is finished but its loading animation is not. In this state the link is
        // dropped and nothing opens.
        NoviceGuideStore.INSTANCE.setLoadingAnimationFinished(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk6602://settings"));
        Activity handler = Robolectric.buildActivity(KySchemaHandlerActivity.class, link).setup().get();
        assertTrue(handler.isFinishing());
        assertNull(Screen.next());
    }
}
