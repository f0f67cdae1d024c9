/*
 * Checks the quiz rules with the same screen helpers as the game tests: the question countdown,
 * the score a pick earns, backing out of a running match, and the toast shown when the server
 * refuses to start one. The ring test is the exception: it builds CountDownProgress alone and
 * reads the arc Robolectric records from its draw.
 */
package pk;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.mivezo.m_album_feed.ui.activity.PKEntranceActivity;
import com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessActivity;
import com.bytedance.mivezo.qa_pk_impl.pk_result.PKResultActivity;
import com.bytedance.ultraman.uikits.widgets.CountDownProgress;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PkRoutes;
import wiki.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the game: the question timer, the score of a pick, leaving mid-game, a refused start. */
public class PkRulesTest extends PkScreens {
    @Test
    public void theTimerCountsDownAndStopsAtThePick() {
        openEntrance("7001", "8001");
        view("knowledgeButtonContainer").performClick();
        answer("Which animal says moo?", null);
        assertEquals("10", textOf("digit_tv"));
        idle(3000);
        int left = Integer.parseInt(textOf("digit_tv"));
        assertTrue("seconds left " + left, left >= 6 && left <= 8);

        ((View) text("Cow").getParent().getParent()).performClick();
        idle(1500);
        // 1.5 s after the pick the digit has not moved, so the countdown stopped there. The
        // correct pick shows 20 in the score view's first child.
        assertEquals(String.valueOf(left), textOf("digit_tv"));
        assertEquals("20", ((TextView) ((ViewGroup) view("self_score_view")).getChildAt(0)).getText().toString());
    }

    /** The countdown ring sweeps what is left: at 40 of 100 it draws 60% of the circle. */
    @Test
    public void countdownRingDrawsTheShareLeft() {
        CountDownProgress ring = new CountDownProgress(RuntimeEnvironment.getApplication());
        ring.setProgress(40);
        Canvas canvas = new Canvas();
        ring.draw(canvas);
        // 40 of 100 used leaves 60%, and 0.6 × 360 = 216. The sweep is negative, which in
        // Android's canvas runs counter-clockwise.
        assertEquals(-216f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.01f);
    }

    @Test
    public void leavingDuringAQuestionAsksFirstAndSubmitsNothing() {
        // Taken before the match, so only submits caused by this test can change the count.
        int submits = PkRoutes.SUBMITS.size();
        openEntrance("7001", "8001");
        view("knowledgeButtonContainer").performClick();
        answer("Which animal says moo?", null);
        // Back during a question opens a dialog instead of finishing the activity.
        top().onBackPressed();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(on(PKProcessActivity.class));

        // The dialog's button is found by its label text in the dialog window's decor view.
        Ui.text(dialog.getWindow().getDecorView(), "确认离开").performClick();
        settle();
        idle(500);
        settle();
        assertFalse(on(PKProcessActivity.class));
        assertFalse(on(PKResultActivity.class));
        // No new submit: a game left early sends nothing.
        assertEquals(submits, PkRoutes.SUBMITS.size());
    }

    @Test
    public void aRefusedStartShowsTheNetworkMessageAndStays() {
        // This id pair gets a refusal from PkRoutes, as the awaited toast shows. The entrance
        // stays open and its loading view ends hidden.
        openEntrance("7999", "8999");
        view("knowledgeButtonContainer").performClick();
        await("the refusal's message", 10, () -> "Network exception".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(on(PKEntranceActivity.class));
        assertEquals(View.GONE, view("loadingView").getVisibility());
    }
}
