/*
 * Tests the birthday pickers in two places: the profile editor's age sheet and the age and gender
 * popup opened by route. NumberPicker wheels are turned the way a scroll would turn them. The
 * tests then check the labels shown, the toasts and the user that Server returns. Saved birthdays
 * are compared as YEAR-03-01, because month 3 is picked and no day is.
 */
package profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.auth.api.BDAccountDelegate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;

import apptest.AppTest;
import settings.Screens;
import settings.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The birthday: the age sheet of the profile editor and the age and gender popup. */
public class AgeTest extends AppTest {
    /**
     * Ten years before the current year. With month 3 picked, the server check expects YEAR-03-01.
     */
    static final int YEAR = LocalDate.now().getYear() - 10;

    /** Turns the wheel to the value, as a scroll does. */
    static void pick(View picker, int value) {
        // The picker view holds its NumberPicker as its first child.
        NumberPicker wheel = (NumberPicker) ((ViewGroup) picker).getChildAt(0);
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called by hand with the old and new values. The 200 ms idle then lets the screen follow.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
        idle(200);
    }

    /** Turns the wheel to the row that shows the label. */
    static void pick(View picker, String label) {
        NumberPicker wheel = (NumberPicker) ((ViewGroup) picker).getChildAt(0);
        // Row index plus the wheel's minimum gives the value: with minimum 0 and the label in row
        // 3, the wheel is set to 3. A label that is not shown gives indexOf −1, which is one below
        // the minimum.
        pick(picker, wheel.getMinValue() + Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
    }

    /** The label of the wheel's row. */
    static String shown(View picker) {
        NumberPicker wheel = (NumberPicker) ((ViewGroup) picker).getChildAt(0);
        // The reverse of the label pick: value 3 on a wheel with minimum 1 reads row 2.
        return wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()];
    }

    /**
     * Last month, picked in this year, stays picked as the sheet drops its "Select" row. The user has no birthday
     * yet: by JUnit's order this case runs first and saves none. (Before August no such month follows the row.)
     */
    @Test
    public void theEditorsAgeSheetKeepsTheMonthPickedInThisYear() throws Exception {
        LocalDate now = LocalDate.now();
        // The month before the current one, clamped to 1: in March this is 2 with the month
        // suffix, and in January it is 1.
        String month = Math.max(now.getMonthValue() - 1, 1) + "月";
        Activity edit = MyProfileTest.openEditor();
        ((ViewGroup) Screens.view(edit, "profile_edit_item_container")).getChildAt(2).performClick();
        Dialog sheet = Screens.dialog();
        // The year label is the current year with its suffix, so this year is picked.
        pick(Screens.view(sheet, "age_picker"), now.getYear() + "年");
        pick(Screens.view(sheet, "month_picker"), month);
        assertEquals(month, shown(Screens.view(sheet, "month_picker")));
    }

    @Test
    public void aBirthdayFromTheEditorsAgeSheetIsSavedOnTheServer() throws Exception {
        // Sets the user's age_type on the server before the editor reads the user.
        Server.post("/ky/app/user/v1/update/", "{\"age_type\":2}");
        Activity edit = MyProfileTest.openEditor();
        ((ViewGroup) Screens.view(edit, "profile_edit_item_container")).getChildAt(2).performClick();
        Dialog sheet = Screens.dialog();
        // Submit stays disabled until a birthday is picked.
        assertFalse(Screens.view(sheet, "submit_btn").isEnabled());
        pick(Screens.view(sheet, "age_picker"), YEAR);
        pick(Screens.view(sheet, "month_picker"), 3);
        // Picking YEAR and month 3 makes the sheet's text show the age 10.
        assertTrue(Screens.text(sheet), Screens.text(sheet).contains("10"));
        Screens.view(sheet, "submit_btn").performClick();
        waitUntil("the sheet closed", () -> !sheet.isShowing());
        assertEquals("Age saved", ShadowToast.getTextOfLatestToast());
        String self = Server.get("/ky/app/user/v1/self/");
        // The day is saved as 01, since no day wheel is turned.
        assertTrue(self, self.contains("\"birthday\":\"" + YEAR + "-03-01\""));
        // The editor shows the new age only some time after the sheet closes, hence the wait.
        waitUntil("the age in the editor", () -> Screens.text(edit).contains("10"));
    }

    static Activity openPopup() {
        agreePrivacy();
        // The popup is reached by its route after privacy is agreed, and it is the next activity
        // started.
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//teen/new_profile_edit_popup").open();
        return Screens.next();
    }

    @Test
    public void theGenderAndBirthdayChosenInThePopupAreSavedOnTheServer() throws Exception {
        Activity popup = openPopup();
        Screens.view(popup, "switch_girl").performClick();
        pick(Screens.view(popup, "year_picker"), YEAR);
        pick(Screens.view(popup, "month_picker"), 3);
        Screens.view(popup, "enter_button").performClick();
        // Server.get's exception is caught inside the condition and rethrown as an AssertionError.
        waitUntil("the server has the gender and birthday", () -> {
            try {
                String self = Server.get("/ky/app/user/v1/self/");
                // Gender 2 is what the server must hold after the girl switch was chosen.
                return self.contains("\"gender\":2") && self.contains("\"birthday\":\"" + YEAR + "-03-01\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void thePopupRefusesDoneWithoutABirthday() throws Exception {
        Activity popup = openPopup();
        Screens.view(popup, "switch_girl").performClick();
        Screens.view(popup, "enter_button").performClick();
        idle(300);
        // With only a gender chosen, done shows this toast, and the loading animation stays
        // hidden.
        assertEquals("Please choose gender and birthday", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Screens.view(popup, "loading_anim_view").getVisibility());
    }

    /** A logged-in user's saved birthday is where the popup's wheels start, with the age it gives. */
    @Test
    public void thePopupStartsAtALoggedInUsersBirthday() throws Exception {
        // Midnight on 1 January ten years back, in UTC+8, as epoch seconds. A full ten years have
        // passed since that date on any day of this year, so the age is 10.
        long birthday = LocalDate.now(ZoneOffset.ofHours(8)).minusYears(10).withDayOfYear(1).atStartOfDay(ZoneOffset.ofHours(8)).toEpochSecond();
        Server.post("/ky/app/user/v1/update/", "{\"birthday\":" + birthday + "}");
        BDAccountDelegate account = BDAccountDelegate.instance(RuntimeEnvironment.getApplication());
        // The popup is opened as a logged-in user; finally sets the account back to logged out
        // whatever the outcome.
        account.setLoggedIn(true);
        try {
            // Opening "me" first waits until the app holds the server's user.
            MyProfileTest.openMine();
            Activity popup = openPopup();
            assertTrue(Screens.text(popup), Screens.text(popup).contains("10 years old"));
        } finally {
            account.setLoggedIn(false);
        }
    }
}
