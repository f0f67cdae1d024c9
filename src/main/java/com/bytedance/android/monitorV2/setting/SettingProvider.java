/*
 * Contract for a settings source: initialization with the app context, non-null SettingItem and
 * SettingExtra, a list of setting entries, and counts keyed by string.
 */
package com.bytedance.android.monitorV2.setting;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.android.monitorV2.setting.model.SettingEntry;
import com.bytedance.android.monitorV2.setting.model.SettingExtra;
import com.bytedance.android.monitorV2.setting.model.SettingItem;

import java.util.List;
import java.util.Map;

public interface SettingProvider {

    void init(Context appContext);

    @NonNull
    SettingItem getSettingItem();

    @NonNull
    SettingExtra getSettingExtra();

    List<SettingEntry> getSettingList();


    Map<String, Integer> getEventCounts();
}
