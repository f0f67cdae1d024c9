package explore;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.ies.xbridge.ReadableMap;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.PublishEvent;
import com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings$$Impl;
import com.bytedance.news.common.settings.api.g;
import com.bytedance.router.SmartRouter;
import com.bytedance.ultraman.channel.detail.ChanelDetailActivity;
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore;
import com.bytedance.ultraman.home.ui.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apptest.AppTest;
import wiki.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The explore page (the home tab) from the launcher: its channel entries and album cards, and a channel's detail. */
public class ExploreTest extends AppTest {

    private static MainActivity explorePage() {
        agreePrivacy();
        NoviceGuideStore.INSTANCE.setFinished(true);
        NoviceGuideStore.INSTANCE.setLoadingAnimationFinished(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitUntil("the channel entries and the first album card", () -> text(main, "Science") != null
                && text(main, "Why is the sky blue?") != null);
        return main;
    }

    /** Opens the channel whose entry shows this name, as a tap on it does. */
    private static Activity openChannel(MainActivity main, String name) {
        clickable(text(main, name)).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChanelDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChanelDetailActivity.class, started).setup().get();
    }

    /** The album detail the app asked for last: its album id. */
    private static String openedAlbum() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bytedance.mivezo.m_album_feed.KnowledgeDetailActivity", started.getComponent().getClassName());
        return String.valueOf(started.getExtras().get("album_id"));
    }

    @Test
    public void albumCardOpensItsAlbum() {
        MainActivity main = explorePage();
        // The card opens on a tap gesture (down, then up), not on a click.
        View card = text(main, "Why is the sky blue?");
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) card = (View) card.getParent();
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("6901", openedAlbum());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUnderDateDividers() {
        MainActivity main = explorePage();
        RecyclerView list = main.findViewById(main.getResources().getIdentifier("recycler", "id", main.getPackageName()));
        waitUntil("the second page's albums", () -> {
            list.fling(0, 8000);
            return Collections.frequency(types(list), 4103) == 6;
        });
        // Channel entries (4102), the first day's header (4112), then albums (4103); at the first change of day the
        // ask card (4104) once, and a day divider (4105) at every change of day, across both pages.
        assertEquals(Arrays.asList(4102, 4112, 4103, 4103, 4104, 4105, 4103, 4103, 4105, 4103, 4103), types(list).subList(0, 11));
    }

    private static List<Integer> types(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(list.getAdapter().getItemViewType(i));
        return out;
    }

    @Test
    public void channelEntryOpensItsTreeAndTheFirstBranchsAlbums() {
        Activity channel = openChannel(explorePage(), "Science");
        TextView title = channel.findViewById(channel.getResources().getIdentifier("title", "id", channel.getPackageName()));
        waitUntil("the channel's name from its tree", () -> "Science".equals(title.getText().toString()));
        // The tree's first branch picks the list: all of its knowledge, page after page, then the list's end.
        waitUntil("the first branch's knowledge to its end", () -> text(channel, "候鸟怎样认路") != null && text(channel, "没有更多了") != null);
        assertNull("the second branch's knowledge stays out", text(channel, "会远行的动物"));

        // A second tap right after the first opens no second album page.
        View knowledge = clickable(text(channel, "候鸟怎样认路"));
        knowledge.performClick();
        knowledge.performClick();
        assertEquals("6902", openedAlbum());
        assertNull("no second album page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void branchPickedOnTheTreeShowsItsAlbums() {
        Activity channel = openChannel(explorePage(), "Science");
        waitUntil("the first branch's knowledge", () -> text(channel, "天空为什么是蓝的") != null);
        BulletContainerView tree = channel.findViewById(channel.getResources().getIdentifier("ky_channel_detail_tree_bullet_container", "id", channel.getPackageName()));
        String container = tree.getBulletContext() == null || tree.getBulletContext().getContainerId() == null ? "" : tree.getBulletContext().getContainerId();
        // The tree page publishes the tapped node, as its bridge does.
        Map<String, String> params = new HashMap<>();
        params.put("containerId", container);
        params.put("nodeId", "20102");
        EventCenter.post(new PublishEvent("channelKnowledgeTreeNodeClickEvent", System.currentTimeMillis(), new ReadableMap(params)));
        waitUntil("the second branch's knowledge", () -> text(channel, "会远行的动物") != null && text(channel, "天空为什么是蓝的") == null);
    }

    @Test
    public void channelWithoutKnowledgeSaysSo() {
        Activity channel = openChannel(explorePage(), "Stories");
        waitUntil("the empty state", () -> text(channel, "暂时没有更多内容") != null);
    }

    @Test
    public void channelTheServerRefusesShowsTheNetworkError() {
        agreePrivacy();
        // A channel's scheme, routed as a channel entry's tap routes it.
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//channel/detail?channel_id=999").a();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity channel = Robolectric.buildActivity(ChanelDetailActivity.class, started).setup().get();
        waitUntil("the network error with its retry", () -> text(channel, "网络不给力，请稍后重试") != null && text(channel, "重试") != null);
    }

    @Test
    public void channelPreloadSettingsStoredAsJsonNullGiveTheDefaults() {
        // The settings payload held "ky_channel_detail_preload": null, which is stored as the text "null".
        g storage = new g() {
            public void a(String key, String value) { }
            public boolean b(String key) { return true; }
            public String a(String key) { return "null"; }
            public void a() { }
        };
        assertNotNull(new ChannelDetailPreloadSettings$$Impl(storage).getConfig().getChannelDetailConfig());
    }

    private static View clickable(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The shown view with this text in the activity, or null. */
    private static View text(Activity activity, String text) {
        return Ui.text(activity.getWindow().getDecorView(), text);
    }
}
