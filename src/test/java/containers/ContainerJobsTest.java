/*
 * Tests several container jobs. The first is resource lookup by the container's web client across
 * an offline package folder, its memory cache and the local server. The others are the privacy
 * dialog's link opening the privacy web page, the demo entry, and the QR scanner whose result
 * fills in a url that then opens. Helpers build a bare GET request, read a response body, find the
 * dialog's linked text view, open the demo, and feed the scanner's result back to the demo as the
 * answer to a started-for-result request.
 */
package containers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.mivezo.crossplatform.BulletDemoActivity;
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager;
import com.bytedance.ultraman.crossplatform.bullet.ky.KyBulletProvider;
import com.bytedance.ultraman.crossplatform.gecko.offline.OfflineWebInterceptor;
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager;
import com.bytedance.mivezo.utils.PrivacyAgreementUtils;
import com.bytedance.mivezo.crossplatform.bullet.container.KyBulletContainerActivity;
import com.bytedance.router.h;
import com.bytedance.ttnet.LocalHost;
import com.bytedance.ultraman.home.ui.MainActivity;
import com.bytedance.ultraman.uikits.privacy.PrivacyWebViewActivity;
import com.bytedance.ultraman.utils.gecko.KyGeckoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** A page's resources through Forest, the privacy page, the demo entry and the scanner that opens a schema. */
public class ContainerJobsTest extends AppTest {
    /**
     * The test's application, used for file folders, resources and checks on started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A page's GET of a url, as the browser engine asks the container's web client for it. */
    private static WebResourceRequest get(String url) {
        // Fills in only what a web client reads for a subresource GET: not the main frame, no
        // redirect, no gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String body(WebResourceResponse response) throws Exception {
        // The stream is closed after reading and the body is decoded as UTF-8. A null response
        // would throw here, which is why the tests check missing resources with assertNull.
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aPageResourceComesFromItsPackageThenFromMemoryElseTheServerAndAMissingOneFromNowhere() throws Exception {
        // The offline prefixes arrive with the settings, so the test waits for them. The first
        // prefix is the url base used for every lookup below.
        waitUntil("the settings' offline prefixes", () -> !OfflineWebInterceptor.Companion.getPrefixList().isEmpty());
        String prefix = OfflineWebInterceptor.Companion.getPrefixList().get(0);
        // the kit as a launch after the settings builds it (this one built its own before they came)
        BulletContainerView container = new BulletContainerView(app);
        container.bind(BulletKitManager.INSTANCE.getHostKit(new KyBulletProvider()));
        container.loadUri(Uri.parse(LocalHost.base() + "/privacy/page-2.html"), null, null, null);
        WebView web = find(container, WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();

        File channel = new File(app.getFilesDir(), "offlineX/" + KyGeckoHelper.getAccessKey() + "/tc2021");
        Files.createDirectories(new File(channel, "3/res").toPath());
        Files.write(new File(channel, "3/res/style.css").toPath(), "packaged".getBytes(StandardCharsets.UTF_8));
        // The channel path tc2021/style.css after the prefix resolves to the file in version 3's
        // res folder, so the packaged text comes back.
        assertEquals("packaged", body(client.shouldInterceptRequest(web, get(prefix + "tc2021/style.css"))));
        // a newer package came since: the memory cache still answers with the file it holds
        Files.createDirectories(new File(channel, "4/res").toPath());
        Files.write(new File(channel, "4/res/style.css").toPath(), "newer".getBytes(StandardCharsets.UTF_8));
        // Even with a ?v=2 query, the answer is the cached version 3 text, not the newer file on
        // disk.
        assertEquals("packaged", body(client.shouldInterceptRequest(web, get(prefix + "tc2021/style.css?v=2"))));

        // No package holds main.js, so its body is the server's script.
        assertEquals("window.tc2021 = {page: 'main'};", body(client.shouldInterceptRequest(web, get(prefix + "tc2021/main.js"))));
        // A file that is neither packaged nor on the server yields null, which leaves the request
        // to the web view itself.
        assertNull(client.shouldInterceptRequest(web, get(prefix + "tc2021/none.js")));
        // A url outside the offline prefix is not intercepted at all.
        assertNull(client.shouldInterceptRequest(web, get(LocalHost.base() + "/privacy/page-1.html")));
    }

    @Test
    public void thePrivacyDialogsLinkOpensItsPage() throws Exception {
        // a device on which nobody has agreed yet
        PrivacyAgreementUtils.saveAgreed(false);
        // The dialog manager keeps its own agreed flag. It is reset here by reflection, so that
        // the stored false takes effect in this process.
        Field cached = PrivacyDialogManager.class.getDeclaredField("privacyAgreed");
        cached.setAccessible(true);
        cached.setBoolean(PrivacyDialogManager.INSTANCE, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the dialog exists and also holds a text view with clickable spans.
        waitUntil("the privacy dialog", () -> dialog() != null && spanned(dialog()) != null);
        TextView message = spanned(dialog());
        Spanned text = (Spanned) message.getText();
        // The span that covers the first character of the agreement title is clicked directly, as
        // a tap on that link would.
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);

        Activity page = follow();
        assertTrue(page instanceof PrivacyWebViewActivity);
        String url = "https://docs.example/privacy/page-1.html";
        assertEquals(url, shadowOf((WebView) id(root(page), "webview_privacy")).getLastLoadedUrl());
        // The page's content is checked through LocalHost.rewrite of the same url, which must
        // serve a page with the agreement title.
        try (InputStream in = new URL(LocalHost.rewrite(url)).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
        }
        id(root(page), "iv_back").performClick();
        assertTrue(page.isFinishing());
    }

    /** The dialog's text view that holds the links. */
    private static TextView spanned(View root) {
        // A view qualifies only if it is a TextView with Spanned text that carries at least one
        // ClickableSpan. Otherwise the children are searched depth-first and the first match wins;
        // the result is null when none is found.
        if (root instanceof TextView && ((TextView) root).getText() instanceof Spanned
                && ((Spanned) ((TextView) root).getText()).getSpans(0, ((TextView) root).length(), ClickableSpan.class).length > 0) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = spanned(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * With privacy agreed and the //teen/test schema passed on, the bullet button on the entry
     * page leads to the activity returned here.
     */
    private Activity demo() {
        agreePrivacy();
        h.a(app, "//teen/test").a();
        Activity entry = follow();
        id(root(entry), "bullet_btn").performClick();
        return follow();
    }

    @Test
    public void theDemoEntryOpensTheBulletDemoWithItsPresetUrl() {
        Activity demo = demo();
        assertTrue(demo instanceof BulletDemoActivity);
        // The expected url is the first item of the url_preset_values string array, which is
        // looked up by name at run time.
        String first = app.getResources().getStringArray(app.getResources().getIdentifier("url_preset_values", "array", app.getPackageName()))[0];
        assertEquals(first, ((EditText) id(root(demo), "url_edit")).getText().toString());
    }

    /** Taps the scan button; the scanner reads text (null: nothing) and hands its result back. */
    private void scan(Activity demo, String text) {
        // The scanner is given its next result before it starts; null makes it hand back no text.
        QrCodeActivity.setNextResult(text);
        id(root(demo), "scan_btn").performClick();
        // The scan button's start request is taken from the started queue. The scanner is built
        // from it, and its result code and data are delivered back to the demo.
        Intent request = shadowOf(app).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, request).setup().get();
        shadowOf(demo).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedCodeOpensItsSchemaInTheContainer() {
        Activity demo = demo();
        // The camera permission is granted before the tap, so the tap starts the scanner and not a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String schema = LocalHost.base() + "/privacy/page-2.html";
        scan(demo, schema);
        assertEquals(schema, ((EditText) id(root(demo), "url_edit")).getText().toString());

        id(root(demo), "btn_url_parse").performClick();
        Activity page = follow();
        assertTrue(page instanceof KyBulletContainerActivity);
        assertEquals(schema, shadowOf(find(root(page), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aCancelledScanKeepsTheUrlAndAnUnsupportedSchemeOpensNothing() {
        Activity demo = demo();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        EditText url = id(root(demo), "url_edit");
        String before = url.getText().toString();
        scan(demo, null);
        assertEquals(before, url.getText().toString());

        // An ftp url is a scheme the demo doesn't open, so nothing is started after the tap.
        url.setText("ftp://docs.example/privacy/page-2.html");
        id(root(demo), "btn_url_parse").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedCameraOpensNoScanner() {
        Activity demo = demo();
        id(root(demo), "scan_btn").performClick();
        // Without the camera permission, the tap starts a permission request. Answering it with
        // the camera denied must start nothing further.
        Intent asked = shadowOf(app).getNextStartedActivity();
        shadowOf(demo).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
