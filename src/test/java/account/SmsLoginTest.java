/*
 * Robolectric tests drive the phone and SMS-code login from the settings screen, then logout and
 * account deletion, checking the user store, toasts, dialogs and the events received at the log
 * host. The helpers build on each other: openLogin reaches the selection page from the account
 * row, openSmsPage ticks the privacy box and asks for a code, and logIn types the code
 * AccountRoutes holds for the number. The login and user stores are singletons shared by all
 * tests, so loggedOut() brings each test to a logged-out start. Event checks take a count first
 * and look only at events added after it.
 */
package account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.bytedance.applog.AppLog;
import com.bytedance.mivezo.account.api.AccountProxyService;
import com.bytedance.mivezo.account.api.UserChangeListener;
import com.bytedance.mivezo.account.store.UserSession;
import com.bytedance.mivezo.basemodel.UserInfo;
import com.bytedance.mivezo.account.business.common.BaseLoginActivity;
import com.bytedance.mivezo.m_settings.activity.AccountManagerActivity;
import com.bytedance.mivezo.m_settings.activity.TeenagerSettingsActivity;
import com.bytedance.mivezo.uikits.UnderlineEditText;
import com.bytedance.ttnet.LocalHost;
import com.bytedance.ultraman.account.R;
import com.bytedance.ultraman.account.service.UserStore;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apptest.AppTest;
import settings.Screens;
import server.AccountRoutes;
import server.AppServer;
import server.GrowthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and SMS-code login opened from the settings' account row (its result tracked to the log host), logout and a withdrawn account deletion. */
public class SmsLoginTest extends AppTest {
    @Before
    public void loggedOut() {
        agreePrivacy();
        // The wait covers a logout that completes after the call returns.
        if (AccountProxyService.INSTANCE.userService().isLogin()) {
            AccountProxyService.INSTANCE.loginService().logout("test", null);
            waitUntil("logged out", () -> !AccountProxyService.INSTANCE.userService().isLogin());
        }
    }

