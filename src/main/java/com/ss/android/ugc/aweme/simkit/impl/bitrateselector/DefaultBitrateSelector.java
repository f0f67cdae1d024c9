package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.aweme.simkit.model.bitrateselect.RateSettingsResponse;
import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.lib.video.bitrate.core.selector.CurveBitrateSelector;
import com.ss.android.ugc.playerkit.factory.bitrate.PlayerBitrateFactory;
import com.ss.android.ugc.playerkit.session.PlayerSession;

/**
 * The selector used when no dimension curve config is on: curve selection on the rate settings'
 * auto bitrate curve, made anew for each request.
 */
public class DefaultBitrateSelector implements PlayerBitrateFactory {
    @Override
    public MediaResolver createResolver(PlayerSession session) {
        RateSettingsResponse settings = IntValue.getInstance().getRateSettings();
        return new CurveBitrateSelector.Builder(settings.getAdaptiveGearGroup())
                .setGearSet(settings.getGearSet())
                .setBandwidthSet(settings.getBandwidthSet())
                .setCurve(settings.getAutoBitrateSet())
                .build();
    }
}
