/*
 * Forwards each ISimPlayerConfig call to the wrapped config with its arguments unchanged and
 * returns the wrapped result as is, adding no state, caching or defaults of its own. Void calls
 * such as event logging and file downloads have their whole effect in the delegate, and player
 * models and player configs are built there too. To change what the player receives, change the
 * delegate, not this class.
 */
package com.ss.android.ugc.aweme.simkit.config;

import android.content.Context;
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectorApi;
import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.player.sdk.session.PlayerCreateConfig;
import com.ss.android.ugc.aweme.player.sdk.session.SessionConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import org.json.JSONObject;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;

/**
 * The host's sim player config as simkit hands it to the player; every value is the host's.
 */
public class SimPlayerConfigAdapter implements ISimPlayerConfig {
    /**
     * Final and set only by the constructor, so the same delegate answers for the adapter's whole
     * life.
     */
    private final ISimPlayerConfig delegate;

    /**
     * No null check is made here. With a null delegate, the first forwarded call throws a
     * NullPointerException.
     */
    public SimPlayerConfigAdapter(ISimPlayerConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public  boolean hasReporter() {
        return delegate.hasReporter();
    }

    @Override
    public  int getSimKitIntValue() {
        return delegate.getSimKitIntValue();
    }

    @Override
    public  SessionConfig getSessionConfig(boolean debug) {
        return delegate.getSessionConfig(debug);
    }

    @Override
    public  boolean acceptByFilter(BitrateSelectSource source) {
        return delegate.acceptByFilter(source);
    }

    @Override
    public  boolean isPreloadSource(BitrateSelectSource source) {
        return delegate.isPreloadSource(source);
    }

    @Override
    public  VideoQuality selectVideoQuality(String spadea, ModelSource modelSource) {
        return delegate.selectVideoQuality(spadea, modelSource);
    }

    @Override
    public  void logEvent(Context context, String event, JSONObject jsonObject) {
        // The context, event name and JSON payload go to the delegate as received. Nothing is
        // logged here if the delegate does nothing.
        delegate.logEvent(context, event, jsonObject);
    }

    @Override
    public  PlayerEnums buildPlayerModel(PlayerEnums.PlayerType playerType, boolean isBd, boolean isVr) {
        return delegate.buildPlayerModel(playerType, isBd, isVr);
    }

    @Override
    public  void downloadFile(String url, String fileName, String dir, String tag) {
        // Downloading, naming and placing the file are all left to the delegate. This call returns
        // nothing and gets no result back.
        delegate.downloadFile(url, fileName, dir, tag);
    }

    @Override
    public  BitrateSelectorApi getBitrateSelector() {
        return delegate.getBitrateSelector();
    }

    @Override
    public  Integer getMaxResolutionLimit() {
        // The boxed Integer is returned untouched, so a null from the delegate reaches the caller
        // as null.
        return delegate.getMaxResolutionLimit();
    }

    @Override
    public  Object getRenderConfig(int sourceType) {
        return delegate.getRenderConfig(sourceType);
    }

    @Override
    public  Object getSurfaceConfig(int sourceType) {
        return delegate.getSurfaceConfig(sourceType);
    }

    @Override
    public  boolean getResolutionConfig() {
        return delegate.getResolutionConfig();
    }

    @Override
    public  String getThumbCacheDir(Context context) {
        return delegate.getThumbCacheDir(context);
    }

    @Override
    public  boolean isDataLoaderEnabled() {
        return delegate.isDataLoaderEnabled();
    }

    @Override
    public  PlayerCreateConfig createTTPlayerConfig(boolean enableThreadSafe) {
        return delegate.createTTPlayerConfig(enableThreadSafe);
    }

    @Override
    public  PlayerEnums createPlayerConfig(PlayerEnums.PlayerType playerType, boolean isForSR, boolean adaptiveEnabled) {
        return delegate.createPlayerConfig(playerType, isForSR, adaptiveEnabled);
    }
}
