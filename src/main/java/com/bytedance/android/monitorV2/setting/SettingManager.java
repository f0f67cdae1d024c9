/*
 * Process-wide SettingProvider that lazily creates a default SettingItem, SettingExtra and
 * event-count map on first request and returns the same objects afterwards. init does nothing, and
 * getSettingList always returns a new empty list.
 */
package com.bytedance.android.monitorV2.setting;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.android.monitorV2.setting.model.SettingEntry;
import com.bytedance.android.monitorV2.setting.model.SettingExtra;
import com.bytedance.android.monitorV2.setting.model.SettingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingManager implements SettingProvider {
    private SettingItem settingItem;
    private SettingExtra settingExtra;
    private Map<String, Integer> eventCounts;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SettingManager instance;


    @Override
    public void init(Context appContext) {

    }

    private long lastFetchTime = 0;
    private int retryCount = 0;
    private long lastUploadTime = 0;

    @Override
    public List<SettingEntry> getSettingList() {
        // A fresh list on each call; changes made to it are not kept.
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public SettingItem getSettingItem() {
        if (settingItem == null) {
            settingItem = new SettingItem();
        }
        return settingItem;
    }

    @NonNull
    @Override
    public SettingExtra getSettingExtra() {
        if (settingExtra == null) {
            settingExtra = new SettingExtra();
        }
        return settingExtra;
    }

    @Override
    public Map<String, Integer> getEventCounts() {
        if (eventCounts == null)
            eventCounts = new HashMap<>();
        return eventCounts;
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SettingManager();
                }
            }
        }
        return instance;
    }
}
