/*
 * Walks the microphone permission flow behind the wiki page's voice search button. Before each
 * test the privacy terms are agreed, and the stored flag named for the record dialog is set to
 * false, so each test starts as a user never asked. One test sets the flag back to true. tapVoice
 * opens the wiki page, clicks the voice button and returns the dialog that then shows, with 300 ms
 * idles between the steps. The permission is granted or denied on the shadow application before
 * the tap, and that decides whether agreeing leads to the listening dialog or to the settings
 * guide.
 */
package wiki;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bytedance.mivezo.utils.KevaRepos;
import com.bytedance.speech.speechengine.SpeechEngine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wiki.Ui.*;

/** Searching by voice from the wiki page: the microphone permission's dialogs, then the spoken query. */
public class VoiceSearchTest extends AppTest {
    @Before
    public void neverAsked() {
        agreePrivacy();
        KevaRepos.INSTANCE.getKyRepo().storeBoolean("have_show_record_before_dialog", false);
    }

    private static View tapVoice() {
        Activity wiki = WikiSearchTest.openWiki();
        idle(300);
        id(root(wiki), "voiceSearchBtn").performClick();
        idle(300);
        return dialog();
    }

    @Test
    public void agreeingThenSpeakingSearchesWhatWasSaid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View ask = tapVoice();
        assertTrue(shows(ask, "麦克风权限"));
        tap(ask, "同意");
        idle(300);
        assertTrue(shows(dialog(), "我在听，请说话"));

        // The text is handed to SpeechEngine as if spoken. The 1200 ms idle lets the dialog close
        // and the result page start before follow picks it up.
        SpeechEngine.deliverText("恐龙");
        idle(1200);
        assertNull(dialog());
        Activity result = follow();
        assertEquals("恐龙", ((EditText) id(root(result), "et_search")).getText().toString());
        waitUntil("the results for what was said", () -> shows(id(root(result), "general_search_recyclerview"), "恐龙"));
    }

    @Test
    public void onceAgreedAndGrantedTheVoiceDialogOpensStraightAway() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KevaRepos.INSTANCE.getKyRepo().storeBoolean("have_show_record_before_dialog", true);
        // With the flag true and the permission granted, the first dialog after the tap is already
        // the listening one.
        View shown = tapVoice();
        assertTrue(shows(shown, "我在听，请说话"));
        assertFalse(shows(shown, "麦克风权限"));
    }

    @Test
    public void aDeniedPermissionLeadsToTheSettingsGuide() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(tapVoice(), "同意");
        idle(300);
        View guide = dialog();
        assertTrue(shows(guide, "未开启麦克风权限"));
        assertTrue(shows(guide, "去设置"));
        tap(guide, "取消");
        idle(300);
        assertNull(dialog());
    }

    @Test
    public void refusingAsksNothingMore() {
        // No permission state is set in this test, so it relies only on refusal closing the
        // dialog.
        tap(tapVoice(), "拒绝");
        idle(300);
        assertNull(dialog());
    }
}
