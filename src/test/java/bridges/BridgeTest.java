package bridges;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.router.h;
import com.bytedance.ttnet.LocalHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** A page in the container calls the bridge methods the app registers, as its script does through BulletBridge.call. */
public class BridgeTest extends AppTest {
    private BulletContainerView container;
    private ShadowWebView web;
    private int calls;

    @Before
    public void openPage() throws Exception {
        agreePrivacy();
        h.a(RuntimeEnvironment.getApplication(), "sslocal://webview?url="
                + URLEncoder.encode(LocalHost.base() + "/wiki/page/9002", "UTF-8")).a();
        Activity page = follow();
        container = find(root(page), BulletContainerView.class);
        web = shadowOf(find(container, WebView.class));
    }

    /** Calls a method as the page's script does and returns what its callback receives. */
    private JSONObject call(String method, String params) throws Exception {
        Object bridge = web.getJavascriptInterface("BulletBridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        String id = "cb" + ++calls;
        call.invoke(bridge, method, params, id);
        String prefix = "window.__bulletCallback(\"" + id + "\", ";
        waitUntil(method + " answers", () -> String.valueOf(web.getLastEvaluatedJavascript()).contains(prefix));
        String js = web.getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf(prefix) + prefix.length(), js.length() - 1));
    }

    @Test
    public void aPageGetsTheAppInfo() throws Exception {
        JSONObject x = call("x.getAppInfo", "{}");
        assertEquals(1, x.getInt("code"));
        assertEquals("Mivezo", x.getJSONObject("data").getString("appName"));
        assertEquals(10001, x.getJSONObject("data").getInt("appID"));
        JSONObject own = call("getAppInfo", "{\"from\":\"page\"}");
        assertEquals("Mivezo", own.getJSONObject("data").getString("appName"));
        assertEquals("page", own.getJSONObject("data").getString("from"));
    }

    @Test
    public void canIUseTellsWhichMethodsExist() throws Exception {
        assertTrue(call("x.canIUse", "{\"method\":\"x.getContainerID\"}").getJSONObject("data").getBoolean("isAvailable"));
        assertFalse(call("x.canIUse", "{\"method\":\"x.noSuchMethod\"}").getJSONObject("data").getBoolean("isAvailable"));
    }

    @Test
    public void aMissingParameterIsAnsweredWithTheMethodsError() throws Exception {
        assertEquals(-3, call("x.showToast", "{}").getInt("code"));
        assertEquals(1, call("x.showToast", "{\"message\":\"你好\"}").getInt("code"));
        assertEquals(-3, call("x.publishEvent", "{}").getInt("code"));
    }

    @Test
    public void aSubscribedPageGetsEventsUntilItUnsubscribes() throws Exception {
        call("x.subscribeEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":1}");
        call("x.publishEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":2,\"params\":{\"id\":9002}}");
        assertEquals(1, Collections.frequency(container.getSentEvents(), "wikiRead"));
        call("x.unsubscribeEvent", "{\"eventName\":\"wikiRead\"}");
        call("x.publishEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":3,\"params\":{\"id\":9002}}");
        assertEquals(1, Collections.frequency(container.getSentEvents(), "wikiRead"));
    }
}
