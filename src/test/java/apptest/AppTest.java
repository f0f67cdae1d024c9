package apptest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bytedance.mivezo.utils.PrivacyAgreementUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs on this machine before Robolectric creates the
 * Application that the manifest names; the main looper is run in real time so that the server's
 * answers, which arrive on background threads, reach the screens. The server's clock stands at noon unless a
 * test moves it, so that the night rest doesn't depend on when the suite runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.start();
        setServerClock(12 * 3600);
    }

    /** Moves the server's clock to this second of its day in the app's time zone (GMT+8); tests run at noon. */
    public static void setServerClock(long secondOfDay) {
        long now = System.currentTimeMillis() / 1000;
        System.setProperty("server.clock.shift", String.valueOf(secondOfDay - (now + 8 * 3600) % 86400));
    }

    /** Runs the main looper for ms of looper time, in steps of 20 ms, each with as much real time. */
    public static void idle(long ms) {
        for (long run = 0; run < Math.max(ms, 20); run += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Draws the window once, as a device does each frame; a ViewPager's scroll moves on as it is drawn. */
    public static void frame(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("never happened: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Stores the privacy agreement as its dialog does, so a test starts behind it. */
    public static void agreePrivacy() {
        PrivacyAgreementUtils.saveAgreed(true);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
