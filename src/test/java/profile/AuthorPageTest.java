/*
 * Opens the author page through SmartRouter with a sec_user_id, and checks what the page and the
 * subscribe list show against Server's data. Because open waits for the author's name, every test
 * starts on a loaded page. Texts are matched as "|"-separated runs, such as name, works count and
 * subscribe label.
 */
package profile;

import android.app.Activity;
import android.widget.TextView;

import com.bytedance.router.SmartRouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;
import settings.Screens;
import settings.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The author page, opened by its route with the author's id as the subscribe list and videos open it. */
public class AuthorPageTest extends AppTest {
    static Activity open(String secUserId, String name) {
        agreePrivacy();
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//teen/profile/author").withParam("sec_user_id", secUserId).open();
        Activity page = Screens.next();
        // Returns only once the name is in the page's text.
        waitUntil("the author's name", () -> Screens.text(page).contains(name));
        return page;
    }

    @Test
    public void showsTheAuthorAndTheirWorks() {
        Activity page = open("u1002", "自然观察员");
        // Three works plus one more row in the list.
        waitUntil("the author's works", () -> Screens.listSize(page.getWindow().getDecorView()) == 3 + 1);
        // The name is followed by the works count, 3.
        assertTrue(Screens.text(page).contains("自然观察员|3|"));
    }

    @Test
    public void subscribingListsTheAuthorUntilUnsubscribedThere() throws Exception {
        Activity page = open("u1001", "小科学家");
        // A first tap subscribes at once; the label after the count turns to Subscribed.
        Screens.view(page, "authorSubscribeBg").performClick();
        waitUntil("the page says subscribed", () -> Screens.text(page).contains("小科学家|3|Subscribed|"));
        // Opened from the author page, so the list is the next activity started.
        SmartRouter.buildRoute(page, "//teen/profile/subscribe_list").open();
        Activity list = Screens.next();
        waitUntil("the author in my list", () -> Screens.text(list).contains("小科学家|Subscribed|"));
        // On the list row one tap unsubscribes, with no confirmation dialog.
        Screens.view(list, "subscribeView").performClick();
        waitUntil("the row says subscribe", () -> Screens.text(list).contains("小科学家|Subscribe|"));
        // The server's first page of 20 no longer holds the author's id.
        assertTrue(!Server.get("/ky/app/v1/user/subscribing/list/?cursor=0&count=20").contains("u1001"));
    }

    /** On the author page, "Subscribed" asks to confirm, and "Unsubscribe" there takes the author off my list on the server. */
    @Test
    public void unsubscribingOnTheAuthorPageAsksFirst() throws Exception {
        Activity page = open("u1001", "小科学家");
        Screens.view(page, "authorSubscribeBg").performClick();
        waitUntil("the page says subscribed", () -> Screens.text(page).contains("小科学家|3|Subscribed|"));
        idle(1300); // a second tap within 1.2 s is taken as a double tap
        Screens.view(page, "authorSubscribeBg").performClick();
        waitUntil("the confirmation", () -> Screens.dialog() != null && Screens.dialog().isShowing());
        // In this confirmation the common dialog's negative button carries the unsubscribe.
        TextView unsubscribe = (TextView) Screens.view(Screens.dialog(), "common_dialog_negative_btn");
        assertEquals("Unsubscribe", unsubscribe.getText().toString());
        unsubscribe.performClick();
        waitUntil("the page says subscribe", () -> Screens.text(page).contains("小科学家|3|Subscribe|"));
        assertTrue(!Server.get("/ky/app/v1/user/subscribing/list/?cursor=0&count=20").contains("u1001"));
    }
}
