/*
 * Checks the feed's behaviour beyond its first load: states, gestures, controls, the more panel,
 * the detail feed and load-more. The tests read what local routes recorded in FeedRoutes.STATS and
 * FeedRoutes.LIKED. Feeds open through RecommendFeedServiceProxy, and the started intent is built
 * into the inherited activity field. pager(), shown() and shownAid() read that field, so openFeed
 * or follow must run before them. Touches are synthesised as down/up MotionEvent pairs, either
 * straight to a view or through its root so that parent gesture handling sees them.
 */
package feed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.mivezo.common_feed.ui.widget.OnTouchDraftSeekBar;
import com.bytedance.mivezo.i_feed.RecommendFeedServiceProxy;
import com.bytedance.mivezo.i_wiki.WikiRequestParam;
import com.bytedance.mivezo.utils.track.TrackParams;
import com.bytedance.router.h;
import com.bytedance.ultraman.m_feed.ui.TeenRecommendFeedActivity2;
import com.ss.android.ugc.aweme.feed.listener.OnLoadMoreListener;
import com.ss.android.ugc.aweme.feed.listener.PreloadCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.FeedRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed's other jobs: its empty state, pause and resume by a tap, like by a double tap, the controls, the folding description, the more panel, the detail feed. */
public class FeedJobsTest extends FeedTest {
    /**
     * Static, so it keeps counting across the per-test instances JUnit creates. The pre-increment
     * in openFeedWithVideos() makes the first call use "101", the next "102", and so on.
     */
    private static int category = 100;

    @Before
    public void agree() {
        agreePrivacy();
    }

