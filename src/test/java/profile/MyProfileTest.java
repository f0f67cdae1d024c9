/*
 * Drives the "me" sheet and the profile editor from a real MainActivity. Its static openers are
 * reused by the age tests: openMine shows the sheet, openEditor goes on to the editor, and
 * openNameEdit goes on to the name page. Each change is checked by reading the user back from
 * Server. Data the sheet must show is posted before openMine runs.
 */
package profile;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar;
import com.bytedance.mivezo.account.api.AccountProxyService;
import com.bytedance.mivezo.i_profile.IProfileService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;

import apptest.AppTest;
import settings.Screens;
import settings.Server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "Me", the sheet the home page's top bar opens, and the profile editing it leads to. The app learns the user from the
 * server once a process, so this class runs in a sandbox of its own (a fresh process).
 */
@Config(instrumentedPackages = "profile.MyProfileTest")
public class MyProfileTest extends AppTest {
    /** Opens "me" over the main page the way its top bar does, once the app knows the user from the server. */
    static DialogFragment openMine() throws Exception {
        // Privacy is agreed and the novice guide marked finished before MainActivity is built and
        // set up.
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty user name means the server's user has not arrived yet.
        waitUntil("the user from the server", () -> !AccountProxyService.INSTANCE.userService().getCurUser().getUserName().isEmpty());
        // The profile service supplies the sheet's fragment class. newInstance builds it with the
        // no-argument constructor and can throw, hence throws Exception.
        DialogFragment mine = (DialogFragment) ServiceManager.getService(IProfileService.class).provideMyProfileFragmentClass().newInstance();
        mine.show(main.getSupportFragmentManager(), "AwemeMore");
        // DialogFragment.show commits its transaction later, so the dialog exists only after a
        // wait.
        waitUntil("the sheet", () -> mine.getDialog() != null);
        return mine;
    }

    /** "Me" shows the name and age (from the birthday) that the server answers as it opens. */
    @Test
    public void theSheetShowsTheServersNameAndAge() throws Exception {
        ZoneOffset appZone = ZoneOffset.ofHours(8);
        // Midnight on 1 January ten years back in UTC+8, as epoch seconds, so the age is 10 on any
        // day of this year.
        long birthday = LocalDate.now(appZone).minusYears(10).withDayOfYear(1).atStartOfDay(appZone).toEpochSecond();
        Server.post("/ky/app/user/v1/update/", "{\"nick_name\":\"Little Explorer\",\"birthday\":" + birthday + "}");
        DialogFragment mine = openMine();
        waitUntil("my name and age", () -> Screens.text(mine.getDialog()).contains("Little Explorer|10|"));
    }

    /** From "me", tapping the name opens the profile editor. */
    static Activity openEditor() throws Exception {
        DialogFragment mine = openMine();
        // The sheet's time limit text is checked before leaving it for the editor.
        assertTrue(Screens.text(mine.getDialog()).contains("Time limit: 40min"));
        Screens.view(mine.getDialog(), "tv_profile_name").performClick();
        Activity edit = Screens.next();
        // The editor counts as loaded once it shows the name the account service holds.
        String me = AccountProxyService.INSTANCE.userService().getCurUser().getUserName();
        waitUntil("my name in the editor", () -> Screens.text(edit).contains(me));
        return edit;
    }

    /** The editor's name item opens the name page. */
    static Activity openNameEdit() throws Exception {
        ((ViewGroup) Screens.view(openEditor(), "profile_edit_item_container")).getChildAt(0).performClick();
        // Child 0 of the item container is the name item.
        return Screens.next();
    }

    @Test
    public void aNewNameIsSavedOnTheServer() throws Exception {
        Activity name = openNameEdit();
        ((EditText) Screens.view(name, "inputNameEt")).setText("Star Gazer");
        ((ButtonTitleBar) Screens.view(name, "titleBar")).getEndBtn().performClick();
        waitUntil("the name page closed", name::isFinishing);
        String self = Server.get("/ky/app/user/v1/self/");
        assertTrue(self, self.contains("\"user_name\":\"Star Gazer\""));
    }

    @Test
    public void anEmptyNameCannotBeSaved() throws Exception {
        Activity name = openNameEdit();
        ((EditText) Screens.view(name, "inputNameEt")).setText("   ");
        // A name of spaces only counts as empty, so the end button stays disabled.
        assertFalse(((ButtonTitleBar) Screens.view(name, "titleBar")).getEndBtn().isEnabled());
    }

    @Test
    public void anAvatarFromTheListIsSavedOnTheServer() throws Exception {
        Activity edit = openEditor();
        Screens.view(edit, "profile_edit_iv_avatar").performClick();
        Activity avatars = Screens.next();
        // At least six avatar choices must be listed before one is picked.
        waitUntil("the avatar choices", () -> Screens.listSize(avatars.getWindow().getDecorView()) >= 6);
        androidx.recyclerview.widget.RecyclerView list = find(avatars.getWindow().getDecorView());
        // The second row is chosen, and its image file name is what the server must hold.
        list.getChildAt(1).performClick();
        Screens.view(avatars, "me_confirm").performClick();
        waitUntil("the avatar page closed", avatars::isFinishing);
        String self = Server.get("/ky/app/user/v1/self/");
        assertTrue(self, self.contains("DB4437.png"));
    }

    /**
     * Depth-first in child order: returns the view itself if it is a RecyclerView, else the first
     * one found below it, else null. A view that is not a group ends the loop at once.
     */
    private static androidx.recyclerview.widget.RecyclerView find(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
