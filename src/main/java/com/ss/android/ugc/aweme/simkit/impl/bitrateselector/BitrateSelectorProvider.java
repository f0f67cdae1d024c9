/*
 * Acts as the player's bitrate factory, handing out one cached MediaResolver built from the
 * current rate settings and rebuilt only when the quality level from QualityDefaults differs from
 * the level it was built for. The quality picks the resolver kind: low, low-lite, or a curve
 * resolver fed with the high curve or the auto bitrate set. Curve resolvers are either a gear
 * selector or a DynamicCurveSelector wrapping a CurveBitrateSelector, depending on the player's
 * gear selector type.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import android.util.Log;

import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;
import com.ss.android.ugc.lib.video.bitrate.core.selector.CurveBitrateSelector;
import com.ss.android.ugc.lib.video.bitrate.core.selector.LowLiteBitrateSelector;
import com.ss.android.ugc.lib.video.bitrate.core.selector.LowQualityBitrateSelector;
import com.ss.android.ugc.playerkit.bitrate.factory.PlayerBitrateFactory;
import com.ss.android.ugc.playerkit.model.PlayerSettings;
import com.ss.android.ugc.playerkit.session.PlayerSession;

public class BitrateSelectorProvider implements PlayerBitrateFactory {

    private com.ss.android.ugc.lib.resolver.MediaResolver selector;
    /**
     * Quality level the cached selector was built for; seeded in the constructor and updated at
     * the end of createSelector.
     */
    private int quality;

    public BitrateSelectorProvider() {
        quality = QualityDefaults.getQuality();
    }

    private boolean isQualityChanged() {
        return quality != QualityDefaults.getQuality();
    }

    private void createSelector() {
        RateSettingsResponse rateSettings = IntValue.getInstance().getRateSettings();
        // Example: quality 3 gives the low-quality selector, 2 the high curve, 4 the low-lite
        // selector with the low-quality curve and gear group; 1, the level QualityDefaults starts
        // at, falls to the default branch with the auto bitrate set.
        switch (QualityDefaults.getQuality()) {
            case 3:
                selector = new LowQualityBitrateSelector();
                Log.d("wbp-video-quality", "create VideoBitrateSelector: QUALITY_LOW");
                break;
            case 2:
                createCurveSelector(rateSettings.getHighBitrateCurve());
                Log.d("wbp-video-quality", "create VideoBitrateSelector: QUALITY_HIGH，params:" + rateSettings.getHighBitrateCurve());
                break;
            case 4:
                selector = new LowLiteBitrateSelector(
                        rateSettings.getLowQltyCurv(), rateSettings.getAdaptiveGearGroup()
                );
                Log.d("wbp-video-quality", "create VideoBitrateSelector: QUALITY_LOW_LITE");
                break;
            default:
                createCurveSelector(rateSettings.getAutoBitrateSet());
                Log.d("wbp-video-quality", "create VideoBitrateSelector: QUALITY_DEFAULT，params:" + rateSettings.getAutoBitrateSet());
                break;
        }
        this.quality = QualityDefaults.getQuality();
    }

    private void createCurveSelector(BitrateCurve curve) {
        RateSettingsResponse rateSettings = IntValue.getInstance().getRateSettings();
        // Gear selector type 1 builds a GearBitrateSelector; any other value wraps a
        // CurveBitrateSelector in DynamicCurveSelector, which receives the same curve as its
        // fallback for when no per-source curve is found.
        if (PlayerSettings.getInstance().getGearSelectorType() == 1) {
            selector = new GearBitrateSelector.Builder(
                    rateSettings.getAdaptiveGearGroup()
            ).setGearSet(rateSettings.getGearSet()).setBandwidthSet(rateSettings.getBandwidthSet()).setCurve(curve).build();
        } else {
            // 增加一层装饰器 会动态获取档位
            selector = new com.ss.android.ugc.aweme.simkit.impl.bitrateselector.DynamicCurveSelector(
                    new CurveBitrateSelector.Builder(rateSettings.getAdaptiveGearGroup())
                            .setGearSet(rateSettings.getGearSet()).setBandwidthSet(rateSettings.getBandwidthSet())
                            .setCurve(curve).build(),
                    curve
            );
        }
    }

    @Override
    public synchronized com.ss.android.ugc.lib.resolver.MediaResolver getBitrateSelector(PlayerSession params) {
        RateSettingsResponse response = IntValue.getInstance().getRateSettings();
        // Without rate settings no selector can be built, so null is returned and any cached
        // selector is left untouched.
        if (response == null) {
            Log.e("wbp-video-quality", "ratesettings null, create fail");
            return null;
        }
        if (selector == null || isQualityChanged()) {
            createSelector();
        }
        Log.d("wbp-video-quality", "select VideoBitrateSelector: " + quality);
        return selector;
    }
}