    /** Settings → account row → the login screen's selection page. */
    private static Activity openLogin() {
        // The account row leads to login only while logged out; logsOutFromAccountManager shows it
        // opening the account manager once a user is logged in.
        Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsAccountManager).performClick();
        // Robolectric records started activities instead of showing them, so the intent is fetched
        // and its activity built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BaseLoginActivity.class, next).setup().get();
    }

    /** The login screen past the selection page, with the number typed and its code asked for. */
    private static Activity openSmsPage(String number) {
        Activity login = openLogin();
        // Ticking the privacy box first keeps the selection page from stopping at the reminder
        // that untickedPrivacyShowsTheReminder checks for.
        login.findViewById(R.id.accountPrivacySb).performClick();
        login.findViewById(R.id.loginSelectMainLoginSb).performClick();
        idle(300);
        ((EditText) login.findViewById(R.id.accountInputPhoneEt)).setText(number);
        login.findViewById(R.id.inputPhoneGetSmsTv).performClick();
        return login;
    }

    private static Activity logIn(String number) {
        Activity login = openSmsPage(number);
        // Waits for both the code field and the code AccountRoutes holds for this number, since
        // that code is what gets typed; callers wait for the screen to close themselves.
        waitUntil("code page", () -> login.findViewById(R.id.inputSmsEt) != null && AccountRoutes.codeFor(number) != null);
        ((EditText) login.findViewById(R.id.inputSmsEt)).setText(AccountRoutes.codeFor(number));
        return login;
    }

    /** With the privacy box unticked, "log in with phone number" shows the reminder and stays on the selection page. */
    @Test
    public void untickedPrivacyShowsTheReminder() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.loginSelectMainLoginSb).performClick();
        idle(300);
        // The reminder is matched in the screen's text against its string resource, and the phone
        // field must not exist yet.
        assertTrue(Screens.screenText().contains(login.getString(R.string.account_privacy_accept_toast_simple)));
        assertEquals(null, login.findViewById(R.id.accountInputPhoneEt));
    }

    @Test
    public void logsInWithPhoneNumberAndSmsCode() {
        // The count taken first is the index of the next event: with two login_result events
        // already there, the new one is get(2).
        int tracked = GrowthRoutes.events("login_result").size();
        Activity login = logIn("13800138000");
        // The login screen finishing marks the login as done; the store and user id are checked
        // only after it.
        waitUntil("login closed", login::isFinishing);
        assertTrue(AccountProxyService.INSTANCE.userService().isLogin());
        assertEquals("60001", UserStore.INSTANCE.getUserId());
        waitUntil("login result at the log host", () -> GrowthRoutes.events("login_result").size() > tracked);
        JsonObject event = GrowthRoutes.events("login_result").get(tracked);
        assertEquals(0, event.getAsJsonObject("params").get("status").getAsInt());
        assertEquals("10001", event.getAsJsonObject("header").get("aid").getAsString());
    }

    @Test
    public void wrongCodeShowsTheServersError() {
        Activity login = openSmsPage("13800138001");
        // The typed code is chosen to differ from the issued one: if AccountRoutes issued 1234 the
        // test types 4321, otherwise 1234.
        waitUntil("code page", () -> login.findViewById(R.id.inputSmsEt) != null && AccountRoutes.codeFor("13800138001") != null);
        ((EditText) login.findViewById(R.id.inputSmsEt)).setText("1234".equals(AccountRoutes.codeFor("13800138001")) ? "4321" : "1234");
        waitUntil("error toast", () -> "Wrong code, try again".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the screen open and no user logged in.
        assertFalse(login.isFinishing());
        assertFalse(AccountProxyService.INSTANCE.userService().isLogin());
    }

    /** A login call that never reaches the server tells the user so. */
    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        int tracked = GrowthRoutes.events("login_result").size();
        Activity login = openSmsPage("13800138002");
        waitUntil("code page", () -> login.findViewById(R.id.inputSmsEt) != null && AccountRoutes.codeFor("13800138002") != null);
        // The host property now points at an address the login call cannot reach, after the code
        // was issued but before it is typed.
        System.setProperty(LocalHost.PROPERTY, "http://127.0.0.1:1");
        try {
            ((EditText) login.findViewById(R.id.inputSmsEt)).setText(AccountRoutes.codeFor("13800138002"));
            waitUntil("network error toast", () -> "Network error, try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The finally block brings the server up again even when the toast wait fails.
            AppServer.start();
        }
        assertFalse(AccountProxyService.INSTANCE.userService().isLogin());
        // Flushing the event log sends the failed attempt's result before the count is awaited.
        AppLog.flush();
        waitUntil("failed login logged", () -> GrowthRoutes.events("login_result").size() > tracked);
    }

    @Test
    public void malformedNumbersGetNoCode() {
        // A number one digit short leaves the send-code control disabled; the full-length number
        // typed next starts with 2, and its click is refused with a toast, so the code field never
        // appears.
        Activity login = openSmsPage("1380013800");
        assertFalse(login.findViewById(R.id.inputPhoneGetSmsTv).isEnabled());
        ((EditText) login.findViewById(R.id.accountInputPhoneEt)).setText("23800138000");
        login.findViewById(R.id.inputPhoneGetSmsTv).performClick();
        waitUntil("refusal toast", () -> "Invalid phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, login.findViewById(R.id.inputSmsEt));
    }

    /** The underlined code box draws a typed digit's mask over its slot. */
    @Test
    public void underlinedCodeBoxDrawsATypedDigit() {
        // A bare box in a plain activity with one character typed; the canvas shadow counts circle
        // draws, one for that one character.
        UnderlineEditText box = new UnderlineEditText(Robolectric.buildActivity(Activity.class).setup().get());
        box.setText("1");
        Canvas canvas = new Canvas();
        box.draw(canvas);
        assertEquals(1, shadowOf(canvas).getCirclePaintHistoryCount());
    }

    /** The code box takes its slot count from its attributes and draws one underline a slot. */
    @Test
    public void underlinedCodeBoxDrawsALineASlot() {
        // Six slots come from a built attribute set, and measuring at an exact 300 by 60 gives the
        // box a size before it draws its six underlines.
        UnderlineEditText box = new UnderlineEditText(Robolectric.buildActivity(Activity.class).setup().get(),
                Robolectric.buildAttributeSet().addAttribute(com.bytedance.mivezo.uikits.R.attr.underlineSlotCount, "6").build());
        box.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas();
        box.draw(canvas);
        assertEquals(6, shadowOf(canvas).getLinePaintHistoryCount());
    }

    @Test
    public void logsOutFromAccountManager() {
        // A user must be logged in first; with one, the account row opens the account manager
        // rather than the login screen.
        waitUntil("login closed", logIn("13800138000")::isFinishing);
        Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsAccountManager).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), next.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(AccountManagerActivity.class, next).setup().get();
        manager.findViewById(com.bytedance.mivezo.m_settings.R.id.account_logout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's negative button carries the logout on, as the wait for the logged-out state
        // that follows shows.
        dialog.findViewById(com.bytedance.ultraman.uikits.R.id.common_dialog_negative_btn).performClick();
        waitUntil("logged out", () -> !AccountProxyService.INSTANCE.userService().isLogin());
    }

    /** The session is dropped off the main thread before the listeners are told; they hear of the user who logged out. */
    @Test
    public void logoutListenersHearOfTheUserWhoLoggedOut() throws Exception {
        waitUntil("login closed", logIn("13800138000")::isFinishing);
        List<String> told = new ArrayList<>();
        // Records the uid of each user the store reports as logged out.
        UserChangeListener listener = new UserChangeListener() {
            @Override
            public void onUserLogout(UserInfo user) {
                told.add(user.getUid());
            }
        };
        UserStore.INSTANCE.addListener(listener);
        try {
            UserStore.INSTANCE.logout();
            // Polls every 10 ms, at most 500 times (about 5 s), until the store's user id is
            // empty, since the session is dropped off the main thread; only then is the listener
            // checked.
            for (int i = 0; i < 500 && !UserStore.INSTANCE.getUserId().isEmpty(); i++) Thread.sleep(10);
            waitUntil("listener told", () -> !told.isEmpty());
            // The listener receives the user who was logged in, not an emptied one.
            assertEquals("60001", told.get(0));
        } finally {
            // Removing the listener in finally keeps it from hearing later tests' logouts.
            UserStore.INSTANCE.removeListener(listener);
        }
    }

    /** A user read back from storage, as after a restart, is still stored once the store is saved. */
    @Test
    public void savingTheStoreKeepsTheStoredUser() {
        UserInfo kiki = new UserInfo();
        kiki.setUid("60009");
        kiki.setUserName("Kiki");
        // Puts a user into the session as if read from storage and saves the store.
        UserSession.INSTANCE.setCurrentUser(kiki);
        UserSession.INSTANCE.saveStore();
        try {
            // The test expects a logout with an id other than the stored uid to leave the user in
            // place, both before and after a second save.
            UserSession.INSTANCE.logout("0");
            assertEquals("Kiki", UserStore.INSTANCE.getCurrentUser().getUserName());
            UserSession.INSTANCE.saveStore();
            UserSession.INSTANCE.logout("0");
            assertEquals("Kiki", UserStore.INSTANCE.getCurrentUser().getUserName());
        } finally {
            // The cleanup logs out with the uid set above.
            UserSession.INSTANCE.logout("60009");
        }
    }

    @Test
    public void accountBeingDeletedIsKeptOnlyWhenTheUserWithdrawsTheDeletion() {
        // This number leads to a pending-deletion dialog: no user is logged in while it shows, and
        // its negative button withdraws the deletion, after which the login screen closes and the
        // user is logged in.
        Activity login = logIn("13900139000");
        waitUntil("deletion dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Account deletion pending", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(com.bytedance.ultraman.uikits.R.id.tv_title)).getText().toString());
        assertFalse(AccountProxyService.INSTANCE.userService().isLogin());
        ShadowDialog.getLatestDialog().findViewById(com.bytedance.ultraman.uikits.R.id.common_dialog_negative_btn).performClick();
        waitUntil("login closed", login::isFinishing);
        waitUntil("logged in", () -> AccountProxyService.INSTANCE.userService().isLogin());
    }
}
