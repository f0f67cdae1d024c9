package feed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import apptest.AppTest;

import com.bytedance.mivezo.basemodel.Aweme;
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedAdapter2;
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
public class RecommendFeedTest extends AppTest {
    private static int category;
    private Activity activity;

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

    private ViewPager pager() {
        return activity.findViewById(id("pager"));
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The shown page's block of the given id. */
    private View block(String name) {
        for (int i = 0; i < pager().getChildCount(); i++) {
            View page = pager().getChildAt(i);
            if (page.getTop() == pager().getScrollY()) return page.findViewById(id(name));
        }
        return null;
    }

    private String shownAid() {
        return ((TeenBaseFeedAdapter2<Aweme>) pager().getAdapter()).getItem(pager().getCurrentItem()).getAid();
    }

    /** A tap on a block adds the shown video to the server's set, a second tap removes it. */
    private void tapTwice(String blockName, Set<String> onServer) {
        String aid = shownAid();
        block(blockName).performClick();
        waitUntil(blockName + ": added on the server", () -> onServer.contains(aid));
        idle(1000);
        block(blockName).performClick();
        waitUntil(blockName + ": removed on the server", () -> !onServer.contains(aid));
    }

    @Test
    public void firstVideoPlaysAndItsPlayIsReported() {
        String aid = shownAid();
        waitUntil("play stats of the first video", () -> {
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
        assertEquals(4, pager().getAdapter().getCount());
        pager().setCurrentItem(1);
        waitUntil("the second page appended", () -> pager().getAdapter().getCount() == 8);
    }
}
