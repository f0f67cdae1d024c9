/*
 * Adapts player definitions to the BitRateInfo interface and back. toItems wraps every definition
 * in a BitRateItem, and toPlayerBitRates unwraps the stored definition, so a round trip returns
 * the same definition objects in the same order. Each getter reads one definition field and gives
 * 0, an empty string or an empty list when the wrapped definition is null.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;

import java.util.ArrayList;
import java.util.List;

public class BitRateConverter {
    public static class BitRateItem implements BitRateInfo {
        private final PlayerModel.Definition source;

        public PlayerModel.Definition getSource() {
            return source;
        }

        @Override
        public int getBitRate() {
            return source == null ? 0 : source.bitrate;
        }

        @Override
        public String getGearName() {
            return source == null ? "" : source.gear;
        }

        @Override
        public int isBytevc1() {
            // Returns codecType unchanged, so a value other than 0 or 1 passes through as it is.
            return source == null ? 0 : source.codecType;
        }

        @Override
        public int getQualityType() {
            return source == null ? 0 : source.qualityLevel;
        }

        @Override
        public String getUrlKey() {
            return source == null ? "" : source.fileHash;
        }

        @Override
        public String getChecksum() {
            return source == null ? "" : source.fileId;
        }

        @Override
        public int getSize() {
            return source == null ? 0 : source.size;
        }

        @Override
        public List<String> urlList() {
            if (source == null) {
                return new ArrayList<>();
            }
            // Returns the definition's own list, which is null when the definition holds no list.
            return source.urls;
        }

        public BitRateItem(PlayerModel.Definition source) {
            this.source = source;
        }
    }

    private BitRateItem toItem(PlayerModel.Definition definition) {
        return new BitRateItem(definition);
    }

    public List<BitRateItem> toItems(List<PlayerModel.Definition> source) {
        List<BitRateItem> items = new ArrayList<>();
        // Null or empty input gives a new empty list, never null; null entries are wrapped like
        // any other entry.
        if (source == null || source.size() == 0) {
            return items;
        }
        for (PlayerModel.Definition definition : source) {
            items.add(toItem(definition));
        }
        return items;
    }

    public List<PlayerModel.Definition> toPlayerBitRates(List<BitRateItem> source) {
        List<PlayerModel.Definition> items = new ArrayList<>();
        if (source == null || source.size() == 0) {
            return items;
        }
        for (BitRateItem definition : source) {
            // A null entry in the input throws here, while a wrapper around a null definition
            // yields null.
            items.add(definition.getSource());
        }
        return items;
    }
}
