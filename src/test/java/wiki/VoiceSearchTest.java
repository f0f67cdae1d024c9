/*
 * Drives the wiki page's voice-search button through the microphone permission flow. Each test
 * first clears the stored "shown before" flag, then tapVoice opens the wiki page, clicks the voice
 * button and returns whichever dialog appears. The tests then grant, deny or refuse the permission
 * and check which dialog follows. In the spoken-query path, SpeechEngine.deliverText supplies a
 * phrase, which must close the dialog and end up as the query on the page that opens next.
 */
package wiki;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.bytedance.mivezo.utils.KevaRepos;
import com.bytedance.speech.speechengine.SpeechEngine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertArrayEquals;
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
        // With this flag false the explanatory permission dialog appears on the first tap;
        // onceAgreedAndGrantedTheVoiceDialogOpensStraightAway sets it to true and expects that
        // dialog to be skipped.
        KevaRepos.INSTANCE.getKyRepo().storeBoolean("have_show_record_before_dialog", false);
    }

    /**
     * Set by tapVoice so that aDeniedPermissionLeadsToTheSettingsGuide can deliver the permission
     * result to the same activity.
     */
    private Activity wiki;

    private View tapVoice() {
        wiki = WikiSearchTest.openWiki();
        // The 300 ms pauses after opening and after the click give the page and then the dialog
        // time to appear before dialog() is read.
        idle(300);
        id(root(wiki), "voiceSearchBtn").performClick();
        idle(300);
        return dialog();
    }

    @Test
    public void agreeingThenSpeakingSearchesWhatWasSaid() {
        // Granting RECORD_AUDIO before the tap means that agreeing goes straight to the listening
        // dialog, with no system permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View ask = tapVoice();
        assertTrue(shows(ask, "麦克风权限"));
        tap(ask, "同意");
        idle(300);
        assertTrue(shows(dialog(), "我在听，请说话"));

        SpeechEngine.deliverText("恐龙");
        // This wait is longer than the other steps, so the dialog is gone and the next page has
        // started before follow() reads it.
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
        View shown = tapVoice();
        assertTrue(shows(shown, "我在听，请说话"));
        assertFalse(shows(shown, "麦克风权限"));
    }

    @Test
    public void aDeniedPermissionLeadsToTheSettingsGuide() {
        // Nothing is granted here, so agreeing leads to the system permission request, which the
        // test reads as the next started activity.
        tap(tapVoice(), "同意");
        idle(300);
        // The system's dialog asks for the microphone, and the user refuses.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, names);
        // The refusal comes back as that request's activity result: one PERMISSION_DENIED entry,
        // in the same order as the returned names.
        shadowOf(wiki).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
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
        // Refusing the explanatory dialog only closes it; no permission request and no second
        // dialog follow.
        tap(tapVoice(), "拒绝");
        idle(300);
        assertNull(dialog());
    }
}
