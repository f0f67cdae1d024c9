/*
 * Robolectric tests of the album detail page and the album feed, opened through router routes and
 * checked by searching the live view tree. find walks the decor view with predicates built by
 * text, type and id, combined in lambdas, for example with isIn to keep a match under one section
 * view. openSection taps a section and launches the feed it starts, and pager fetches that feed's
 * vertical pager. The feed holds one page a section plus a tail, so album 6902 with 2 sections
 * gives 3 pages, 6901 with 4 gives 5, and both together give 8.
 */
package album;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import apptest.AppTest;

import com.bytedance.mivezo.m_album_feed.cache.AlbumCard;
import com.bytedance.mivezo.m_album_feed.ui.activity.PKEntranceActivity;
import com.bytedance.mivezo.m_album_feed.ui.activity.TeenAlbumFeedActivity2;
import com.bytedance.mivezo.m_album_feed.ui.adapter.TeenAlbumFeedAdapter2;
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel;
import com.bytedance.router.SmartRouter;
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Knowledge albums: the detail page with its chapters, and the album feed it opens, through to the tail page. */
public class AlbumTest extends AppTest {
    @Before
    public void agree() {
        agreePrivacy();
    }

    /** Opens the album's detail page by its route, as the collection list and the album cards do. */
    public static Activity openDetail(String albumId) {
        // The album id goes in as a route parameter; the route picks the activity, which launch
        // reads back from the intent.
        Intent intent = SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//knowledge_detail")
                .withParam("album_id", albumId).buildIntent();
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // The activity class is loaded by name from the intent's component, so routes can
            // resolve to classes this test never imports; an unknown name fails the test with an
            // AssertionError.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static List<View> find(Activity a, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), p, out);
        return out;
    }

