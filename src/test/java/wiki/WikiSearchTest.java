/*
 * Exercises the wiki page and its result page end to end: hot-word rotation and row recycling in
 * the suggestion list, suggestions while typing, results and the empty state, the blank-query
 * check, search history, tapping a video, and which empty-result event gets logged. openWiki and
 * openSearchBox are the shared entry points, and VoiceSearchTest uses openWiki too. Each passes a
 * WikiRequestParam along with a route string and returns the activity that follow() picks up. The
 * expected words (恐龙 and 蚂蚁 give content, 大象 gives nothing) are the answers these tests count on
 * from the server side.
 */
package wiki;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.AppLog;
import com.bytedance.mivezo.i_wiki.WikiRequestParam;
import com.bytedance.mivezo.m_wiki.widget.SearchBarDialog;
import com.bytedance.ultraman.utils.track.UpdatableTrackNode;
import com.bytedance.mivezo.utils.track.TrackParams;
import com.bytedance.router.h;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apptest.AppTest;
import kotlin.LazyKt;
import server.GrowthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** The wiki page and its search: suggested words, suggestions as one types, results, the empty state, history. */
public class WikiSearchTest extends AppTest {
    @Before
    public void agree() {
        agreePrivacy();
    }

    /** The wiki page as the main page's wiki tab opens it. */
    static Activity openWiki() {
        h.a(RuntimeEnvironment.getApplication(), "//wiki")
                .a("key_search_request_param", new WikiRequestParam("", "", false, false, new TrackParams())).a();
        return follow(true);
    }

    /** The result page with its search box focused, as a feed's header search opens it. */
    static Activity openSearchBox() {
        h.a(RuntimeEnvironment.getApplication(), "//wiki/result")
                .a("key_search_request_param", new WikiRequestParam("", "", false, true, new TrackParams())).a();
        Activity page = follow();
        // The 500 ms pause lets the result page settle before a test types into the box.
        idle(500);
        return page;
    }

