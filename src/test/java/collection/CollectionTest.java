/*
 * Tests the collection tab, hosted in a bare fragment activity, against the local server. Videos
 * are collected or uncollected beforehand through the same action API the feed uses. The helpers
 * then find visible text views by resource id name with a depth-first walk of the window's views,
 * and tap a tab by the title shown on it. Ordering, paging, the empty state, removal and the
 * screens an item opens are all read from those views and from the next activity the application
 * was asked to start.
 */
package collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import album.AlbumTest;
import apptest.AppTest;

import com.bytedance.mivezo.common_feed.actionapi.TeenAwemeKnowledgeActionApi;
import com.bytedance.mivezo.i_collection.CollectionServiceProxy;
import com.bytedance.mivezo.m_album_feed.KnowledgeDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;
import java.util.function.Predicate;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collection tab: studying albums and collected videos, as the main page's tab host shows it. */
public class CollectionTest extends AppTest {
    /**
     * Runs before each test, so the tab opens as for a user who has already agreed.
     */
    @Before
    public void agree() {
        agreePrivacy();
    }

    /** The main page adds the class that the collection service provides as its collection tab; this hosts it the same way. */
    static Activity openCollectionTab() throws Exception {
        // `newInstance` needs the fragment class to have a public no-argument constructor;
        // `commitNow` adds it at once, so its views exist when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CollectionServiceProxy.INSTANCE.provideCollectionFragmentClass().newInstance())
                .commitNow();
        return host;
    }

    /** Collects (action 1) or uncollects (action 2) a video as the feed's collect button does. */
    static void collect(String aid, int action) {
        // The answer arrives on an io thread, so it passes through an AtomicReference. An error
        // stores -1, which ends the wait and fails the assertion below instead of timing out.
        AtomicReference<Integer> status = new AtomicReference<>();
        TeenAwemeKnowledgeActionApi.INSTANCE.collectAction(aid, action, 1).subscribeOn(Schedulers.io())
                .subscribe(r -> status.set(r.getStatusCode()), e -> status.set(-1));
        waitUntil("collect answered", () -> status.get() != null);
        assertEquals(Integer.valueOf(0), status.get());
    }

    /**
     * Looks the video's description up in the server's feed data; an id missing from it throws an
     * AssertionError that carries the id.
     */
    static String desc(String aid) {
        for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(aid)) return e.getAsJsonObject().get("desc").getAsString();
        }
        throw new AssertionError(aid);
    }

    static List<TextView> shown(Activity a, String idName) {
        List<TextView> out = new ArrayList<>();
        // Only shown text views whose id equals the id that the name resolves to in the app's
        // package are kept, in the order of a depth-first walk of the window.
        collectViews(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && v.getId() == v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName()), out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collectViews(View v, Predicate<View> p, List<T> out) {
        if (p.test(v)) out.add((T) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectViews(((ViewGroup) v).getChildAt(i), p, out);
    }

    static void tapTab(Activity a, String title) {
        List<View> tabs = new ArrayList<>();
        // Clicks the parent of the first text view whose text equals the title; it throws when no
        // such view exists.
        collectViews(a.getWindow().getDecorView(), v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()), tabs);
        ((View) tabs.get(0).getParent()).performClick();
    }

    @Test
    public void collectedVideosShowNewestFirstAndLoadMoreOnScroll() throws Exception {
        // Collected oldest to newest, so 71000012 must head the list and 71000006 falls past the
        // first page of 4.
        String[] ids = {"71000006", "71000008", "71000010", "71000011", "71000012"};
        for (String id : ids) collect(id, 1);
        Activity tab = openCollectionTab();
        tapTab(tab, "Videos");
        waitUntil("first page", () -> shown(tab, "videoCollectionDesc").size() == 4);
        assertEquals(desc("71000012"), shown(tab, "videoCollectionDesc").get(0).getText().toString());
        List<View> lists = new ArrayList<>();
        collectViews(tab.getWindow().getDecorView(), v -> v instanceof RecyclerView && v.isShown(), lists);
        RecyclerView list = (RecyclerView) lists.get(0);
        // Each pass scrolls to the current last item again, because the adapter's count grows as
        // further pages arrive, until the oldest video shows.
        waitUntil("second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(tab, "videoCollectionDesc").stream().anyMatch(v -> desc("71000006").contentEquals(v.getText()));
        });
    }

    @Test
    public void noCollectedVideosShowsTheEmptyState() throws Exception {
        // Every feed video is uncollected (action 2), so the list is empty whatever was collected
        // before this test.
        for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) collect(e.getAsJsonObject().get("id").getAsString(), 2);
        Activity tab = openCollectionTab();
        tapTab(tab, "Videos");
        waitUntil("empty state", () -> shown(tab, "teen_ky_status_state_view_title").stream().anyMatch(v -> "快去发现更多内容吧".contentEquals(v.getText())));
        assertEquals(0, shown(tab, "videoCollectionDesc").size());
    }

    @Test
    public void uncollectedVideoLeavesTheList() throws Exception {
        collect("71000002", 1);
        collect("71000004", 1);
        // 71000004 is collected and then uncollected, so 71000002 heads the list even though it
        // was collected first.
        collect("71000004", 2);
        Activity tab = openCollectionTab();
        tapTab(tab, "Videos");
        waitUntil("videos", () -> !shown(tab, "videoCollectionDesc").isEmpty());
        assertEquals(desc("71000002"), shown(tab, "videoCollectionDesc").get(0).getText().toString());
    }

    @Test
    public void collectedVideoOpensInTheDetailFeed() throws Exception {
        collect("71000009", 1);
        Activity tab = openCollectionTab();
        tapTab(tab, "Videos");
        waitUntil("videos", () -> !shown(tab, "videoCollectionDesc").isEmpty());
        // Climbs from the text to the RecyclerView's direct child, the row itself, and clicks that
        // row.
        View item = shown(tab, "videoCollectionDesc").get(0);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("71000009", next.getStringExtra("aid"));
    }

    @Test
    public void studyingListShowsHowFarTheAlbumWasWatched() throws Exception {
        // Opening the second section (index 1) counts as two videos watched. The 500 ms idle lets
        // the feed record its position before the tab is opened.
        Activity detail = AlbumTest.openDetail("6902");
        waitUntil("sections", () -> AlbumTest.find(detail, AlbumTest.type("KnowledgeVideoView")).size() == 2);
        Activity feed = AlbumTest.openSection(detail, 1);
        waitUntil("feed at the second section", () -> AlbumTest.pager(feed).getAdapter() != null && AlbumTest.pager(feed).getCurrentItem() == 1);
        idle(500);
        Activity tab = openCollectionTab();
        waitUntil("progress of the album", () -> !AlbumTest.find(tab, AlbumTest.text("Watched 2 videos")).isEmpty());
    }

    @Test
    public void studyingAlbumOpensItsDetailPage() throws Exception {
        Activity tab = openCollectionTab();
        // The wait ensures the title exists, so the `get()` on the stream below cannot meet an
        // empty Optional.
        waitUntil("studying album", () -> shown(tab, "albumCollectionTitle").stream().anyMatch(v -> "动物朋友".contentEquals(v.getText())));
        TextView title = shown(tab, "albumCollectionTitle").stream().filter(v -> "动物朋友".contentEquals(v.getText())).findFirst().get();
        View item = title;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        idle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6902", next.getStringExtra("album_id"));
    }
}
