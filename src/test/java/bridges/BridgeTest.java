/*
 * Drives the app's registered bridge methods from a web page held in a bullet container. Before
 * each test a page is opened, and its container and web view shadow are kept in fields. Each call
 * goes through the page's BulletBridge interface by reflection with a fresh callback id. Its
 * answer is read back from the last script the web view evaluated, so the calls must be made one
 * at a time. The tests check a table of methods against the full set the container registers, the
 * upload rules of confirmUploadPhoto, parameter errors and event subscription.
 */
package bridges;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.router.h;
import com.bytedance.ttnet.LocalHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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

    /**
     * Privacy is agreed to first, so that the opened page isn't held behind the dialog. The page
     * url is URL-encoded so that it travels as a single parameter value inside the webview schema.
     */
    @Before
    public void openPage() throws Exception {
        agreePrivacy();
        h.a(RuntimeEnvironment.getApplication(), "sslocal://webview?url="
                + URLEncoder.encode(LocalHost.base() + "/wiki/page/9002", "UTF-8")).a();
        // The container and the web view found here are the ones that every call below goes
        // through.
        Activity page = follow();
        container = find(root(page), BulletContainerView.class);
        web = shadowOf(find(container, WebView.class));
    }

    /** Calls a method as the page's script does and returns what its callback receives. */
    private JSONObject call(String method, String params) throws Exception {
        // The interface object is looked up by the name a page script uses. setAccessible lets the
        // reflective call through whatever access the call method declares.
        Object bridge = web.getJavascriptInterface("BulletBridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // Each call gets its own id (cb1, cb2 and so on), so the answer searched for below can't
        // be one left over from an earlier call.
        String id = "cb" + (++calls);
        call.invoke(bridge, method, params, id);
        // The prefix is the start of the callback script, for example
        // window.__bulletCallback("cb3", and the JSON answer lies between it and the closing
        // parenthesis.
        String prefix = "window.__bulletCallback(\"" + id + "\", ";
        // one task at a time, so that an event the method sends after its answer doesn't hide the answer
        long end = System.currentTimeMillis() + 30_000;
        while (!String.valueOf(web.getLastEvaluatedJavascript()).contains(prefix)) {
            // Fails with the method's name once 30 s of real time have passed without its answer.
            assertTrue(method + " never answered", System.currentTimeMillis() < end);
            // When the looper is idle, real time passes so that answers from background threads
            // can arrive; otherwise exactly one task runs before the check repeats.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        String js = web.getLastEvaluatedJavascript();
        // Takes the text after the prefix and drops the last character, the closing parenthesis.
        // For window.__bulletCallback("cb1", {"code":1}) it yields {"code":1}.
        return new JSONObject(js.substring(js.indexOf(prefix) + prefix.length(), js.length() - 1));
    }

    /**
     * This counter feeds the callback ids. JUnit makes a new instance for each test, so the ids
     * start again at cb1 in every test.
     */
    private int calls;

    /**
     * Every other method the app registers, called with good parameters: each answers with its result, or with
     * its code's own error where it needs a device (the album picker finds no app) or its host leaves it out.
     * x.reportADLog and testJsBridge are left out: their handlers never answer.
     */
    @Test
    public void everyRegisteredMethodAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions and a mounted state let the upload read the file. The five bytes
        // written below are what the "size":5 expected in the confirmUploadPhoto row counts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(app.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        String base = LocalHost.base();
        String page = "sslocal://webview?url=" + URLEncoder.encode(base + "/wiki/page/9003", "UTF-8");
        // These expected fragments are shared by many rows: the picker error, the host's refusal,
        // the not-implemented message and a success code of 1.
        String noPicker = "\"msg\":\"cannot resolve activity\"", notInHost = "is not supported by the host";
        String todo = "Not yet implemented", ok = "\"code\":1";
        // Each row holds a method name, its params JSON and a fragment the answer's text must
        // contain. Order matters: x.getStorageItem reads what x.setStorageItem stored,
        // x.getStorageInfo lists key k before x.removeStorageItem deletes it, and
        // x.getClipboardData reads what x.setClipboardData put.
        String[][] table = {
                {"appInfo", "{}", "\"appName\":\"Mivezo\""},
                {"app.getAppInfo", "{}", "\"aid\":\"10001\""},
                {"userInfo", "{}", ok},
                {"x.getUserInfo", "{}", todo},
                {"x.login", "{}", todo},
                {"logout", "{}", ok},
                {"x.logout", "{}", todo},
                {"x.getSettings", "{\"keys\":\"a\"}", todo},
                {"x.scanCode", "{\"cameraOnly\":true}", todo},
                {"networkStatus", "{}", "\"noNet\":false"},
                {"x.getNetworkInfo", "{}", ok},
                {"x.getSystemInfo", "{}", "\"platform\":\"android\""},
                {"x.getContainerID", "{}", "containerID"},
                {"fetch", "{\"url\":\"" + base + "/obj/ky-static/tc2021/main.js\"}", "window.tc2021"},
                {"x.request", "{\"url\":\"" + base + "/obj/ky-static/tc2021/style.css\",\"method\":\"GET\"}", "margin"},
                {"confirmUploadPhoto", "{\"resource_id\":\"" + Uri.fromFile(picture) + "\",\"url\":\"" + base + "/upload/image/\"}", "\\\"size\\\":5"},
                {"takePhoto", "{}", noPicker},
                {"openGallery", "{}", noPicker},
                {"uploadFile", "{}", noPicker},
                {"x.chooseMedia", "{}", notInHost},
                {"x.uploadFile", "{}", notInHost},
                {"x.uploadImage", "{}", notInHost},
                {"x.saveDataURL", "{}", notInHost},
                {"toast", "{\"text\":\"你好\"}", ok},
                {"x.showLoading", "{}", notInHost},
                {"x.hideLoading", "{}", notInHost},
                {"x.showModal", "{\"title\":\"t\",\"content\":\"c\"}", notInHost},
                {"x.showActionSheet", "{\"title\":\"t\"}", notInHost},
                {"x.setContainer", "{}", notInHost},
                {"x.setStorageItem", "{\"key\":\"k\",\"data\":\"v\"}", ok},
                {"x.getStorageItem", "{\"key\":\"k\"}", "\"data\":\"v\""},
                {"x.getStorageInfo", "{}", "[\"k\"]"},
                {"x.removeStorageItem", "{\"key\":\"k\"}", ok},
                {"x.setClipboardData", "{\"content\":\"月亮\"}", ok},
                {"x.getClipboardData", "{}", "月亮"},
                {"sendLog", "{\"eventName\":\"wiki_read\",\"params\":{\"id\":9003}}", ok},
                {"x.reportAppLog", "{\"eventName\":\"wiki_read\"}", ok},
                {"x.reportALog", "{\"level\":\"info\",\"message\":\"m\",\"tag\":\"t\"}", ok},
                {"x.reportMonitorLog", "{\"logType\":\"t\",\"service\":\"s\",\"status\":0,\"value\":{}}", ok},
                {"x.vibrate", "{\"duration\":100}", ok},
                {"x.makePhoneCall", "{\"phoneNumber\":\"10086\"}", ok},
                {"x.sendSMS", "{\"phoneNumber\":\"10086\",\"content\":\"hi\"}", ok},
                {"playtts", "{\"ttsId\":\"t1\",\"content\":\"月亮\"}", ok},
                {"stoptts", "{\"ttsId\":\"t1\"}", ok},
                {"openPage", "{\"url\":\"" + page + "\"}", ok},
                {"x.open", "{\"schema\":\"" + page + "\"}", ok},
                {"x.close", "{}", ok},
                {"close", "{}", ok},
        };
        // Starts from every name the container registers, minus the ones the other tests cover.
        // Each row removes its own method, so whatever remains at the end is a registered method
        // the table misses.
        Set<String> left = new HashSet<>(container.bridgeNames());
        left.removeAll(Arrays.asList("x.getAppInfo", "getAppInfo", "x.canIUse", "x.showToast", "x.publishEvent",
                "x.subscribeEvent", "x.unsubscribeEvent", "x.reportADLog", "testJsBridge"));
        for (String[] row : table) {
            // The answer's JSON text is searched, so an upload response nested as a string value
            // shows its quotes escaped, which is why that row expects \"size\":5.
            String answer = call(row[0], row[1]).toString();
            assertTrue(row[0] + " answered " + answer, answer.contains(row[2]));
            left.remove(row[0]);
        }
        // Comparing against an empty set puts any leftover method names into the failure message.
        assertEquals(Collections.emptySet(), left);
    }

    /** confirmUploadPhoto sends a file only from the cache folder, where picked pictures are kept. */
    @Test
    public void confirmUploadPhotoSendsNoFileFromOutsideTheCacheFolder() throws Exception {
        // The file lies in the files folder, not the cache folder. optInt defaults to -1, so an
        // answer with no code can't pass as 0.
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), new byte[]{1, 2, 3});
        JSONObject answer = call("confirmUploadPhoto", "{\"resource_id\":\"" + Uri.fromFile(notes) + "\",\"url\":\""
                + LocalHost.base() + "/upload/image/\"}");
        assertEquals(answer.toString(), 0, answer.optInt("code", -1));
    }

    /** A picked picture that is gone by the time of the upload is answered as a failed upload. */
    @Test
    public void confirmUploadPhotoOfAMissingPictureAnswersAFailure() throws Exception {
        // Nothing is written, so the picture is absent even though its path lies in the cache
        // folder.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        JSONObject answer = call("confirmUploadPhoto", "{\"resource_id\":\"" + Uri.fromFile(gone) + "\",\"url\":\""
                + LocalHost.base() + "/upload/image/\"}");
        assertEquals("network error", answer.getString("msg"));
    }

    @Test
    public void aPageGetsTheAppInfo() throws Exception {
        JSONObject x = call("x.getAppInfo", "{}");
        assertEquals(1, x.getInt("code"));
        assertEquals("Mivezo", x.getJSONObject("data").getString("appName"));
        assertEquals(10001, x.getJSONObject("data").getInt("appID"));
        // The host's own getAppInfo returns the caller's from parameter in its data, next to the
        // app name.
        JSONObject own = call("getAppInfo", "{\"from\":\"page\"}");
        assertEquals("Mivezo", own.getJSONObject("data").getString("appName"));
        assertEquals("page", own.getJSONObject("data").getString("from"));
    }

    /** userInfo answers once, with the user's fields: no empty answer follows the real one. */
    @Test
    public void aPageGetsTheUserInfo() throws Exception {
        JSONObject data = call("userInfo", "{}").getJSONObject("data");
        assertTrue(data.toString(), data.has("is_login") && data.has("user_id"));
    }

    @Test
    public void canIUseTellsWhichMethodsExist() throws Exception {
        assertTrue(call("x.canIUse", "{\"method\":\"x.getContainerID\"}").getJSONObject("data").getBoolean("isAvailable"));
        assertFalse(call("x.canIUse", "{\"method\":\"x.noSuchMethod\"}").getJSONObject("data").getBoolean("isAvailable"));
    }

    /** x.subscribeEvent is a method whose base class declares no method info; it is still answered as available. */
    @Test
    public void canIUseAnswersForAMethodWithoutDeclaredInfo() throws Exception {
        assertTrue(call("x.canIUse", "{\"method\":\"x.subscribeEvent\"}").getJSONObject("data").getBoolean("isAvailable"));
    }

    @Test
    public void aMissingParameterIsAnsweredWithTheMethodsError() throws Exception {
        // The test expects -3 when a required parameter is missing: x.showToast without message
        // gets -3, and with it gets 1.
        assertEquals(-3, call("x.showToast", "{}").getInt("code"));
        assertEquals(1, call("x.showToast", "{\"message\":\"你好\"}").getInt("code"));
        assertEquals(-3, call("x.publishEvent", "{}").getInt("code"));
    }

    @Test
    public void aSubscribedPageGetsEventsUntilItUnsubscribes() throws Exception {
        // Subscribes, then publishes once and expects exactly one wikiRead among the container's
        // sent events. After unsubscribing, a second publish must leave that count at 1.
        call("x.subscribeEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":1}");
        call("x.publishEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":2,\"params\":{\"id\":9002}}");
        assertEquals(1, Collections.frequency(container.getSentEvents(), "wikiRead"));
        call("x.unsubscribeEvent", "{\"eventName\":\"wikiRead\"}");
        call("x.publishEvent", "{\"eventName\":\"wikiRead\",\"timestamp\":3,\"params\":{\"id\":9002}}");
        assertEquals(1, Collections.frequency(container.getSentEvents(), "wikiRead"));
    }
}
