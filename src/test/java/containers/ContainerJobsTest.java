package containers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.bytedance.forest.Forest;
import com.bytedance.forest.model.ForestConfig;
import com.bytedance.forest.model.GeckoConfig;
import com.bytedance.forest.model.RequestParams;
import com.bytedance.forest.model.ResourceFrom;
import com.bytedance.forest.model.Response;
import com.bytedance.mivezo.crossplatform.BulletDemoActivity;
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

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** Forest's resource loading, the privacy page, the demo entry and the scanner that opens a schema. */
public class ContainerJobsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Forest forest() {
        return new Forest(app, new ForestConfig(new GeckoConfig(KyGeckoHelper.getAccessKey(), "offlineX", true), "1.0.0"));
    }

    private Response fetch(Forest forest, String path) {
        RequestParams params = new RequestParams();
        params.setChannel("tc2021");
        params.setBundle(path.substring(path.lastIndexOf('/') + 1));
        return forest.createSyncRequest(LocalHost.base() + path, params).execute();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aResourceComesFromItsPackageElseTheServerThenFromMemory() throws Exception {
        Forest forest = forest();
        File packaged = new File(app.getFilesDir(), "offlineX/" + KyGeckoHelper.getAccessKey() + "/tc2021/3/res/style.css");
        packaged.getParentFile().mkdirs();
        Files.write(packaged.toPath(), "packaged".getBytes(StandardCharsets.UTF_8));
        Response fromPackage = fetch(forest, "/obj/ky-static/tc2021/style.css");
        assertEquals(ResourceFrom.GECKO, fromPackage.getFrom());
        assertEquals(3, fromPackage.getVersion());
        assertEquals("packaged", read(fromPackage.getFilePath()));

        Response downloaded = fetch(forest, "/obj/ky-static/tc2021/main.js");
        assertEquals(ResourceFrom.CDN, downloaded.getFrom());
        assertEquals("window.tc2021 = {page: 'main'};", read(downloaded.getFilePath()));

        Response again = fetch(forest, "/obj/ky-static/tc2021/main.js");
        assertEquals(ResourceFrom.MEMORY, again.getFrom());
        assertEquals(downloaded.getFilePath(), again.getFilePath());
    }

    @Test
    public void aMissingResourceFailsWithEachSourcesErrorAndOnlyHttpUrlsAreFetched() {
        Forest forest = forest();
        Response missing = fetch(forest, "/obj/ky-static/tc2021/none.js");
        assertFalse(missing.isSuccess());
        assertTrue(missing.getErrorRecorder().getGecko(), missing.getErrorRecorder().getGecko().contains("no offline package"));
        assertTrue(missing.getErrorRecorder().getCdn(), missing.getErrorRecorder().getCdn().contains("download failed"));

        assertNull(forest.createSyncRequest("file:///sdcard/main.js", new RequestParams()));
        assertNull(forest.createSyncRequest(" ", new RequestParams()));
    }

    @Test
    public void thePrivacyDialogsLinkOpensItsPage() throws Exception {
        // a device on which nobody has agreed yet
        PrivacyAgreementUtils.saveAgreed(false);
        Field cached = PrivacyDialogManager.class.getDeclaredField("privacyAgreed");
        cached.setAccessible(true);
        cached.setBoolean(PrivacyDialogManager.INSTANCE, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the privacy dialog", () -> dialog() != null && spanned(dialog()) != null);
        TextView message = spanned(dialog());
        Spanned text = (Spanned) message.getText();
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);

        Activity page = follow();
        assertTrue(page instanceof PrivacyWebViewActivity);
        String url = "https://docs.example/privacy/page-1.html";
        assertEquals(url, shadowOf((WebView) id(root(page), "webview_privacy")).getLastLoadedUrl());
        try (InputStream in = new URL(LocalHost.rewrite(url)).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
        }
        id(root(page), "iv_back").performClick();
        assertTrue(page.isFinishing());
    }

    /** The dialog's text view that holds the links. */
    private static TextView spanned(View root) {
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
        String first = app.getResources().getStringArray(app.getResources().getIdentifier("url_preset_values", "array", app.getPackageName()))[0];
        assertEquals(first, ((EditText) id(root(demo), "url_edit")).getText().toString());
    }

    /** Taps the scan button; the scanner reads text (null: nothing) and hands its result back. */
    private void scan(Activity demo, String text) {
        QrCodeActivity.setNextResult(text);
        id(root(demo), "scan_btn").performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, request).setup().get();
        shadowOf(demo).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedCodeOpensItsSchemaInTheContainer() {
        Activity demo = demo();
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

        url.setText("ftp://docs.example/privacy/page-2.html");
        id(root(demo), "btn_url_parse").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
