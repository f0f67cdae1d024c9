/*
 * Tests the home screen's widgets one at a time inside a bare FragmentActivity: the channel menu
 * built from VajraInfo entries, the list's visibility handler, the fragment pager adapter's page
 * slots, and the wiki tip bubble. Menu entries come from the entry helper. It gives each one the
 * same category id and link, so entries differ only in name and category type.
 */
package home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.dux.bubble.BubbleLayout;
import com.bytedance.mivezo.basemodel.general.card.CategoryInfo;
import com.bytedance.mivezo.basemodel.general.card.VajraInfo;
import com.bytedance.mivezo.generalcard.card.vajra.layout.VajraMenuLayout;
import com.bytedance.mivezo.generalcard.card.vajra.menu.VajraMenuBuilder;
import com.bytedance.mivezo.generalcard.recyclerview.visible_detect.VisibleDetectHandler;
import com.bytedance.mivezo.home.ui.widget.SwitchFragmentPagerAdapter;
import com.bytedance.mivezo.home.uitls.WikiGuideHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apptest.AppTest;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's building blocks on their own: the channel menu, the list's visibility scan, the page adapter. */
public class HomeWidgetsTest extends AppTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static VajraInfo entry(String name, int categoryType) {
        return new VajraInfo(new CategoryInfo("1", name, null, 0, null), "snssdk6602://channel?category_id=1", categoryType);
    }

    @Test
    public void allCategoriesEntryOpensThePageWithTheMenuEntries() {
        VajraMenuLayout menu = new VajraMenuLayout(activity);
        activity.setContentView(menu);
        menu.setSpanCount(4);
        // Only the last entry has category type 1. The test expects tapping it to open the
        // all-categories page carrying the other two entries.
        List<VajraInfo> entries = Arrays.asList(entry("Science", 0), entry("Stories", 0), entry("All", 1));
        new VajraMenuBuilder().bind(activity, entries, menu, () -> false);
        // Idling the main looper lets the menu lay out its item views before one is looked up by
        // text.
        shadowOf(Looper.getMainLooper()).idle();

        Screen.text(activity, "All").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bytedance.mivezo.explore.impl.category.ExploreAllCategoryActivity", opened.getComponent().getClassName());
        // subList(0, 2) is Science then Stories, so the extra must hold exactly the entries
        // without the all-categories one, in their original order.
        assertEquals(entries.subList(0, 2), opened.getSerializableExtra("all_category_vajra_info_list"));
    }

    @Test
    public void scrollingTheListReportsWhatIsVisible() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<Integer> reported = new ArrayList<>();
        VisibleDetectHandler handler = new VisibleDetectHandler((visible, dy) -> {
            reported.add(dy);
            return Unit.INSTANCE;
        });
        // The test expects each scroll delta to reach the callback unchanged, negative ones
        // included, in call order.
        handler.onScrolled(list, 0, 10);
        handler.onScrolled(list, 0, -10);
        assertEquals(Arrays.asList(10, -10), reported);
    }

    @Test
    public void pagesAddedOutOfTypeOrderEachTakeTheirSlot() {
        // feed has type 0 and profile has type 1, but they are added in reverse order. The adapter
        // is expected to place each at its type's slot, so feed is at 0 and profile at 1.
        SwitchFragmentPagerAdapter adapter = new SwitchFragmentPagerAdapter.Builder()
                .addPage(Fragment.class, "profile", 1, 1f, null)
                .addPage(Fragment.class, "feed", 0, 1f, null)
                .build(activity.getSupportFragmentManager());
        assertEquals(2, adapter.getCount());
        assertEquals(0, adapter.findPagePosition("feed"));
        assertEquals(1, adapter.findPagePosition("profile"));
    }

    @Test
    public void wikiTipBubbleIsFilledInTheColorItAsksFor() {
        View target = new View(activity);
        activity.setContentView(target);
        // The target is laid out before the popup is anchored to it.
        shadowOf(Looper.getMainLooper()).idle();
        WikiGuideHelper.INSTANCE.showPrimaryPopup(activity, target);
        BubbleLayout bubble = (BubbleLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The bubble's background must equal ky_status_title_dark as resolved through the
        // activity.
        assertEquals(activity.getColor(com.bytedance.mivezo.uikits.R.color.ky_status_title_dark), bubble.getMBgColor());
    }
}