    /** The recommend feed of a category, opened by its route as a category entry opens it. */
    private void openFeed(String categoryId) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started activity instead of launching it. getNextStartedActivity
        // then yields that intent, and setup() drives the activity through create, start and
        // resume.
        RecommendFeedServiceProxy.INSTANCE.enterRecommendFeed(app, categoryId, "Science");
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(TeenRecommendFeedActivity2.class, started).setup().get();
    }

    private void openFeedWithVideos() {
        openFeedWithVideos(String.valueOf(++category));
    }

    private void openFeedWithVideos(String categoryId) {
        openFeed(categoryId);
        waitUntil("the first video shown", () -> pager().getChildCount() > 0);
        // The pager having a child is only the first sign of content. The extra 500 ms idle runs
        // further queued work before the tests touch the page.
        idle(500);
    }

    /**
     * Dispatches straight to the view at (10, 10) in its own coordinates, so only the view and its
     * children see the gesture.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A finger's down at the view's centre, through its window as a screen sends it, and the up 50 ms later. */
    private static void tap(View view, long down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre comes from window coordinates, e.g. a view at (0, 200) sized 1080×1600 gives
        // (540, 1000). Dispatching from the root routes the events through every parent, as a real
        // touch would go.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The caller's down time lets two taps be spaced precisely, as aDoubleTapLikes does with
        // 150 ms.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean reported(String aid) {
        // The whole scan holds STATS's monitor. A report counts when its item_id string equals the
        // aid.
        synchronized (FeedRoutes.STATS) {
            return FeedRoutes.STATS.stream().anyMatch(s -> s.get("item_id").getAsString().equals(aid));
        }
    }

    /** The shown view of the given id under a view, or null. */
    private View shownUnder(View view, String name) {
        // Depth-first, in child order, returning the first match. isShown() also requires every
        // ancestor to be visible, so a match inside a hidden parent is skipped.
        if (view.getId() == id(name) && view.isShown()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownUnder(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aCategoryWithoutVideosShowsTheEmptyState() {
        openFeed("209");
        View status = activity.findViewById(id("status"));
        waitUntil("the empty state", () -> status.getVisibility() == View.VISIBLE);
        // A pager with no adapter yet counts as zero items.
        assertEquals(0, pager().getAdapter() == null ? 0 : pager().getAdapter().getCount());
        assertEquals("no retry button", null, shownUnder(status, "teen_ky_status_state_view_action_btn"));
    }

    @Test
    public void offlineTheFeedShowsTheErrorStateWhoseRetryLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself offline when the feed opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        openFeed(String.valueOf(++category));
        View status = activity.findViewById(id("status"));
        waitUntil("the error state", () -> status.getVisibility() == View.VISIBLE);
        View retry = shownUnder(status, "teen_ky_status_state_view_action_btn");
        assertNotNull("a retry button", retry);
        // Restoring the network before the click is what lets the retry succeed.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        waitUntil("the videos, the state gone", () -> pager().getChildCount() > 0 && status.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aTapPausesAndAnotherResumes() {
        openFeedWithVideos();
        // Waiting for the play report makes sure the video is playing before the first tap pauses
        // it.
        waitUntil("the first video plays", () -> reported(shownAid()));
        View play = shown("feed_base_item_play_btn");
        assertNotNull(play);
        // Each tap goes through the root to the long-press layout. The 800 ms idle lets the pause
        // or resume show before the play button's visibility is checked.
        tap(shown("feed_item_long_press_layout"), SystemClock.uptimeMillis());
        idle(800);
        assertTrue("paused: the play button shows", play.isShown());
        tap(shown("feed_item_long_press_layout"), SystemClock.uptimeMillis());
        idle(800);
        assertFalse("playing again: the play button hides", play.isShown());
    }

    @Test
    public void aDoubleTapLikes() {
        openFeedWithVideos();
        String aid = shownAid();
        long now = SystemClock.uptimeMillis();
        // Down times 150 ms apart make the two taps close enough to be read as one double tap, not
        // two single taps.
        tap(shown("feed_item_long_press_layout"), now);
        tap(shown("feed_item_long_press_layout"), now + 150);
        waitUntil("liked on the server", () -> FeedRoutes.LIKED.contains(aid));
    }

    @Test
    public void theExpandButtonShowsAndHidesTheControls() {
        openFeedWithVideos();
        // The controls start hidden; showControls() opens them through the expand button.
        assertFalse(shown("feed_item_like_block").isShown());
        showControls();
        assertTrue(shown("feed_item_title_block").isShown());
        shown("feed_item_expand_btn_block").performClick();
        waitUntil("the controls hidden", () -> !shown("feed_item_like_block").isShown());
    }

    /** Real text layout, so that a long description runs over its lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongDescriptionExpandsAndFolds() {
        // Category "210" is fixed, not taken from the counter, because its first video, 71000004,
        // carries the long description the test needs.
        openFeedWithVideos("210");
        assertEquals("71000004", shownAid());
        showControls();
        TextView desc = (TextView) shown("desc");
        TextView toggle = (TextView) shown("tv_collapse");
        String folded = desc.getText().toString();
        // The folded text must not reach the "#科普" tag, which only appears once the description is
        // expanded.
        assertFalse(folded, folded.contains("#科普"));
        assertEquals("展开", toggle.getText().toString());
        shown("collapse_container").performClick();
        idle(800);
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("#科普"));
        assertEquals("收起", toggle.getText().toString());
        idle(600);
        shown("collapse_container").performClick();
        idle(800);
        assertEquals(folded, desc.getText().toString());
    }

    @Test
    public void theMoreButtonOpensTheMorePanelAndBackClosesIt() {
        androidx.fragment.app.Fragment more = openMorePanel();
        View window = ((androidx.fragment.app.DialogFragment) more).getDialog().getWindow().getDecorView();
        // Back is delivered to the dialog's own window as a down then an up, since the panel's
        // dialog, not the activity, owns the key.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(800);
        assertNull(findMore(((FragmentActivity) activity).getSupportFragmentManager()));
    }

    @Test
    public void theMorePanelsCancelButtonClosesIt() {
        // The panel must already be open, which openMorePanel() asserts, before its cancel view is
        // looked up.
        openMorePanel().requireView().findViewById(id("iv_cancel")).performClick();
        idle(800);
        assertNull(findMore(((FragmentActivity) activity).getSupportFragmentManager()));
    }

    /** Opens a feed with videos and taps its more button; the more panel must show. */
    private androidx.fragment.app.Fragment openMorePanel() {
        openFeedWithVideos();
        showControls();
        shown("feed_item_more_block").performClick();
        idle(800);
        androidx.fragment.app.Fragment more = findMore(((FragmentActivity) activity).getSupportFragmentManager());
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().getFragments().toString(), more);
        return more;
    }

    /** A finger's down near the seek bar's start, a slide sideways and the up near its end, through its parent. */
    @Test
    public void aSidewaysDragMovesTheSeekBar() {
        // The feed only supplies a Context; the seek bar below is built on its own, outside the
        // feed.
        openFeed("209");
        FrameLayout parent = new FrameLayout(activity);
        OnTouchDraftSeekBar bar = new OnTouchDraftSeekBar(activity);
        parent.addView(bar, new FrameLayout.LayoutParams(1000, 60));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // Measuring and laying out in a fixed 1000×60 parent gives the bar known bounds, so the
        // touch x values map onto its track.
        parent.layout(0, 0, 1000, 60);
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 30, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 30, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 900, 30, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 900, 30, 0));
        // The up at x = 900 of a 1000 px bar lands well past its middle, so progress above 50
        // shows the drag moved it.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() > 50);
    }

    private static androidx.fragment.app.Fragment findMore(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // isAdded() excludes a panel that has been removed but is still listed. Child managers
            // are searched depth-first because the panel may be nested under another fragment.
            if ("AwemeMore".equals(f.getTag()) && f.isAdded()) return f;
            androidx.fragment.app.Fragment inner = findMore(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aVideoResultOpensTheDetailFeedWithIt() {
        h.a(RuntimeEnvironment.getApplication(), "//wiki/result")
                .a("key_search_request_param", new WikiRequestParam("恐龙", "", true, false, new TrackParams())).a();
        activity = follow();
        waitUntil("a video for 恐龙", () -> activity.findViewById(id("single_video_long_press_layout")) != null);
        // Uses the direct tap, which sends the down/up to the result view itself.
        tap(activity.findViewById(id("single_video_long_press_layout")));
        idle(600);
        // The tap starts the detail feed's activity, which replaces the results page in the
        // activity field.
        activity = follow();
        waitUntil("the detail feed shows a video", () -> pager().getChildCount() > 0);
        assertEquals("the tapped result, from the results' list", "71000004", shownAid());
        waitUntil("the handed-over video plays to its end here", () -> shown("feed_base_item_play_btn").isShown());
    }

    /** A list watched by the load-more listener asks for the next page once a scroll down shows its last row. */
    @Test
    public void aScrollDownToTheLastRowAsksForTheNextPage() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            // 20 rows of 100 px in a 1000 px list show rows 0–9. Scrolling by 1000 px brings rows
            // 10–19 into view, so the last row shows.
            @Override public int getItemCount() { return 20; }
        });
        // A one-element array lets the anonymous callback count calls into a local the test can
        // read.
        int[] preloads = {0};
        list.addOnScrollListener(new OnLoadMoreListener(new PreloadCallback() {
            @Override public boolean canPreload() { return true; }
            @Override public void preload() { preloads[0]++; }
            @Override public void setPreloadEnabled(boolean enabled) {}
        }));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.scrollBy(0, 1000);
        // Exactly one preload is expected for the single scroll that reaches the end.
        assertEquals(1, preloads[0]);
    }

    /** Brings up the activity the app last started, as the system does. */
    @SuppressWarnings("unchecked")
    private static Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name. A missing class becomes an
            // AssertionError so the test fails instead of erroring.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
