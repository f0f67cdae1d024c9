/*
 * Opens a fresh recommend feed before each test, routed through RecommendFeedServiceProxy with a
 * new category id. It asserts that the route targets TeenRecommendFeedActivity2, then waits for a
 * first page in the pager. The tests act on the shown video and check the server's record in
 * FeedRoutes: play stats, the liked and collected sets, and the page count after a move.
 */
package feed;

import android.app.Application;
import android.content.Intent;

import com.bytedance.mivezo.i_feed.RecommendFeedServiceProxy;
import com.bytedance.ultraman.m_feed.ui.TeenRecommendFeedActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.FeedRoutes;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The recommend feed, opened by its route from the feed service, as a category entry opens it. */
public class RecommendFeedTest extends FeedTest {
    /**
     * Pre-incremented in openFeed, so the tests use "1", "2", and so on, as the static value
     * carries over between tests.
     */
    private static int category;

    @Before
    public void openFeed() {
        agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        RecommendFeedServiceProxy.INSTANCE.enterRecommendFeed(app, String.valueOf(++category), "Science");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TeenRecommendFeedActivity2.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(TeenRecommendFeedActivity2.class, started).setup().get();
        waitUntil("the first video shown", () -> pager().getChildCount() > 0);
    }

    /** A tap on a block adds the shown video to the server's set, a second tap removes it. */
    private void tapTwice(String blockName, Set<String> onServer) {
        // The aid is captured first so both waits check the same video, whatever the pager shows
        // later.
        String aid = shownAid();
        showControls();
        shown(blockName).performClick();
        waitUntil(blockName + ": added on the server", () -> onServer.contains(aid));
        // The pause keeps the second tap apart from the first.
        idle(1000);
        shown(blockName).performClick();
        waitUntil(blockName + ": removed on the server", () -> !onServer.contains(aid));
    }

    @Test
    public void firstVideoPlaysAndItsPlayIsReported() {
        String aid = shownAid();
        waitUntil("play stats of the first video", () -> {
            // The scan runs while holding STATS's monitor.
            synchronized (FeedRoutes.STATS) {
                return FeedRoutes.STATS.stream().anyMatch(s -> s.get("item_id").getAsString().equals(aid));
            }
        });
    }

    @Test
    public void likeThenUnlikeReachTheServer() {
        tapTwice("feed_item_like_block", FeedRoutes.LIKED);
    }

    @Test
    public void collectThenUncollectReachTheServer() {
        tapTwice("feed_item_collect_block", FeedRoutes.COLLECTED);
    }

    @Test
    public void thirdFromLastPageLoadsTheNextPage() {
        // The first page holds 4 items. Index 1 is the third from last (4 − 3), and reaching it
        // must append a second page of 4, giving 8.
        assertEquals(4, pager().getAdapter().getCount());
        pager().setCurrentItem(1);
        waitUntil("the second page appended", () -> pager().getAdapter().getCount() == 8);
    }
}
