/*
 * Checks the update flow reached from the settings screen's version row against the release list
 * the test server serves from AppServer.DATA. When there is a newer release, the row shows its
 * right icon, a tap opens the update dialog, and the dialog's download button fetches the apk
 * through UpdateService. With the newer release removed, no icon and no dialog appear. The last
 * test checks that a repeated tap leaves the dialog on screen as the one UpdateDialogManager
 * holds.
 */
package growth;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.mivezo.m_settings.activity.TeenagerSettingsActivity;
import com.bytedance.mivezo.m_update.R;
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ultraman.m_update.dialog.UpdateDialog;
import com.bytedance.ultraman.m_update.dialog.UpdateDialogManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ss.android.update.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apptest.AppTest;
import server.AppServer;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The update check of the settings' version row, against the releases the server holds. */
public class UpdateCheckTest extends AppTest {
    @Test
    public void newerReleaseShowsTheDialogAndDownloads() throws Exception {
        agreePrivacy();
        Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        KyCommonItemView version = settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsVersionInfo);
        // The row's right icon shows that a newer release was reported. Waiting for it keeps the
        // click from racing the check.
        waitUntil("version row marked", () -> version.ivwRight.isShown());
        version.performClick();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version 1.1.0", ((TextView) dialog.findViewById(R.id.update_dialog_title)).getText().toString());
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.m_update_ness_frame)).getChildCount());
        dialog.findViewById(R.id.update_dialog_button_down).performClick();
        UpdateService sdk = ServiceManager.getService(UpdateService.class);
        waitUntil("apk downloaded", () -> sdk.getUpdateReadyApk() != null);
        File apk = sdk.getUpdateReadyApk();
        // The apk's bytes are the server's text for the release, so reading them back proves the
        // downloaded file is the one for 1.1.0.
        assertEquals("release 1.1.0", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void upToDateShowsNoDialog() {
        agreePrivacy();
        JsonArray releases = AppServer.DATA.getAsJsonArray("releases");
        // Removing index 1 takes the newer release out of the list. The finally block adds it back
        // at the end, so later tests in the JVM see both releases again.
        JsonElement newer = releases.remove(1);
        try {
            Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
            UpdateService sdk = ServiceManager.getService(UpdateService.class);
            // This waits on the SDK's version code rather than on the row, since with no newer
            // release there is no icon to wait for.
            waitUntil("answer", () -> sdk.getVersionCode() == 10000);
            idle(300);
            KyCommonItemView version = settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsVersionInfo);
            assertFalse(version.ivwRight.isShown());
            version.performClick();
            idle(500);
            // Either no dialog was ever created or the latest one is not showing; both count as no
            // update prompt.
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            releases.add(newer);
        }
    }

    @Test
    public void aSecondTapKeepsTheShownDialogAsTheOneThatGetsTheProgress() {
        agreePrivacy();
        // Another test in this JVM may have left its update dialog open; close it as a user would.
        UpdateDialog left = UpdateDialogManager.INSTANCE.getDialog();
        if (left != null) left.dismiss();
        Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        KyCommonItemView version = settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsVersionInfo);
        waitUntil("version row marked", () -> version.ivwRight.isShown());
        version.performClick();
        // Two clicks in a row. assertSame fails if the manager ends up holding a different dialog
        // from the one left on screen after 2.5 s of idling.
        version.performClick();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        idle(2500);
        assertSame(ShadowDialog.getLatestDialog(), UpdateDialogManager.INSTANCE.getDialog());
    }
}
