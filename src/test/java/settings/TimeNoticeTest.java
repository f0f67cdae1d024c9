package settings;

import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import apptest.AppTest;

import static org.junit.Assert.assertNull;

/** The notice a few minutes before the day's limit; in a sandbox of its own (a fresh process), at noon by the server's clock. */
@Config(instrumentedPackages = "settings.TimeNoticeTest")
public class TimeNoticeTest extends AppTest {
    @Test
    public void aNoticeComesThreeMinutesBeforeTheLimitAndNoLockYet() throws Exception {
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        // The parents' limits are the app's first-launch ones (30 minutes on weekdays, 40 at weekends), so
        // the app counts against the same limit before and after the server's arrives; the day's use so
        // far leaves 3 minutes and 2 seconds of it.
        Server.post("/ky/app/user/v1/update_device/", "{\"weekday_limit\":1800,\"weekend_limit\":2400}");
        Server.post("/ky/app/user/v1/timer_report/", "{\"report_scene\":1,\"timer_gap\":" + (limitToday() - 182 - usedToday()) + "}");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the notice", () -> {
            try {
                return Screens.screenText().contains("A few minutes left today");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNull(Screens.next());
    }

    /** The server's limit for today (GMT+8): the weekday one from Monday to Friday. */
    static int limitToday() throws Exception {
        com.google.gson.JsonObject limit = com.google.gson.JsonParser.parseString(Server.get("/ky/app/user/v1/self/")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("user").getAsJsonObject("limit_info");
        int day = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).getDayOfWeek().getValue();
        return limit.get(day <= 5 ? "weekday_limit" : "weekend_limit").getAsInt();
    }

    static int usedToday() throws Exception {
        return com.google.gson.JsonParser.parseString(Server.post("/ky/app/user/v1/timer_report/", "{\"report_scene\":3,\"timer_gap\":0}"))
                .getAsJsonObject().getAsJsonObject("data").get("total_duration").getAsInt();
    }
}
