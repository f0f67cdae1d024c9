package settings;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.router.h;
import com.bytedance.ultraman.uikits.widgets.picker.NonRecurrNumberPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimeLimitTest extends AppTest {
    /** Solves the parents' check the way a parent reads it: the two number words, multiplied. */
    static void answer(Dialog verify, boolean right) {
        java.util.List<String> words = java.util.Arrays.asList(verify.getContext().getResources()
                .getStringArray(com.bytedance.mivezo.m_settings.R.array.settings_arithmetic_number_words));
        int left = words.indexOf(((TextView) Screens.view(verify, "calculatorNumLeft")).getText().toString()) + 1;
        int rightNum = words.indexOf(((TextView) Screens.view(verify, "calculatorNumRight")).getText().toString()) + 1;
        ((EditText) Screens.view(verify, "calculatorResult")).setText(String.valueOf(left * rightNum + (right ? 0 : 1)));
        Screens.view(verify, "tvConfirm").performClick();
    }

    @Test
    public void parentSetsTheWeekdayLimit() throws Exception {
        agreePrivacy();
        h.a(RuntimeEnvironment.getApplication(), "//time/manage").a();
        Activity manage = Screens.next();
        Screens.view(manage, "list_time_mange_setting").performClick();
        answer(Screens.dialog(), true);
        Activity limit = Screens.next();
        Screens.view(limit, "m_settings_time_limit_weekday").performClick();
        Dialog picker = Screens.dialog();
        ((NonRecurrNumberPicker) Screens.view(picker, "m_settings_picker")).setValue(0);
        Screens.view(picker, "m_settings_picker_confirm").performClick();
        waitUntil("the new limit shown", () -> Screens.text(limit).contains("15"));
        assertTrue(Server.get("/ky/app/user/v1/self/").contains("\"weekday_limit\":900"));
    }
}
