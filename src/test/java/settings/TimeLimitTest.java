/*
 * Tests time management behind its parents' check, which shows two number words and expects their
 * product. Each limit row opens a number picker dialog, and the confirmed choice is sent to Server
 * and shown on the row. answer solves the check, pick sets a row's picker, and serverLimits reads
 * limit_info from the user Server returns. Limits travel in seconds while the rows show minutes.
 */
package settings;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.mivezo.uikits.widgets.KyCommonItemView;
import com.bytedance.router.h;
import com.bytedance.ultraman.m_settings.activity.TimeLimitActivity;
import com.bytedance.ultraman.uikits.widgets.picker.NonRecurrNumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TimeLimitTest extends AppTest {
    /** Solves the parents' check the way a parent reads it: the two number words, multiplied. */
    static void answer(Dialog verify, boolean right) {
        // Word index plus one is the number: "three" and "four" give 3 × 4 = 12, and a wrong
        // answer adds one to make 13. A word missing from the list reads as 0.
        java.util.List<String> words = java.util.Arrays.asList("one", "two", "three", "four", "five", "six", "seven", "eight", "nine");
        int left = words.indexOf(((TextView) Screens.view(verify, "calculatorNumLeft")).getText().toString()) + 1;
        int rightNum = words.indexOf(((TextView) Screens.view(verify, "calculatorNumRight")).getText().toString()) + 1;
        ((EditText) Screens.view(verify, "calculatorResult")).setText(String.valueOf(left * rightNum + (right ? 0 : 1)));
        Screens.view(verify, "tvConfirm").performClick();
    }

    /** Time management's limit row, past the parents' check, as "me" opens it. */
    static Activity openLimits() {
        agreePrivacy();
        // The "//time/manage" path is passed to h.a, and the limit row is looked up on the next
        // activity started.
        h.a(RuntimeEnvironment.getApplication(), "//time/manage").a();
        Screens.view(Screens.next(), "list_time_mange_setting").performClick();
        // A right answer passes the check, so the next activity is the limit page.
        answer(Screens.dialog(), true);
        return Screens.next();
    }

    /** A wrong answer is refused and the check stays; the product of the two words shown passes it. */
    @Test
    public void theCheckTakesTheProductOfTheWordsItShows() {
        agreePrivacy();
        h.a(RuntimeEnvironment.getApplication(), "//time/manage").a();
        Screens.view(Screens.next(), "list_time_mange_setting").performClick();
        Dialog verify = Screens.dialog();
        answer(verify, false);
        // Still showing after the wrong answer; after the right one it closes and
        // TimeLimitActivity starts.
        assertTrue(verify.isShowing());
        answer(verify, true);
        assertFalse(verify.isShowing());
        assertEquals(TimeLimitActivity.class, Screens.next().getClass());
    }

    static void pick(Activity limit, String row, int index) {
        Screens.view(limit, row).performClick();
        Dialog picker = Screens.dialog();
        ((NonRecurrNumberPicker) Screens.view(picker, "m_settings_picker")).setValue(index);
        Screens.view(picker, "m_settings_picker_confirm").performClick();
    }

    static JsonObject serverLimits() throws Exception {
        // Follows data.user.limit_info in the JSON of the user that Server returns.
        return JsonParser.parseString(Server.get("/ky/app/user/v1/self/")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("user").getAsJsonObject("limit_info");
    }

    @Test
    public void parentSetsTheWeekdayLimit() throws Exception {
        Activity limit = openLimits();
        // Index 0 is the first choice: 15 min on the row and 900 s (15 × 60) on the server.
        pick(limit, "m_settings_time_limit_weekday", 0);
        KyCommonItemView row = (KyCommonItemView) Screens.view(limit, "m_settings_time_limit_weekday");
        waitUntil("the new limit shown", () -> row.tvwRight.getText().toString().equals("15 min"));
        assertEquals(900, serverLimits().get("weekday_limit").getAsInt());
    }

    /** The weekend's limit is set on its own row; the request carries it alone, so the weekday one stays. */
    @Test
    public void parentSetsTheWeekendLimitAndTheWeekdayOneStays() throws Exception {
        // Read before the change, to show the weekend request leaves the weekday limit as it was.
        int weekday = serverLimits().get("weekday_limit").getAsInt();
        Activity limit = openLimits();
        pick(limit, "m_settings_time_limit_weekend", 0);
        KyCommonItemView row = (KyCommonItemView) Screens.view(limit, "m_settings_time_limit_weekend");
        waitUntil("the new limit shown", () -> row.tvwRight.getText().toString().equals("15 min"));
        assertEquals(900, serverLimits().get("weekend_limit").getAsInt());
        assertEquals(weekday, serverLimits().get("weekday_limit").getAsInt());
    }
}