    @Test
    public void wikiPageRotatesInTheServersHotWords() {
        Activity wiki = openWiki();
        View list = id(root(wiki), "suggestRecyclerView");
        // Only rows whose word text is non-empty are counted, so blank rows do not count toward
        // the expected three.
        int words = 0;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView word = id(((ViewGroup) list).getChildAt(i), "tv_suggest_word");
            if (word != null && word.length() > 0) words++;
        }
        assertEquals("three suggested words at once", 3, words);
        // The log is cleared here so the recycling check below sees only messages logged during
        // the rotation.
        ShadowLog.clear();
        // The test idles 7.5 s before polling so a rotation has time to begin; waitUntil then
        // accepts any of the three server hot words.
        idle(7500);
        waitUntil("a hot word from the server rotates in", () ->
                shows(list, "恐龙吃什么") || shows(list, "天空为什么是蓝色的") || shows(list, "月亮上有什么"));
        idle(1000);
        // The word that rotates in finishes its animation once, so its row's recycling count stays matched.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("View")) {
            assertFalse(log.msg, log.msg.startsWith("isRecyclable decremented below 0"));
        }
        // The row that rotated out goes back for reuse shown and in place.
        RecyclerView.RecycledViewPool pool = ((RecyclerView) list).getRecycledViewPool();
        // This takes the pooled view for item 0's view type. Alpha 1 and translationY 0 show that
        // the animation's fade and offset were undone before the row was pooled, so a reused row
        // does not appear faded or shifted.
        View gone = pool.getRecycledView(((RecyclerView) list).getAdapter().getItemViewType(0)).itemView;
        assertEquals(1f, gone.getAlpha(), 0f);
        assertEquals(0f, gone.getTranslationY(), 0f);
    }

    /** A changed word row is rebound in place: the old row does not stay behind in the list. */
    @Test
    public void aChangedWordRowLeavesNoOldRowBehind() {
        Activity wiki = openWiki();
        RecyclerView list = id(root(wiki), "suggestRecyclerView");
        int rows = list.getChildCount();
        // If the change animation left the old row attached beside the rebound one, the child
        // count after the change would be one higher than before.
        list.getAdapter().notifyItemChanged(0);
        idle(500);
        assertEquals(rows, list.getChildCount());
    }

    @Test
    public void typingShowsSuggestionsAndASuggestionShowsResults() {
        Activity page = openSearchBox();
        EditText box = id(root(page), "et_search");
        box.setText("恐龙");
        View sug = id(root(page), "m_wiki_sug_word_list");
        // The test waits until both suggestions are present; the 月亮 check then shows that the list
        // holds only words matching the typed text.
        waitUntil("suggestions for 恐龙", () -> shows(sug, "恐龙蛋") && shows(sug, "恐龙吃什么"));
        assertFalse(shows(sug, "月亮"));

        tap(sug, "恐龙");
        // Results count as loaded only when the list shows the word and also contains a
        // single_video_container cell.
        waitUntil("the wiki entry and a video for 恐龙", () -> shows(id(root(page), "general_search_recyclerview"), "恐龙")
                && id(id(root(page), "general_search_recyclerview"), "single_video_container") != null);
        assertEquals("恐龙", box.getText().toString());
    }

    @Test
    public void tappingAVideoResultOpensItInThePlayer() {
        h.a(RuntimeEnvironment.getApplication(), "//wiki/result")
                .a("key_search_request_param", new WikiRequestParam("恐龙", "", true, false, new TrackParams())).a();
        Activity page = follow();
        waitUntil("a video for 恐龙", () -> id(root(page), "single_video_long_press_layout") != null);
        View video = id(root(page), "single_video_long_press_layout");
        long now = SystemClock.uptimeMillis();
        // DOWN and UP events at the same point, 50 ms apart, make a short tap well under the
        // platform's long-press timeout, so the view handles a click rather than a long press.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(600);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme.teen.detailfeed.ui.activity.TeenDetailFeedActivity2", player.getComponent().getClassName());
        assertEquals("71000004", player.getStringExtra("aid"));
    }

    @Test
    public void aQueryThatFindsNothingShowsTheEmptyState() {
        Activity page = openSearchBox();
        EditText box = id(root(page), "et_search");
        box.setText("大象");
        tap(root(page), "搜索");
        waitUntil("the empty state", () -> shows(root(page), "暂时没有更多内容"));
        // Finding no RecyclerView in the results container shows that the empty state replaced the
        // list rather than sitting over it.
        assertNull(find(id(root(page), "m_wiki_general_result_fragment_container"), androidx.recyclerview.widget.RecyclerView.class));
    }

    @Test
    public void aBlankQueryIsNotSearched() {
        Activity page = openSearchBox();
        EditText box = id(root(page), "et_search");
        // For a query of only spaces the test expects a toast, a box emptied to "" and no empty
        // state, which means no search was run.
        box.setText("   ");
        tap(root(page), "搜索");
        idle(300);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
        assertFalse(shows(root(page), "暂时没有更多内容"));
    }

    @Test
    public void historyKeepsReusesAndClearsSearches() {
        Activity wiki = openWiki();
        // The test taps whichever of the two words is on screen. It then reads the query back from
        // the box, so the rest of the test does not depend on which word was tapped.
        tap(id(root(wiki), "suggestRecyclerView"), text(id(root(wiki), "suggestRecyclerView"), "恐龙是怎么灭绝的") != null ? "恐龙是怎么灭绝的" : "为什么天空是蓝色的");
        Activity result = follow();
        String searched = ((EditText) id(root(result), "et_search")).getText().toString();

        Activity again = openWiki();
        // The history entry is clickable only while history holds searches; after clearing, the
        // last line expects it not to be clickable.
        assertTrue(id(root(again), "historyRecord").isClickable());
        id(root(again), "historyRecord").performClick();
        idle(300);
        View history = dialog();
        assertTrue(shows(history, searched));
        tap(history, searched);
        Activity reused = follow();
        // The 1.5 s pause lets the reused search fill the box before it is read.
        idle(1500);
        assertEquals(searched, ((EditText) id(root(reused), "et_search")).getText().toString());

        Activity third = openWiki();
        id(root(third), "historyRecord").performClick();
        idle(300);
        id(dialog(), "iv_clean").performClick();
        idle(300);
        // Tapping iv_clean opens a confirmation dialog, and only confirming it clears the history
        // and shows the toast.
        tap(dialog(), "确定");
        idle(300);
        assertEquals("历史记录已清空", ShadowToast.getTextOfLatestToast());
        assertFalse(id(root(openWiki()), "historyRecord").isClickable());
    }

    @Test
    public void videosWithoutAWikiEntryAreLoggedAsNoWikiEntryNotAsNothingFound() {
        // Both counts are taken first, so the assertions check only the events this search adds.
        int allEmpty = GrowthRoutes.events("search_all_empty").size();
        int wikiEmpty = GrowthRoutes.events("search_wiki_empty").size();
        h.a(RuntimeEnvironment.getApplication(), "//wiki/result")
                .a("key_search_request_param", new WikiRequestParam("蚂蚁", "", true, false, new TrackParams())).a();
        Activity page = follow();
        waitUntil("a video for 蚂蚁", () -> id(root(page), "single_video_container") != null);
        // flush pushes the buffered events out. waitUntil stops at either event, so a wrongly
        // logged search_all_empty fails the assertions below instead of timing out.
        AppLog.flush();
        waitUntil("an empty event at the log host", () -> GrowthRoutes.events("search_wiki_empty").size() > wikiEmpty
                || GrowthRoutes.events("search_all_empty").size() > allEmpty);
        assertEquals(wikiEmpty + 1, GrowthRoutes.events("search_wiki_empty").size());
        assertEquals(allEmpty, GrowthRoutes.events("search_all_empty").size());
    }

    @Test
    public void theSearchBarDialogShowsItsFieldAndSearchButton() {
        Activity wiki = openWiki();
        // The dialog is built directly on the wiki activity with a fresh tracking node instead of
        // being opened through the page.
        SearchBarDialog bar = new SearchBarDialog(wiki, LazyKt.lazyOf(new UpdatableTrackNode()));
        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet it still needs to record the click.
        boolean[] clicked = {false};
        bar.setClickCallback(d -> {
            clicked[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        bar.show();
        idle(300);
        assertTrue(bar.isShowing());
        assertNotNull(id(dialog(), "searchEditText"));
        id(dialog(), "tv_search").performClick();
        assertTrue(clicked[0]);
    }
}
