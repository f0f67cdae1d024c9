/*
 * Exercises push messages end to end. A JSON message is handed to PushClient.onPushArrived as the
 * push channel would do. The tests check the notification that is posted, what tapping it opens,
 * the settings switch that silences pushes, and the guide that asks for notification permission.
 * Setup before each test agrees to privacy, marks the guide's loading animation done, and clears
 * the night lock. It then keeps the shadow notification manager, which the tests read posted
 * notifications from.
 */
package growth;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.bytedance.mivezo.m_settings.activity.TeenagerSettingsActivity;
import com.bytedance.mivezo.ug_api.UgServiceProxy;
import com.bytedance.mivezo.utils.pref.BooleanPref;
import com.bytedance.mivezo.utils.pref.IntPref;
import com.bytedance.mivezo.utils.pref.LongPref;
import com.bytedance.push.PushClickActivity;
import com.bytedance.push.PushClient;
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;
import com.bytedance.ultraman.m_settings.util.TimeLockManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Locale;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages handed in by the push channel, the app's push switch and the notification permission guide. */
public class PushTest extends AppTest {
    /**
     * Id 42 serves both as the notification id and as the value onPushArrived returns when the
     * message is shown. open_url is the schema a tap should reach.
     */
    private static final String MESSAGE = "{\"id\":42,\"title\":\"New album\",\"text\":\"Dinosaurs\",\"open_url\":\"snssdk6602://settings\"}";
    private Context app;
    private ShadowNotificationManager notifications;

    @Before
    public void pastTheGuide() {
        agreePrivacy();
        // Past the guide's loading animation (schemas open only then), the night rest not yet armed.
        NoviceGuideStore.INSTANCE.setFinished(false);
        NoviceGuideStore.INSTANCE.setLoadingAnimationFinished(true);
        TimeLockManager.INSTANCE.resetNightLock();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensItsSchema() {
        assertEquals(42, PushClient.getInstance().onPushArrived(app, MESSAGE));
        Notification shown = notifications.getNotification(42);
        assertEquals("New album", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Dinosaurs", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent is unwrapped to its saved Intent and started as
        // PushClickActivity, replaying the user's tap.
        Robolectric.buildActivity(PushClickActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The schema is passed to MainActivity as an extra and gains a query string, so only the
        // prefix up to '?' is checked.
        assertTrue(opened.getStringExtra("ky_schema_handler_second_jump").startsWith("snssdk6602://settings?"));
    }

    @Test
    public void pushSwitchInSettingsDropsMessagesWhileOff() {
        Activity settings = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsPush).performClick();
        // The dialog raised by the switch is confirmed through its negative button. Afterwards the
        // same message returns -1 and no notification is posted.
        ShadowDialog.getLatestDialog().findViewById(com.bytedance.ultraman.uikits.R.id.common_dialog_negative_btn).performClick();
        idle(300);
        assertEquals(-1, PushClient.getInstance().onPushArrived(app, MESSAGE));
        assertEquals(0, notifications.size());
        // After 1300 ms more, a second click on the switch turns pushes back on, and the same
        // message is shown again with id 42.
        idle(1300);
        settings.findViewById(com.bytedance.mivezo.m_settings.R.id.settingsPush).performClick();
        idle(300);
        assertEquals(42, PushClient.getInstance().onPushArrived(app, MESSAGE));
    }

    @Test
    public void guideAsksForNotificationsWhenTheyAreOff() {
        // As on a fresh install: the guide has not been shown yet.
        new BooleanPref("KEY_PUSH_GUIDE_FIRST_LAUNCH", true).setValue(true);
        // The three prefs are set to a never-shown state: first launch true, last shown at time 0,
        // and shown zero times.
        new LongPref("KEY_PUSH_GUIDE_LAST_SHOW_TIME_STAMP", 0L).setValue(0L);
        new IntPref("KEY_PUSH_GUIDE_DIALOG_SHOW_TIME", 0).setValue(0);
        // Notifications are disabled, which is the condition under which the guide is expected to
        // appear.
        notifications.setNotificationsEnabled(false);
        // The guide waits for this week's Monday as the locale counts weeks; in weeks that start on Monday that
        // day is never ahead of today, so the case doesn't hang on the weekday it runs on.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        Activity host = Robolectric.buildActivity(TeenagerSettingsActivity.class).setup().get();
        UgServiceProxy.INSTANCE.tryShowPushPermissionDialog(host);
        // The default locale is restored right after the call, since only the week computation
        // inside it needs the UK week.
        Locale.setDefault(locale);
        idle(500);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // push_btn_second is expected to open the app's notification settings. This is checked
        // through the action of the next started intent.
        guide.findViewById(com.bytedance.mivezo.push.R.id.push_btn_second).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
