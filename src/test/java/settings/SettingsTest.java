package settings;

import android.app.Activity;

import com.bytedance.mivezo.i_basic.BasicModeServiceProxy;
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView;
import com.bytedance.router.h;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings page, opened by its route as "me" opens it. */
public class SettingsTest extends AppTest {
    static Activity open() {
        agreePrivacy();
        h.a(RuntimeEnvironment.getApplication(), "//settings").a();
        return Screens.next();
    }

    @After
    public void leaveBasicMode() {
        BasicModeServiceProxy.INSTANCE.setBasicModeStatus(false);
    }

    @Test
    public void turningOffPersonalRecommendationsAsksFirstThenResetsThem() {
        Activity settings = open();
        KyCommonItemView item = (KyCommonItemView) Screens.view(settings, "personalRecommend");
        assertTrue(item.isSwitchChecked());
        item.performClick();
        Screens.view(Screens.dialog(), "common_dialog_negative_btn").performClick();
        waitUntil("the switch off", () -> !item.isSwitchChecked());
    }

    @Test
    public void basicModeIsTurnedOnOnlyAfterConfirming() {
        Activity settings = open();
        Screens.view(settings, "basicFunctionMode").performClick();
        idle(300);
        assertFalse(BasicModeServiceProxy.INSTANCE.basicModeOn());
        Screens.view(Screens.dialog(), "common_dialog_negative_btn").performClick();
        assertTrue(BasicModeServiceProxy.INSTANCE.basicModeOn());
        assertTrue(settings.isFinishing());
    }
}
