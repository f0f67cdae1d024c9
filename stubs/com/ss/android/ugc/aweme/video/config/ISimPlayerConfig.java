// Stand-in for the player config SDK: the sim player's config as the host supplies it.
package com.ss.android.ugc.aweme.video.config;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectorApi;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.player.sdk.session.PlayerCreateConfig;
import com.ss.android.ugc.aweme.player.sdk.session.SessionConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import org.json.JSONObject;

public interface ISimPlayerConfig {
    /** Whether the sim player features are on. */
    default boolean getEnabled() {
        return true;
    }

    boolean hasReporter();

    int getSimKitIntValue();

    SessionConfig getSessionConfig(boolean debug);

    boolean acceptByFilter(BitrateSelectSource source);

    boolean isPreloadSource(BitrateSelectSource source);

    VideoQuality selectVideoQuality(String spadea, ModelSource modelSource);

    void logEvent(Context context, String event, JSONObject jsonObject);

    PlayerEnums buildPlayerModel(PlayerEnums.PlayerType playerType, boolean isBd, boolean isVr);

    void downloadFile(String url, String fileName, String dir, String tag);

    BitrateSelectorApi getBitrateSelector();

    Integer getMaxResolutionLimit();

    Object getRenderConfig(int sourceType);

    Object getSurfaceConfig(int sourceType);

    boolean getResolutionConfig();

    String getThumbCacheDir(Context context);

    boolean isDataLoaderEnabled();

    PlayerCreateConfig createTTPlayerConfig(boolean enableThreadSafe);

    PlayerEnums createPlayerConfig(PlayerEnums.PlayerType playerType, boolean isForSR, boolean adaptiveEnabled);
}
