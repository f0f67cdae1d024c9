/*
 * Decides, from a power level and a thermal level held by a lazily created process-wide singleton,
 * whether super-resolution, bitrate selection and pre-render should be adjusted. It also trims
 * high-resolution entries from bitrate and definition lists. Every check reads the config fetched
 * once from the experiment settings at construction. With no config, every check answers false and
 * the lists are left unchanged.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import android.util.Log;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.aweme.video.simplayer.IPowerThermalStrategy;
import com.ss.android.ugc.playerkit.brightness.SimModelConverter;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.model.PlayerPowerThermalConfig;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.List;

public class PowerThermalStrategy implements IPowerThermalStrategy {

    /**
     * Every check compares this with >= 2, so any level from 2 upward counts.
     */
    private volatile int powerLevel;
    /**
     * Only equality with 2 is tested, so a level of 3 does not satisfy the conditions that read
     * it.
     */
    private volatile int thermalLevel;
    private PlayerPowerThermalConfig config;
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built instance
     * to another thread.
     */
    private static volatile PowerThermalStrategy instance;

    private PowerThermalStrategy() {
        config = PlayerExperiment.INSTANCE.getPowerThermalConfig();
    }

    public static PowerThermalStrategy getInstance() {
        // The unlocked first check keeps the common path free of locking; the second check inside
        // the lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (PowerThermalStrategy.class) {
                if (instance == null) {
                    instance = new PowerThermalStrategy();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAdjustSrRequired() {
        // Either flag-and-level pair is enough: enableAdjustSrByThermal set with powerLevel 3
        // returns true even when thermalLevel is 0.
        if (config != null) {
            if (config.enableAdjustSrByPower && thermalLevel == 2) {
                return true;
            }
            if (config.enableAdjustSrByThermal && powerLevel >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAdjustBrSelectRequired() {
        if (config != null) {
            // Same two-condition rule as the super-resolution check, using the bitrate-select
            // flags instead.
            if (config.enableAdjustBrSelectByPower && thermalLevel == 2) {
                return true;
            }
            if (config.enableAdjustBrSelectByThermal && powerLevel >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAdjustPreRenderRequired() {
        if (config != null) {
            // Same rule again with the pre-render flags, which the two exclude methods below also
            // use to pick a threshold.
            if (config.enableAdjustPreRenderByPower && thermalLevel == 2) {
                return true;
            }
            if (config.enableAdjustPreRenderByThermal && powerLevel >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void excludeHighBrResolutions(List<BitrateItem> bitrateItemList) {
        // Null, empty or single-entry lists return untouched, because the last entry is kept in
        // any case.
        if (bitrateItemList == null || bitrateItemList.size() <= 1) {
            return;
        }
        int excludeResolution = -1;
        if (config != null) {
            if (config.enableAdjustPreRenderByPower && thermalLevel == 2) {
                excludeResolution = config.excludeResolutionByPower;
            }
            // Checked after the power condition, so when both hold, the thermal threshold
            // overwrites the power one.
            if (config.enableAdjustPreRenderByThermal && powerLevel >= 2) {
                excludeResolution = config.excludeResolutionByThermal;
            }
        }
        // -1 means neither condition set a threshold, so the list is left as is.
        if (excludeResolution == -1) {
            return;
        }
        Log.d("PlayerPT", "excludeHighBr until " + excludeResolution);
        // Worked case: heights 1080, 720, 540 with threshold 720 lose 1080, then 720 (now at index
        // 0), leaving 540, which as the last entry is never tested.
        for (int i = 0; i < bitrateItemList.size(); i++) {
            // The size is re-read on each pass, so "last" tracks the shrinking list, and a last
            // entry above the threshold still survives.
            if (i == bitrateItemList.size() - 1) {
                continue; // always keep the last one
            }
            int resolution = SimModelConverter.getResolutionHeight(bitrateItemList.get(i).getQualityType(), bitrateItemList.get(i).getGearName());
            if (resolution >= excludeResolution) {
                // Removing shifts later items left, so i steps back to test the same index again;
                // the list passed in must support remove.
                bitrateItemList.remove(i);
                i--;
            }
        }
    }

    @Override
    public void excludeNativeHighBrResolutions(List<PlayerModel.Definition> definitionList) {
        if (definitionList == null || definitionList.size() <= 1) {
            return;
        }
        int excludeResolution = -1;
        if (config != null) {
            if (config.enableAdjustPreRenderByPower && thermalLevel == 2) {
                excludeResolution = config.excludeResolutionByPower;
            }
            if (config.enableAdjustPreRenderByThermal && powerLevel >= 2) {
                excludeResolution = config.excludeResolutionByThermal;
            }
        }
        if (excludeResolution == -1) {
            return;
        }
        Log.d("PlayerPT", "excludeHighBrForNativeSelect until " + excludeResolution);
        for (int i = 0; i < definitionList.size(); i++) {
            if (i == definitionList.size() - 1) {
                continue; // always keep the last one
            }
            int resolution = SimModelConverter.getResolutionHeight(definitionList.get(i).qualityLevel, definitionList.get(i).gear);
            if (resolution >= excludeResolution) {
                definitionList.remove(i);
                i--;
            }
        }
    }

}
