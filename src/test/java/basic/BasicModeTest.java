package basic;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy;
import com.bytedance.mivezo.utils.MainEntryUtils;
import com.bytedance.ttnet.LocalHost;
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeLoadMoreFrameLayout;
import com.bytedance.ultraman.home.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import apptest.AppTest;
import server.AppServer;
import settings.Screens;
import wiki.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Basic mode: its video feed, its protocol page, and leaving it by agreeing to the privacy terms. Basic mode is for
 * those who have not agreed, which the app keeps in memory once a process, so this class runs in a sandbox of its own.
 */
@Config(instrumentedPackages = "basic.BasicModeTest")
public class BasicModeTest extends AppTest {
    /** Over the launcher, what the privacy dialog's "basic mode" choice does: basic mode on, then the main page for it. */
    static Activity enter() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BasicModeServiceProxy.INSTANCE.setBasicModeStatus(true);
        MainEntryUtils.launchMainPage();
        Activity basic = Screens.next();
        assertEquals("BasicModeActivity", basic.getClass().getSimpleName());
        return basic;
    }

    /** Basic mode stays on across launches; the next test starts the app outside it. */
    @After
    public void leaveBasicMode() {
        BasicModeServiceProxy.INSTANCE.setBasicModeStatus(false);
    }

    static int count(Activity basic) {
        ViewPager pager = (ViewPager) Screens.view(basic, "bmode_feed_view_pager");
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void feedLoadsMoreNearItsEnd() {
        Activity basic = enter();
        assertTrue(BasicModeServiceProxy.INSTANCE.basicModeOn());
        waitUntil("the first page of videos", () -> count(basic) == 4);
        ((ViewPager) Screens.view(basic, "bmode_feed_view_pager")).setCurrentItem(1);
        waitUntil("the next page of videos", () -> count(basic) == 8);
    }

    /** A next page that fails to load leaves its error in the footer: a pull past the last video offers the retry. */
    @Test
    public void failedNextPageOffersTheRetryOnThePull() throws Exception {
        Activity basic = enter();
        waitUntil("the first page of videos", () -> count(basic) == 4);
        ViewPager pager = (ViewPager) Screens.view(basic, "bmode_feed_view_pager");
        ViewGroup footer = (ViewGroup) Screens.view(basic, "bmode_feed_load_more_layout");
        System.setProperty(LocalHost.PROPERTY, "http://127.0.0.1:1");
        try {
            pager.setCurrentItem(1);
            waitUntil("the failed load", () -> footer.getChildAt(0) instanceof DmtStatusView);
        } finally {
            AppServer.start();
        }
        pager.setCurrentItem(3, false);
        idle(300);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 200}}) {
            footer.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        assertTrue(Ui.shows(footer, "加载失败，点击重试"));
    }

    /** A new empty view for the footer replaces its status view; no second one is stacked under the pager. */
    @Test
    public void newEmptyViewReplacesTheFootersStatusView() {
        Activity basic = enter();
        waitUntil("the first page of videos", () -> count(basic) == 4);
        BasicModeLoadMoreFrameLayout footer = (BasicModeLoadMoreFrameLayout) Screens.view(basic, "bmode_feed_load_more_layout");
        footer.showNoMore();
        footer.setLoadMoreEmptyView(new TextView(basic));
        footer.showNoMore();
        int statusViews = 0;
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i) instanceof DmtStatusView) statusViews++;
        }
        assertEquals(1, statusViews);
    }

    @Test
    public void settingsButtonOpensTheProtocolPage() {
        Activity basic = enter();
        Screens.view(basic, "iv_setting").performClick();
        assertEquals("BasicModeRelativeProtocolActivity", Screens.next().getClass().getSimpleName());
    }

    @Test
    public void agreeingToPrivacyLeavesBasicMode() {
        Activity basic = enter();
        Screens.view(basic, "fl_switch_to_privacy").performClick();
        idle(300);
        Screens.view(Screens.dialog(), "common_dialog_negative_btn").performClick();
        Activity[] main = new Activity[1];
        waitUntil("the main page", () -> (main[0] = Screens.next()) != null);
        assertFalse(BasicModeServiceProxy.INSTANCE.basicModeOn());
        assertEquals("MainActivity", main[0].getClass().getSimpleName());
    }
}
