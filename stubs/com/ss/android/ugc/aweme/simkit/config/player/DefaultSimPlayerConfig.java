// Stand-in for the simkit player SDK: the sim player config's defaults for a player type.
package com.ss.android.ugc.aweme.simkit.config.player;

import android.content.Context;
import android.util.Log;

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectorApi;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.player.sdk.session.PlayerCreateConfig;
import com.ss.android.ugc.aweme.player.sdk.session.SessionConfig;
import com.ss.android.ugc.aweme.simkit.config.builder.PlayerType;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import org.json.JSONObject;

import java.io.File;

public class DefaultSimPlayerConfig implements ISimPlayerConfig {
    protected final PlayerType playerType;

    public DefaultSimPlayerConfig() {
        this(PlayerType.TTPlayer);
    }

    public DefaultSimPlayerConfig(PlayerType playerType) {
        this.playerType = playerType;
    }

    @Override
    public boolean hasReporter() {
        return false;
    }

    @Override
    public int getSimKitIntValue() {
        return 0;
    }

    @Override
    public SessionConfig getSessionConfig(boolean debug) {
        return new SessionConfig();
    }

    /** Every source with a URL is accepted. */
    @Override
    public boolean acceptByFilter(BitrateSelectSource source) {
        return source != null;
    }

    @Override
    public boolean isPreloadSource(BitrateSelectSource source) {
        return false;
    }

    @Override
    public VideoQuality selectVideoQuality(String spadea, ModelSource modelSource) {
        return VideoQuality.Undefine;
    }

    @Override
    public void logEvent(Context context, String event, JSONObject jsonObject) {
        Log.d("SimPlayerConfig", event + " " + jsonObject);
    }

    @Override
    public PlayerEnums buildPlayerModel(PlayerEnums.PlayerType type, boolean isBd, boolean isVr) {
        return PlayerEnums.create().setPlayerType(type);
    }

    @Override
    public void downloadFile(String url, String fileName, String dir, String tag) {
    }

    @Override
    public BitrateSelectorApi getBitrateSelector() {
        return null;
    }

    @Override
    public Integer getMaxResolutionLimit() {
        return null;
    }

    @Override
    public Object getRenderConfig(int sourceType) {
        return null;
    }

    @Override
    public Object getSurfaceConfig(int sourceType) {
        return null;
    }

    @Override
    public boolean getResolutionConfig() {
        return true;
    }

    @Override
    public String getThumbCacheDir(Context context) {
        return context == null ? null : new File(context.getCacheDir(), "video_thumb").getPath();
    }

    @Override
    public boolean isDataLoaderEnabled() {
        return false;
    }

    @Override
    public PlayerCreateConfig createTTPlayerConfig(boolean enableThreadSafe) {
        PlayerCreateConfig config = new PlayerCreateConfig();
        config.enableThreadSafe = enableThreadSafe;
        return config;
    }

    @Override
    public PlayerEnums createPlayerConfig(PlayerEnums.PlayerType type, boolean isForSR, boolean adaptiveEnabled) {
        return buildPlayerModel(type, false, false);
    }
}
