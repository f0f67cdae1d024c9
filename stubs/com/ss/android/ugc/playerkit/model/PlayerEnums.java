// Stand-in for the player kit SDK: the player model a simkit config builds (player type, decoder and option settings).
package com.ss.android.ugc.playerkit.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerOptions;

public class PlayerEnums {
    public enum PlayerType {
        TT, TT_HARDWARE, TT_IJK_ENGINE, Ijk, IjkHardware, ExoPlayer
    }

    /** A filter the player model carries and hands the sources to. */
    public interface TypeAdapter2 {
    }

    private PlayerType playerType = PlayerType.TT;
    private SparseIntArray intOptions = new SparseIntArray();
    private SparseArray floatOptions = new SparseArray();
    private boolean srEnabled;
    private boolean srFlag;
    private int maxWidth;
    private int maxHeight;
    private TypeAdapter2 sourceFilter;
    private boolean hardwareDecode;
    private DecoderConfig decoderConfig;
    private PlayerOptions playerOptions;
    private MediaSource mediaSource;
    private java.util.Map<String, Object> globalParams;

    public static PlayerEnums create() {
        return new PlayerEnums();
    }

    public PlayerType getPlayerType() { return playerType; }
    public PlayerEnums setPlayerType(PlayerType playerType) { this.playerType = playerType; return this; }
    public SparseIntArray getIntOptions() { return intOptions; }
    public void setIntOptions(SparseIntArray intOptions) { this.intOptions = intOptions; }
    public SparseArray getFloatOptions() { return floatOptions; }
    public void setFloatOptions(SparseArray floatOptions) { this.floatOptions = floatOptions; }
    public boolean isSrEnabled() { return srEnabled; }
    public void setSrEnabled(boolean srEnabled) { this.srEnabled = srEnabled; }
    public boolean isSrFlag() { return srFlag; }
    public void setSrFlag(boolean srFlag) { this.srFlag = srFlag; }
    public int getMaxWidth() { return maxWidth; }
    public void setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public void setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; }
    public TypeAdapter2 getSourceFilter() { return sourceFilter; }
    public void setSourceFilter(TypeAdapter2 sourceFilter) { this.sourceFilter = sourceFilter; }
    public boolean isHardwareDecode() { return hardwareDecode; }
    public void setHardwareDecode(boolean hardwareDecode) { this.hardwareDecode = hardwareDecode; }
    public DecoderConfig getDecoderConfig() { return decoderConfig; }
    public void setDecoderConfig(DecoderConfig decoderConfig) { this.decoderConfig = decoderConfig; }
    public PlayerOptions getPlayerOptions() { return playerOptions; }
    public void setPlayerOptions(PlayerOptions playerOptions) { this.playerOptions = playerOptions; }
    public MediaSource getMediaSource() { return mediaSource; }
    public void setMediaSource(MediaSource mediaSource) { this.mediaSource = mediaSource; }
    public java.util.Map<String, Object> getGlobalParams() { return globalParams; }
    public void setGlobalParams(java.util.Map<String, Object> globalParams) { this.globalParams = globalParams; }
}
