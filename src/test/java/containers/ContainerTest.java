/*
 * Drives the Bullet container activity under Robolectric, one route per test. Each test routes a
 * wiki result or a schema, builds the activity the app started with follow(), and finds the
 * BulletContainerView in its root. It then checks which kit the container chose: the loaded URL
 * and sent events on the web kit, the kit type and URL on the Lynx kit, or a visible last child
 * when there is no page. Privacy is agreed before every test, so each route starts from that
 * state.
 */
package containers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.mivezo.crossplatform.bullet.container.KyBulletContainerActivity;
import com.bytedance.mivezo.i_wiki.WikiRequestParam;
import com.bytedance.ultraman.crossplatform.bullet.BulletEnabledChecker;
import com.bytedance.router.h;
import com.bytedance.ttnet.LocalHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** The Bullet container: a wiki entry's page opens in it on the web kit, a Lynx schema on the Lynx kit; a schema with no page shows its error view. */
public class ContainerTest extends AppTest {
    @Before
    public void agree() {
        agreePrivacy();
    }

    @Test
    public void aWikiEntryOpensInTheWebContainer() throws Exception {
        h.a(RuntimeEnvironment.getApplication(), "//wiki/result")
                .a("key_search_request_param", new WikiRequestParam("月亮", "", true, false, new com.bytedance.mivezo.utils.track.TrackParams())).a();
        // The results page fills in asynchronously, so the entry's card is awaited before it is
        // clicked.
        Activity results = follow();
        waitUntil("the entry 月亮", () -> id(root(results), "search_card_wiki_base_info") != null);
        id(root(results), "search_card_wiki_base_info").performClick();

        Activity page = follow();
        assertTrue(page instanceof KyBulletContainerActivity);
        BulletContainerView container = find(root(page), BulletContainerView.class);
        // The same URL is fetched directly below. The test therefore checks both that the WebView
        // was pointed at it and that the local server serves the entry's page there.
        String url = LocalHost.base() + "/wiki/page/9003";
        assertEquals(url, shadowOf(find(container, WebView.class)).getLastLoadedUrl());
        assertTrue(container.getSentEvents().contains("onPageVisible"));
        // try-with-resources closes the stream even when the assertion inside fails.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>月亮</title>"));
        }

        tap(root(page), "Back");
        // Tapping Back must call finish(), which is what makes isFinishing() true.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLynxSchemaOpensOnTheLynxKit() throws Exception {
        // The surl parameter is URL-encoded so its own colon and slashes do not split the outer
        // query. getKitUrl is expected to hand back the decoded form.
        String template = LocalHost.base() + "/obj/knowledge-graph/template.js";
        // as the knowledge graph opens its page
        h.a(RuntimeEnvironment.getApplication(), "snssdk6602://lynxview/?should_full_screen=1&surl="
                + URLEncoder.encode(template, "UTF-8") + "&bundle=pages/knowledge-graph-v2/template.js").a();
        Activity page = follow();
        BulletContainerView container = find(root(page), BulletContainerView.class);
        assertEquals(BulletContainerView.KitType.LYNX, container.getKitType());
        assertEquals(template, container.getKitUrl());
        // A null WebView shows that no web view was created next to the Lynx kit.
        assertNull(find(container, WebView.class));
    }

    @Test
    public void aSchemaWithNoPageShowsTheErrorView() {
        h.a(RuntimeEnvironment.getApplication(), "sslocal://webview?title=x").a();
        Activity page = follow();
        BulletContainerView container = find(root(page), BulletContainerView.class);
        assertNull(find(container, WebView.class));
        // The error view is taken to be the container's last child, so this relies on the
        // container adding it after its other children.
        View error = container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void theOpenPageIsToldItsContainerIsInFront() {
        h.a(RuntimeEnvironment.getApplication(), "sslocal://webview?title=x").a();
        KyBulletContainerActivity page = (KyBulletContainerActivity) follow();
        // The && makes a missing checker fail the assertion instead of throwing.
        BulletEnabledChecker checker = page.k().get(BulletEnabledChecker.class);
        assertTrue(checker != null && checker.isEnabled());
    }
}
