/*
 * Checks that the challenge guide popup opens when anchored to a running activity's decor view,
 * and closes by itself once five seconds of main-looper time have passed.
 */
package album;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.mivezo.m_album_feed.ui.view.TeenAlbumChallengeGuideView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import apptest.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenge guide popup over an album's challenge icon. */
public class ChallengeGuideTest extends AppTest {
    @Test
    public void theGuideShowsAtItsAnchorAndHidesItselfAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeenAlbumChallengeGuideView guide = new TeenAlbumChallengeGuideView();
        guide.setContentView(new TextView(activity));
        guide.showAtAnchor(activity.getWindow().getDecorView(), 0, 0);
        assertTrue(guide.isPopupShowing());
        // Advances the main looper's clock by 5000 ms, so a hide that the guide delayed by that
        // much runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(guide.isPopupShowing());
    }
}
