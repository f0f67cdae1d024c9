/*
 * Registers route paths with the activity classes that open them, by writing 28 fixed entries into
 * a map the caller supplies; nothing is returned, so the caller's map is the only output. Keys are
 * exact path strings that each begin with a double slash. Values are fully qualified class names
 * held as plain strings, so a renamed or moved class is not caught here and only fails where the
 * name is later resolved.
 */
package com.bytedance.router.mapping;

import com.bytedance.router.IMappingInitializer;

import java.util.Map;

public class SmartRouter$$Mapping implements IMappingInitializer {
    @Override
    public void init(Map<String, String> map) {
        map.put("//privacy/webview", "com.bytedance.ultraman.uikits.privacy.PrivacyWebViewActivity");
        map.put("//video_player/normal", "com.ss.android.ugc.aweme.teen.detailfeed.ui.activity.TeenDetailFeedActivity2");
        map.put("//pk/result", "com.bytedance.mivezo.qa_pk_impl.pk_result.PKResultActivity");
        map.put("//basic/settings/protocol", "com.bytedance.mivezo.basic_impl.settings.BasicModeRelativeProtocolActivity");
        // This entry and the "//homepage" entry below name the same class, so both paths lead to
        // one screen; "//video_player/normal" and "//teen/detail" likewise share a class.
        map.put("//teen/main", "com.bytedance.ultraman.home.ui.MainActivity");
        map.put("//pk/entrance", "com.bytedance.mivezo.m_album_feed.ui.activity.PKEntranceActivity");
        map.put("//teen/profile/subscribe_list", "com.bytedance.ultraman.m_profile.subscribe.list.SubscribeUserListActivity");
        map.put("//settings", "com.bytedance.mivezo.m_settings.activity.TeenagerSettingsActivity");
        // "//pk" is stored as its own complete key, separate from "//pk/result" and
        // "//pk/entrance".
        map.put("//pk", "com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessActivity");
        map.put("//teen/new_profile_edit_popup", "com.bytedance.ultraman.m_profile.guide.TeenProfilePopupActivity");
        map.put("//wiki", "com.bytedance.mivezo.m_wiki.activity.WikiActivity");
        map.put("//homepage", "com.bytedance.ultraman.home.ui.MainActivity");
        map.put("//basic/mode/main", "com.bytedance.ultraman.basic_impl.impl.ui.activity.BasicModeActivity");
        map.put("//time_lock", "com.bytedance.mivezo.m_settings.activity.TimeLockActivity");
        map.put("//settings/time_limit", "com.bytedance.ultraman.m_settings.activity.TimeLimitActivity");
        map.put("//channel/detail", "com.bytedance.ultraman.channel.detail.ChanelDetailActivity");
        map.put("//wiki/result", "com.bytedance.mivezo.m_wiki.activity.WikiSearchActivity");
        map.put("//settings/protocol", "com.bytedance.mivezo.m_settings.activity.RelativeProtocolActivity");
        map.put("//settings/account", "com.bytedance.mivezo.m_settings.activity.AccountManagerActivity");
        map.put("//night_lock", "com.bytedance.mivezo.m_settings.activity.NightLockActivity");
        map.put("//video_player/knowledge_album", "com.bytedance.mivezo.m_album_feed.ui.activity.TeenAlbumFeedActivity2");
        map.put("//teen/test", "com.bytedance.mivezo.crossplatform.DemoEntry");
        map.put("//teen/profile/author", "com.bytedance.mivezo.m_profile.author.TeenProfileAuthorActivity");
        map.put("//explore/all_category", "com.bytedance.mivezo.explore.impl.category.ExploreAllCategoryActivity");
        map.put("//teen/detail", "com.ss.android.ugc.aweme.teen.detailfeed.ui.activity.TeenDetailFeedActivity2");
        map.put("//time/manage", "com.bytedance.mivezo.m_settings.activity.TimeManageActivity");
        map.put("//knowledge_detail", "com.bytedance.mivezo.m_album_feed.KnowledgeDetailActivity");
        map.put("//video_detail", "com.bytedance.ultraman.m_feed.ui.TeenRecommendFeedActivity2");
    }
}
