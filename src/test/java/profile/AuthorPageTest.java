package profile;

import android.app.Activity;

import com.bytedance.router.SmartRouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;
import settings.Screens;

import static org.junit.Assert.assertTrue;

/** The author page, opened by its route with the author's id as the subscribe list and videos open it. */
public class AuthorPageTest extends AppTest {
    static Activity open(String secUserId, String name) {
        agreePrivacy();
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//teen/profile/author").withParam("sec_user_id", secUserId).open();
        Activity page = Screens.next();
        waitUntil("the author's name", () -> Screens.text(page).contains(name));
        return page;
    }

    @Test
    public void showsTheAuthorAndTheirWorks() {
        Activity page = open("u1002", "自然观察员");
        waitUntil("the author's works", () -> Screens.listSize(page.getWindow().getDecorView()) == 3 + 1);
        assertTrue(Screens.text(page).contains("自然观察员|3|"));
    }

    @Test
    public void aGrownUpAuthorsWorksAreNotListed() {
        Activity page = open("u1004", "历史故事会");
        idle(1500);
        assertTrue(Screens.listSize(page.getWindow().getDecorView()) <= 1);
    }
}
