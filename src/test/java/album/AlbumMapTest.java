/*
 * Robolectric tests of the two ways into an album's knowledge map, built on AlbumTest's helpers
 * for launching pages and finding views. Album 6901 must first show its four sections. From the
 * feed's map button, a KnowledgeMapDialog hosts a Lynx page. From the detail's graph card, a
 * lynxview route opens a separate activity. Both must carry the album's graph id g6901 in their
 * data.
 */
package album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import apptest.AppTest;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.mivezo.m_album_feed.ui.view.KnowledgeMapDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static album.AlbumTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album's knowledge map: from the map button on an album video, and from the graph card of the detail page. */
public class AlbumMapTest extends AppTest {
    @Before
    public void agree() {
        agreePrivacy();
    }

    @Test
    public void mapButtonOnAnAlbumVideoShowsTheAlbumsGraph() {
        Activity detail = openDetail("6901");
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 4);
        Activity feed = openSection(detail, 0);
        // Only a map button that is actually shown counts, since the feed may also hold views for
        // pages that are not visible.
        waitUntil("the map button", () -> !find(feed, v -> id("feed_item_map_block").test(v) && v.isShown()).isEmpty());
        find(feed, v -> id("feed_item_map_block").test(v) && v.isShown()).get(0).performClick();
        waitUntil("the map", () -> ShadowDialog.getLatestDialog() instanceof KnowledgeMapDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog map = ShadowDialog.getLatestDialog();
        // The dialog's views are looked up by resource name, resolved against the dialog's own
        // context by idOf.
        BulletContainerView page = map.findViewById(idOf(map, "bullet_container"));
        waitUntil("the graph page loaded", () -> page.getVisibility() == View.VISIBLE);
        assertEquals(BulletContainerView.KitType.LYNX, page.getKitType());
        assertTrue(page.getKitUrl(), page.getKitUrl().endsWith("pages/knowledge-graph/template.js"));
        // The data name given to the page must contain the quoted graph id.
        assertTrue(page.getBulletContext().getData().getName().contains("\"g6901\""));
        map.findViewById(idOf(map, "close")).performClick();
        waitUntil("the map closed", () -> !map.isShowing());
    }

    /**
     * Returns 0 when no id resource has that name.
     */
    private static int idOf(Dialog d, String name) {
        return d.getContext().getResources().getIdentifier(name, "id", d.getContext().getPackageName());
    }

    @Test
    public void graphCardOnTheDetailOpensTheMapPage() {
        Activity detail = openDetail("6901");
        waitUntil("sections", () -> find(detail, type("KnowledgeVideoView")).size() == 4);
        // A down and up touch pair is sent instead of performClick, because performClick sends no
        // touch events for the section's gesture handling to see.
        touch(find(detail, id("knowledge_graph_section")).get(0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("lynxview", next.getData().getHost());
        // ky_data is URL-decoded before it is checked for the graph id.
        assertTrue(Uri.decode(next.getData().getQueryParameter("ky_data")).contains("\"g6901\""));
        Activity page = launch(next);
        BulletContainerView container = (BulletContainerView) find(page, type("BulletContainerView")).get(0);
        assertEquals(BulletContainerView.KitType.LYNX, container.getKitType());
        // This route loads the knowledge-graph-v2 page, while the dialog loads knowledge-graph.
        assertTrue(container.getKitUrl().endsWith("pages/knowledge-graph-v2/template.js"));
    }
}
