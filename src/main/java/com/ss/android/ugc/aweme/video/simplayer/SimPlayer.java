/*
 * Keeps the bit-rate lists that selection sorts, and defines the VideoPlayer contract that reports
 * read from a play's player. The volatile enabled flag is returned by isEnabled and by every
 * observer from definitionObserver. Storing does not depend on the flag. onBitratesSorted fills
 * the item list, and any observer from definitionObserver fills the definition list. Each store
 * copies the incoming list and replaces the last one kept.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Observes the bit-rate lists that selection sorts, while it is enabled; the last list of each
 * kind is kept.
 */
public class SimPlayer {

    /** What the reports read from the player of a play. */
    public interface VideoPlayer {
        /**
         * By default ignores the key and returns getSelectSource, which itself defaults to null.
         */
        default BitrateSelectSource getBitrateSource(String key) { return getSelectSource(); }
        default BitrateSelectSource getSelectSource() { return null; }
        default String getSourceId() { return null; }
        default String getPlayUrl() { return null; }
        /**
         * Reports the TT player type unless overridden.
         */
        default PlayerEnums.PlayerType getPlayerType() { return PlayerEnums.PlayerType.TT; }
        default Player.PlayerStatus getPlayerStatus() { return null; }
        default SelectedBitrate getSelectedGear() { return null; }
        default boolean isPlaying() { return false; }
        default boolean isPrepared() { return false; }
        default long getCurrentPosition() { return 0; }
        default long getDuration() { return 0; }
        default long getWatchedDuration() { return 0; }
        /**
         * Each default gives a fixed 0, null, false, empty or -1 value, so an implementation
         * overrides only what it can report.
         */
        default long getPlayBitrate() { return -1; }
        default double getNetworkSpeed() { return -1; }
        default int getBufferedPercent() { return 0; }
        default int getVideoWidth() { return 0; }
        default int getVideoHeight() { return 0; }
        default int getLoopCount() { return 0; }
        default int getRetryCount() { return 0; }
        default int getCodecType() { return -1; }
        default String getCodecName() { return ""; }
        default int getDecoderType() { return -1; }
        /**
         * Falls back to getDecoderType, so overriding that method also changes this one.
         */
        default int getDecodeType() { return getDecoderType(); }
        default int getRenderType() { return 0; }
        default int getPlayerCoreType() { return 0; }
        default float getFrameRate() { return 0; }
        default float getFloatOption(int key) { return 0; }
    }

    /**
     * Volatile, so a change made on one thread is seen by isEnabled and by the observers on other
     * threads.
     */
    private volatile boolean enabled;
    /**
     * Starts as an empty immutable list, so the getters never return null.
     */
    private List<BitrateItem> sortedItems = Collections.emptyList();
    private List<PlayerModel.Definition> sortedDefinitions = Collections.emptyList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onBitratesSorted(List<BitrateItem> items) {
        // Copies the list, so later changes to the caller's list do not show here; null becomes an
        // empty list. The field is replaced, not edited, so a list already returned keeps its old
        // contents.
        sortedItems = items == null ? Collections.emptyList() : new ArrayList<>(items);
    }

    /** The same observer for the native selection, which sorts definitions. */
    public ISimPlayerService.BitrateObserver definitionObserver() {
        return new ISimPlayerService.BitrateObserver() {
            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public void onBitratesSorted(List<PlayerModel.Definition> definitions) {
                // Writes the outer field, so all observers made by this SimPlayer share one stored
                // list and the last call wins.
                sortedDefinitions = definitions == null ? Collections.emptyList() : new ArrayList<>(definitions);
            }
        };
    }

    /**
     * Returns the stored list itself. The initial empty list is immutable, while a stored copy is
     * an ArrayList.
     */
    public List<BitrateItem> getSortedItems() {
        return sortedItems;
    }

    public List<PlayerModel.Definition> getSortedDefinitions() {
        return sortedDefinitions;
    }
}
