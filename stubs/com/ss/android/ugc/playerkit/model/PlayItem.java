// Stand-in for the player kit SDK: one item handed to a player to prepare and play, with the options it is played with.
package com.ss.android.ugc.playerkit.model;

import android.content.Context;
import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;

public class PlayItem {
    public String playPath;
    public Object extra;
    public Context context;
    public String sourceId;
    public Object playContext;
    public Object playConfig;
    public boolean lowLatency;
    public int codecType;
    public int decoderType;
    public Object headers;
    public String vid;
    public boolean prioritized;
    public boolean autoPlay;
    public boolean enablePreload;
    public int preloadStrategy;
    public Runnable onCompleted;

    public PlayerModel playerModel;
    public MediaSource mediaSource;
    public Surface surface;
    public boolean cached;
    public int width;
    public int height;
    public String cacheDir;
    public String preloadKey;
    public long startPosition;
    public String tag;
    public String subTag;
    public boolean hasClipRange;
    public long clipStart;
    public long clipEnd;
    public int playScene;
    public int sourceType;
    public Object surfaceConfig;
    public Object renderConfig;
    public String extraInfo;
    public float volumeLoudnessTarget;
    public int volumeBalanceMode;
    public boolean enableVolumeBalance;
    public boolean enableTextureRender;
    public boolean enableHardwareDecode;
    public boolean enableAsyncInit;
    public boolean enableAsyncPrepare;
    public boolean enableDataLoader;
    public boolean enableSeekOptimize;
    public boolean enableLoopOptimize;
    public boolean enablePreRender;
    public boolean isPreRender;
    public int preRenderHitType;
    public int sessionStatus;
    private String volumeConfig;

    public PlayItem() {
    }

    public PlayItem(String playPath, Object extra, Context context, String sourceId, Object playContext,
            Object playConfig, boolean lowLatency, int codecType, int decoderType, Object headers, String vid,
            boolean prioritized, boolean autoPlay, boolean enablePreload, int preloadStrategy, Runnable onCompleted) {
        this.playPath = playPath;
        this.extra = extra;
        this.context = context;
        this.sourceId = sourceId;
        this.playContext = playContext;
        this.playConfig = playConfig;
        this.lowLatency = lowLatency;
        this.codecType = codecType;
        this.decoderType = decoderType;
        this.headers = headers;
        this.vid = vid;
        this.prioritized = prioritized;
        this.autoPlay = autoPlay;
        this.enablePreload = enablePreload;
        this.preloadStrategy = preloadStrategy;
        this.onCompleted = onCompleted;
    }

    public String getVolumeConfig() {
        return volumeConfig;
    }

    public void setVolumeConfig(String volumeConfig) {
        this.volumeConfig = volumeConfig;
    }
}
