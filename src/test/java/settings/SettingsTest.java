/*
 * Exercises the settings page rows. Each test opens the page, taps a row and checks the switch,
 * the confirmation dialog, the activity started, or the file or WebView left behind. Confirmation
 * dialogs go ahead through their common_dialog_negative_btn. Basic mode is switched off again
 * after every test.
 */
package settings;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.mivezo.i_basic.BasicModeServiceProxy;
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper;
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView;
import com.bytedance.router.h;
import com.bytedance.ttnet.LocalHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page, opened by its route as "me" opens it. */
public class SettingsTest extends AppTest {
    static Activity open() {
        agreePrivacy();
        // The "//settings" path is passed to h.a, and the activity started next is the page.
        h.a(RuntimeEnvironment.getApplication(), "//settings").a();
        return Screens.next();
    }

    @After
    public void leaveBasicMode() {
        // Reset after each test, since basicModeIsTurnedOnOnlyAfterConfirming leaves basic mode
        // on.
        BasicModeServiceProxy.INSTANCE.setBasicModeStatus(false);
    }

    @Test
    public void turningOffPersonalRecommendationsAsksFirstThenResetsThem() {
        Activity settings = open();
        KyCommonItemView item = (KyCommonItemView) Screens.view(settings, "personalRecommend");
        // Personal recommendations start switched on.
        assertTrue(item.isSwitchChecked());
        item.performClick();
        // In this dialog the negative button confirms turning them off.
        Screens.view(Screens.dialog(), "common_dialog_negative_btn").performClick();
        waitUntil("the switch off", () -> !item.isSwitchChecked());
    }

    @Test
    public void basicModeIsTurnedOnOnlyAfterConfirming() {
        Activity settings = open();
        Screens.view(settings, "basicFunctionMode").performClick();
        idle(300);
        // The tap alone, even after 300 ms, leaves basic mode off until the dialog is confirmed.
        assertFalse(BasicModeServiceProxy.INSTANCE.basicModeOn());
        Screens.view(Screens.dialog(), "common_dialog_negative_btn").performClick();
        assertTrue(BasicModeServiceProxy.INSTANCE.basicModeOn());
        // Confirming also starts the basic mode activity, checked by its simple class name.
        assertEquals("BasicModeActivity", Screens.next().getClass().getSimpleName());
    }

    @Test
    public void aProtocolRowOpensItsPageInTheWebContainer() throws Exception {
        Screens.view(open(), "settingsProtocol").performClick();
        Screens.view(Screens.next(), "item_privacy").performClick();
        // A one-slot array, since a lambda cannot assign a local; it holds the page once it has
        // started.
        Activity[] page = new Activity[1];
        waitUntil("the protocol page", () -> (page[0] = Screens.next()) != null);
        String url = "https://static.example/protocols/privacy.html";
        // The WebView is found among the page's views, and Robolectric's shadow reports the last
        // URL it was asked to load.
        assertEquals(url, shadowOf(wiki.Ui.find(page[0].getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The same URL is passed through LocalHost.rewrite before it is fetched, and the body must
        // carry the policy's title. Try-with-resources closes the stream.
        try (java.io.InputStream in = new java.net.URL(LocalHost.rewrite(url)).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>Privacy policy</title>"));
        }
    }

    @Test
    public void theEyeProtectionRowTurnsItOnAndOff() {
        Activity settings = open();
        KyCommonItemView item = (KyCommonItemView) Screens.view(settings, "settingsEyeProtection");
        // Eye protection starts off. Each tap flips both the row's switch and the helper's state
        // at once, with no wait.
        assertFalse(item.isSwitchChecked());
        item.performClick();
        assertTrue(item.isSwitchChecked());
        assertTrue(EyeProtectionHelper.getInstance().isEyeProtectionOpen());
        item.performClick();
        assertFalse(item.isSwitchChecked());
        assertFalse(EyeProtectionHelper.getInstance().isEyeProtectionOpen());
    }

    @Test
    public void theTimeLimitRowOpensTimeManagement() {
        Screens.view(open(), "settingsTimeLimit").performClick();
        assertEquals("TimeManageActivity", Screens.next().getClass().getSimpleName());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        Activity settings = open();
        java.io.File cached = new java.io.File(settings.getCacheDir(), "cached.bin");
        // Three bytes in the cache folder are gone right after the tap, so the clearing finishes
        // before performClick returns.
        java.nio.file.Files.write(cached.toPath(), new byte[]{1, 2, 3});
        Screens.view(settings, "settingsClearCache").performClick();
        assertFalse(cached.exists());
    }
}
