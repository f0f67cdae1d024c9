package feed;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import apptest.AppTest;

import com.bytedance.mivezo.basemodel.Aweme;
import com.bytedance.mivezo.common_feed.core.TeenBaseFeedAdapter2;

/** Base of the feed tests: the open feed's pager and its shown page. */
public abstract class FeedTest extends AppTest {
    protected Activity activity;

    protected ViewPager pager() {
        return activity.findViewById(id("pager"));
    }

    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The shown page's view of the given id. */
    protected View shown(String name) {
        for (int i = 0; i < pager().getChildCount(); i++) {
            View page = pager().getChildAt(i);
            if (page.getTop() == pager().getScrollY()) return page.findViewById(id(name));
        }
        return null;
    }

    /** Shows the shown page's controls by its expand button, as a user opens them. */
    protected void showControls() {
        shown("feed_item_expand_btn_block").performClick();
        waitUntil("the controls shown", () -> shown("feed_item_like_block").isShown());
    }

    @SuppressWarnings("unchecked")
    protected String shownAid() {
        return ((TeenBaseFeedAdapter2<Aweme>) pager().getAdapter()).getItem(pager().getCurrentItem()).getAid();
    }
}