    private static void collect(View v, Predicate<View> p, List<View> out) {
        // Each view is tested before its children, so matches come in tree order, parent first.
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, out);
    }

    public static Predicate<View> text(String t) {
        // Only shown TextViews with exactly this text match; contentEquals compares the characters
        // of whatever CharSequence the view holds.
        return v -> v instanceof TextView && v.isShown() && t.contentEquals(((TextView) v).getText());
    }

    public static Predicate<View> type(String simpleName) {
        // Matches by simple class name alone, so a class of that name in any package matches.
        return v -> v.getClass().getSimpleName().equals(simpleName);
    }

    public static Predicate<View> id(String name) {
        // The name is looked up in the app's package at match time; getIdentifier gives 0 for an
        // unknown name and a view without an id has -1, so the positive-id check keeps either from
        // matching.
        return v -> v.getId() > 0 && v.getId() == v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
    }

    /** Taps a section of the detail page and brings up the album feed it starts. */
    public static Activity openSection(Activity detail, int index) {
        // The index counts section views in tree order, 0 for the first.
        find(detail, type("KnowledgeVideoView")).get(index).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeenAlbumFeedActivity2.class.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    public static ViewPager pager(Activity feed) {
        return (ViewPager) find(feed, type("VerticalViewPager")).get(0);
    }

    @Test
    public void detailShowsChaptersSectionsAndKnowledgePoints() {
        Activity detail = openDetail("6901");
        waitUntil("chapters", () -> !find(detail, text("一天里的光")).isEmpty());
        assertFalse(find(detail, text("光从哪里来")).isEmpty());
        assertFalse(find(detail, text("彩虹")).isEmpty());
        assertEquals(4, find(detail, type("KnowledgeVideoView")).size());
    }

    @Test
    public void unpublishedAlbumShowsNoSections() {
        Activity detail = openDetail("6903");
        waitUntil("empty state", () -> !find(detail, text("暂时没有更多内容")).isEmpty());
        assertTrue(find(detail, type("KnowledgeVideoView")).isEmpty());
    }

    /** A tap as the gesture detectors of the detail sections see it. */
    static void touch(View v) {
        // A down and an up at the same point 50 ms apart go through the view's touch handling,
        // which performClick would skip.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void challengeSectionOpensThePkEntrance() {
        Activity detail = openDetail("6901");
        // All four sections must be present before the challenge section is looked up.
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 4);
        touch(find(detail, id("knowledge_challenge_section")).get(0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PKEntranceActivity.class.getName(), next.getComponent().getClassName());
        // The entrance is started for the same album, passed as album_id.
        assertEquals("6901", next.getStringExtra("album_id"));
        Activity entrance = launch(next);
        waitUntil("the challenge button", () -> !find(entrance, id("challengeButton")).isEmpty());
    }

    /** The feed's challenge page (section s104) starts the PK game of that section from its button. */
    @Test
    public void feedChallengeButtonStartsThePkOfItsSection() {
        Activity feed = launch(SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//video_player/knowledge_album")
                .withParam("album_id", "6901").buildIntent());
        // Five pages are four sections and the tail; index 3 is the fourth section's page.
        waitUntil("the album", () -> pager(feed).getAdapter() != null && pager(feed).getAdapter().getCount() == 5);
        pager(feed).setCurrentItem(3, false);
        // The container must be both matched and shown, and exactly one must qualify.
        waitUntil("the challenge button", () -> find(feed, v -> id("knowledgeButtonContainer").test(v) && v.isShown()).size() == 1);
        find(feed, v -> id("knowledgeButtonContainer").test(v) && v.isShown()).get(0).performClick();
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil("the PK game", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessActivity", next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("extra_pk_process_data").contains("\"s104\""));
    }

    @Test
    public void sectionOpensFeedThereAndIsMarkedLastWatched() {
        Activity detail = openDetail("6901");
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 4);
        Activity feed = openSection(detail, 1);
        // Opening section index 1 starts the feed on page 1.
        waitUntil("feed at the second section", () -> pager(feed).getAdapter() != null && pager(feed).getCurrentItem() == 1);
        idle(500);
        Activity again = openDetail("6901");
        waitUntil("sections", () -> find(again, type("KnowledgeVideoView")).size() == 4);
        View second = find(again, type("KnowledgeVideoView")).get(1);
        // The label must sit inside the second section's view and nowhere else on the page.
        waitUntil("last watched on the second section", () -> !find(again, v -> isIn(v, second) && text("Last watched").test(v)).isEmpty());
        assertTrue(find(again, v -> !isIn(v, second) && text("Last watched").test(v)).isEmpty());
    }

    private static boolean isIn(View v, View parent) {
        // Walks from v up through its View ancestors, v included; the walk ends at the first
        // parent that is not a View.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == parent) return true;
        return false;
    }

    @Test
    public void lastPageIsTheTailAndStartLearningGoesBackToTheFirst() {
        Activity detail = openDetail("6902");
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 2);
        Activity feed = openSection(detail, 0);
        // Album 6902 has two sections, so its feed has three pages with the tail at index 2.
        waitUntil("feed", () -> pager(feed).getAdapter() != null && pager(feed).getAdapter().getCount() == 3);
        pager(feed).setCurrentItem(1, false);
        idle(500);
        pager(feed).setCurrentItem(2, false);
        waitUntil("tail page", () -> !find(feed, text("Next album")).isEmpty());
        assertFalse(find(feed, v -> id("album_tail_book_title").test(v) && text("动物朋友").test(v)).isEmpty());
        find(feed, text("Start learning")).get(0).performClick();
        // Start learning on the tail page returns the pager to index 0.
        waitUntil("back at the first section", () -> pager(feed).getCurrentItem() == 0);
    }

    /** A finger's swipe up across the feed, to the next page. */
    static void swipeUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Example: on a view 1000 px tall the finger goes down at y 900, moves 80 px up every 10
        // ms for ten steps, and lifts at y 100 after 110 ms, a drag of 80% of the height.
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.9f, dy = -v.getHeight() * 0.8f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A server link's key of two albums: one feed, the first album's tail leads on to the second, whose detail then shows its sections. */
    @Test
    public void tailOfTheFirstAlbumLeadsOnToTheNextAlbum() {
        Activity feed = launch(SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//video_player/knowledge_album")
                .withParam("album_id", "6902,6901").buildIntent());
        // Eight pages: 6902's two sections and tail at 0 to 2, then 6901's four sections and tail
        // at 3 to 7.
        waitUntil("both albums", () -> pager(feed).getAdapter() != null && pager(feed).getAdapter().getCount() == 8);
        pager(feed).setCurrentItem(1, false);
        idle(500);
        pager(feed).setCurrentItem(2, false);
        waitUntil("tail page", () -> !find(feed, text("Next album")).isEmpty());
        // Swiping up from the tail at index 2 is expected to land on index 3, the next album's
        // first video.
        swipeUp(pager(feed));
        waitUntil("the next album's first video", () -> pager(feed).getCurrentItem() == 3);
        AlbumCard card = ((TeenAlbumFeedAdapter2) pager(feed).getAdapter()).getItem(3);
        assertEquals("6901", card.getAlbumId());
        assertEquals("s101", card.getSection().getSectionId());
        // The first fragment's view model must report the album now on screen, not the first one
        // in the key.
        KyBaseFragment page = (KyBaseFragment) ((FragmentActivity) feed).getSupportFragmentManager().getFragments().get(0);
        assertEquals("6901", TeenAlbumFeedDataViewModel.TeenAlbumFeedDataFactory.obtain(page).getAlbumIdLive().getValue());
        Activity detail = openDetail("6901");
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 4);
        View first = find(detail, type("KnowledgeVideoView")).get(0);
        // Watching the next album's first video marks that section as last watched on its detail
        // page.
        waitUntil("last watched on the first section", () -> !find(detail, v -> isIn(v, first) && text("Last watched").test(v)).isEmpty());
    }
}
