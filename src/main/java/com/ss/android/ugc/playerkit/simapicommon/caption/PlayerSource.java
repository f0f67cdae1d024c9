/*
 * Bundles what one video is played from: three sources, two bit-rate lists, JSON extras and some
 * scalar values. getSelectSource, used by SimPlayerModelHelper.toUrlModel, returns only the
 * primary source. getThumbList returns the same list as getJsonExtras.
 */
package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Everything a player is given for one video: the primary, secondary and fallback sources, the
 * bit-rate items, its JSON extras (the first of which holds the thumbnail info) and the tag,
 * speed and level values of its extras.
 */
public class PlayerSource {
    /**
     * Public and separate from bitrateItems; neither list is filled from the other here.
     */
    public List<BitrateItem> itemList;
    private String sourceId;
    private String title;
    private BitrateSelectSource primarySource;
    private BitrateSelectSource secondarySource;
    /**
     * getSelectSource never falls back to the secondary or fallback source.
     */
    private BitrateSelectSource fallbackSource;
    private List<BitrateItem> bitrateItems;
    private List<JsonElement> jsonExtras;
    /**
     * These values are set only through their setters; nothing here reads them out of jsonExtras.
     */
    private String tagValue;
    private float speedValue;
    private int levelValue;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitrateSelectSource getPrimarySource() {
        return primarySource;
    }

    public void setPrimarySource(BitrateSelectSource primarySource) {
        this.primarySource = primarySource;
    }

    public BitrateSelectSource getSecondarySource() {
        return secondarySource;
    }

    public void setSecondarySource(BitrateSelectSource secondarySource) {
        this.secondarySource = secondarySource;
    }

    public BitrateSelectSource getFallbackSource() {
        return fallbackSource;
    }

    public void setFallbackSource(BitrateSelectSource fallbackSource) {
        this.fallbackSource = fallbackSource;
    }

    public List<BitrateItem> getBitrateItems() {
        return bitrateItems;
    }

    public void setBitrateItems(List<BitrateItem> bitrateItems) {
        this.bitrateItems = bitrateItems;
    }

    public List<JsonElement> getJsonExtras() {
        return jsonExtras;
    }

    public void setJsonExtras(List<JsonElement> jsonExtras) {
        this.jsonExtras = jsonExtras;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }


    /** The source that playback starts from. */
    public BitrateSelectSource getSelectSource() {
        // With no primary source this is null, even when a secondary or fallback source is set.
        return primarySource;
    }

    /**
     * The same list object as getJsonExtras, not a filtered copy.
     */
    public List<JsonElement> getThumbList() {
        return jsonExtras;
    }
}
