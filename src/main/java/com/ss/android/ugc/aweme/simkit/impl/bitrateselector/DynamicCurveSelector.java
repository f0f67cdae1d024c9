/*
 * Wraps another MediaResolver so each resolve call first chooses a bitrate curve and then passes
 * stream selection to the wrapped resolver. The curve comes from the request params under
 * KEY_AUTO_BITRATE_SET if present, else from the enabled dimension curve config through the config
 * picker, else the default curve given at construction. The chosen curve is set as the delegate's
 * listener and stored in currentCurve under a lock on the delegate. A curve picked from config
 * also has its coefficients recorded per source in the session manager.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import android.util.Log;

import com.ss.android.ugc.aweme.playerkit.configpicker.ConfigPicker;
import com.ss.android.ugc.aweme.playerkit.configpicker.ConfigPickerBuilder;
import com.ss.android.ugc.aweme.simkit.SimKitManager;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.DimensionBitrateCurve;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;
import com.ss.android.ugc.lib.shift.bitrate.core.model.SourceListener;
import com.ss.android.ugc.lib.shift.bitrate.core.model.StreamInfo;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.BitRateRange;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.playerkit.session.SessionManager;

import java.util.List;
import java.util.Map;

public class DynamicCurveSelector implements MediaResolver {

    private final MediaResolver delegate;
    private final BitrateCurve defaultCurve;
    /**
     * Volatile so callers of getCurrentCurve, who do not take the lock, see the curve most
     * recently set by resolve.
     */
    private volatile BitrateCurve currentCurve;
    private final ConfigPicker configPicker;

    public BitrateCurve getCurrentCurve() {
        return currentCurve;
    }

    /**
     * Returns null when the params carry no curve and the config is absent, disabled or yields
     * nothing; resolve then uses defaultCurve.
     */
    private BitrateCurve findDynamicCurve(Map<String, Object> params) {
        String sourceId = (String) params.get("source_id");
        Object dynamicCurve = params.get("KEY_AUTO_BITRATE_SET");
        if (dynamicCurve instanceof BitrateCurve) {
            Log.d("DynamicCurveSelectorWrapper", "findDynamicCurve: KEY_AUTO_BITRATE_SET " + dynamicCurve + " sourceId " + sourceId);
            return (BitrateCurve) dynamicCurve;
        }

        IDimensionBitrateCurveConfig config = SimKitManager.getInstance().getConfig().getDimensionBitrateCurveConfig();
        if (config != null && config.isEnabled()) {
            DimensionBitrateCurve param = (DimensionBitrateCurve) configPicker.pick(config.getConfig()
                    .getConfigForSource(sourceId), DimensionBitrateCurve.class);
            // When the picker yields nothing, the session's picked curve for this source is set to
            // null rather than left holding an earlier value.
            if (param == null) {
                SessionManager.getInstance().setPickedCurve(sourceId, null);
                Log.d("DynamicCurveSelectorWrapper", "findDynamicCurve: null");
                return null;
            }
            Log.d("DynamicCurveSelectorWrapper", "findDynamicCurve: " + param.toString());
            savePickedCurve(sourceId, param);
            return param;
        }
        return null;
    }

    /**
     * The picker is built once, from the picker settings in effect at construction.
     */
    protected DynamicCurveSelector(MediaResolver delegate, BitrateCurve defaultCurve) {
        this.delegate = delegate;
        this.defaultCurve = defaultCurve;
        this.configPicker = ConfigPickerBuilder.with(SimKitManager.getInstance().getConfig().getConfigPickerSettings().getPickerConfig()).build();
    }

    @Override
    public SelectedBitrate resolve(List<? extends BitRateInfo> streams, Map<String, Object> params) {
        long start = System.currentTimeMillis();
        BitrateCurve curve = findDynamicCurve(params);
        Log.d("DynamicCurveSelectorWrapper", "findDynamicCurve time cost: " + (System.currentTimeMillis() - start));
        if (curve == null) curve = defaultCurve;
        // Locking the delegate keeps setListener and resolve paired, so another thread cannot swap
        // the listener before this resolve uses it.
        synchronized (delegate) {
            currentCurve = curve;
            delegate.setListener(curve);
            return delegate.resolve(streams, params);
        }
    }

    private void savePickedCurve(String sourceId, DimensionBitrateCurve param) {
        StringBuilder builder = new StringBuilder();
        // Coefficients are appended with no separator, so values rendering as 1, 2, 3, 4, 5 are
        // saved as 12345.
        String builtString = builder.append(param.getCoefficientA())
                .append(param.getCoefficientB())
                .append(param.getCoefficientC())
                .append(param.getCoefficientD())
                .append(param.getCoefficientE())
                .toString();
        Log.d("DynamicCurveSelectorWrapper", "savePickedCurve: " + builtString);
        SessionManager.getInstance().setPickedCurve(sourceId, builtString);
    }

    /**
     * These change callbacks do nothing and are not forwarded to the delegate.
     */
    @Override
    public void onSourcesChanged(List<? extends BitRateRange> sources) {

    }

    @Override
    public void setListener(SourceListener listener) {

    }

    @Override
    public void onStreamsChanged(List<? extends StreamInfo> streams) {

    }
}
