/*
 * Drives the PK quiz end to end through the screen helpers it extends. Each game test opens an
 * entrance with a pair of ids, clicks the knowledge button to start a match and answers each
 * question by its text. It then checks the result page and the newest request recorded in
 * PkRoutes.SUBMITS. Three tests build the music player or an animator wrapper directly on a
 * hand-made lifecycle instead of going through the screens. Media players are watched through
 * Robolectric's ShadowMediaPlayer create listener, which must be set before the players are made.
 */
package pk;

import android.animation.ValueAnimator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bytedance.mivezo.qa_pk_impl.music.MatchMusicPlayer;
import com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessActivity;
import com.bytedance.mivezo.speech_api.services.SpeechTtsServiceProxy;
import com.bytedance.mivezo.qa_pk_impl.pk_result.PKResultActivity;
import com.bytedance.mivezo.qa_pk_impl.util.AnimatorWrapper;
import com.bytedance.mivezo.utils.KevaRepos;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.robolectric.shadows.ShadowToast;

import server.PkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The PK game from an album's challenge button: match, questions against the timer, result, again or leave. */
public class PkGameTest extends PkScreens {
    /**
     * One right pick, one wrong pick and one question left to time out end in a loss. The page
     * shows 30 against the competitor's 70, and the same numbers reach the server.
     */
    @Test
    public void answersAreScoredAndTheResultIsShownAndSubmitted() {
        openEntrance("7002", "8002");
        view("knowledgeButtonContainer").performClick();
        answer("Which planet is closest to the Sun?", "Mercury");
        answer("What do plants need to grow?", "Sand");
        // A null option picks nothing, so this question runs out of time; the submit below records
        // it with an empty selected_option_id.
        answer("What is frozen water?", null);
        await("the result page", 20, () -> on(PKResultActivity.class));
        assertEquals("You lose", textOf("pk_result_title"));
        assertEquals("30", textOf("self_score_tv"));
        assertEquals("Le Le", textOf("competitor_nick_tv"));
        assertEquals("70", textOf("competitor_score_tv"));

        // SUBMITS keeps every request, so the last entry is the one this game sent. The await
        // covers a submit that arrives after the result page shows.
        await("the submit", 10, () -> !PkRoutes.SUBMITS.isEmpty());
        JsonObject sent = PkRoutes.SUBMITS.get(PkRoutes.SUBMITS.size() - 1);
        // The entrance's second id comes back as the section_id.
        assertEquals("8002", sent.get("section_id").getAsString());
        assertEquals(30, sent.getAsJsonObject("answer_info").get("score").getAsInt());
        // One correct answer out of three gives score 30 and correct_num 1.
        assertEquals(1, sent.getAsJsonObject("answer_info").get("correct_num").getAsInt());
        assertEquals(70, sent.get("opponent_score").getAsInt());
        // s3 is the third question's entry: a timed-out question still has an entry, with an empty
        // option id.
        JsonObject timedOut = sent.getAsJsonObject("answer_info").getAsJsonObject("competitor_answers").getAsJsonObject("s3");
        assertEquals("", timedOut.get("selected_option_id").getAsString());

        view("pk_result_leave_btn").performClick();
        settle();
        // Leaving may close the last activity, so a null top activity also passes.
        assertTrue(top() == null || !on(PKResultActivity.class));
    }

    /** The match plays its sounds from the app's assets. */
    @Test
    public void matchPlaysItsSounds() {
        openEntrance("7002", "8002");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Set before the click, so every player the match creates is collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        view("knowledgeButtonContainer").performClick();
        // Passes once any collected player has been given a data source.
        await("a sound", 10, () -> players.stream().anyMatch(p -> p.getDataSource() != null));
    }

    /** The sound of a found competitor has its own player: the match's loop plays on beside it. */
    @Test
    public void competitorSoundLeavesTheMatchLoopPlaying() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The one-slot array lets the owner lambda return a registry that is built afterwards from
        // that same owner.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        MatchMusicPlayer music = new MatchMusicPlayer();
        music.attachLifecycleOwner(owner, null);
        music.playMatchBgm();
        // The newest player at this point is the one playMatchBgm started, the match loop.
        ShadowMediaPlayer loop = players.get(players.size() - 1);
        music.playCompetitorMatched();
        assertEquals(ShadowMediaPlayer.State.STARTED, loop.getState());
    }

    /** A section's show animation whose time runs out while the game is paused ends the section once, not again when the animator ends. */
    @Test
    public void animationEndingWhilePausedEndsItsSectionOnce() {
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        AnimatorWrapper wrapper = new AnimatorWrapper(owner, ValueAnimator.ofFloat(0f, 1f).setDuration(300), -1L, null);
        // Counts runs of the end action; it is an array because the lambda cannot change a local.
        int[] ends = new int[1];
        wrapper.addEndAction(() -> {
            ends[0]++;
            // The end action is a Kotlin function returning Unit, so it hands back Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        wrapper.start();
        // Dropping from RESUMED to STARTED is the pause; the animator's 300 ms run out inside the
        // 1000 ms idle that follows.
        lifecycle[0].setCurrentState(Lifecycle.State.STARTED);
        idle(1000);
        // A second run of the end action when the animator itself ends would make this 2.
        assertEquals(1, ends[0]);
    }

    /** The first question is read aloud with the engine already set up: pausing it finds an engine. */
    @Test
    public void questionIsReadWithTheEngineSetUp() {
        openEntrance("7001", "8001");
        view("knowledgeButtonContainer").performClick();
        answer("Which animal says moo?", null);
        // The test passes when pauseTts returns without throwing after the first question has been
        // read.
        SpeechTtsServiceProxy.INSTANCE.pauseTts();
    }

    /**
     * Three right picks give 100 and a win. The "again" button then starts a new match that is
     * back at round 1 of 3.
     */
    @Test
    public void playAgainStartsANewMatch() {
        openEntrance("7002", "8002");
        view("knowledgeButtonContainer").performClick();
        answer("Which planet is closest to the Sun?", "Mercury");
        answer("What do plants need to grow?", "Sunlight");
        answer("What is frozen water?", "Ice");
        await("the result page", 20, () -> on(PKResultActivity.class));
        assertEquals("You win!", textOf("pk_result_title"));
        assertEquals("100", textOf("self_score_tv"));

        view("pk_result_again_btn").performClick();
        await("a new match", 10, () -> on(PKProcessActivity.class));
        answer("Which planet is closest to the Sun?", null);
        assertEquals("1/3", textOf("tv_round"));
    }

    @Test
    public void readingAloudCanBeSwitchedOff() {
        // Stored as on first, so the click below turns it off rather than on.
        KevaRepos.INSTANCE.getPkRepo().storeBoolean("pk_tts_switch", true);
        openEntrance("7001", "8001");
        view("knowledgeButtonContainer").performClick();
        answer("Which animal says moo?", null);
        view("ic_tts_switch").performClick();
        settle();
        // The read defaults to true, so only a stored false makes this pass.
        assertFalse(KevaRepos.INSTANCE.getPkRepo().getBoolean("pk_tts_switch", true));
        idle(100);
        assertEquals("Reading aloud is off", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
