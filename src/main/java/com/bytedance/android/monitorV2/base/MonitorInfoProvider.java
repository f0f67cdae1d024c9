/*
 * Supplies MonitorInfo's JSON body by calling the subclass's buildMetric on every getJsonInfo
 * call; subclasses supply the remaining getters.
 */
package com.bytedance.android.monitorV2.base;

import com.bytedance.android.monitorV2.entity.MetricInfo;

public abstract class MonitorInfoProvider implements MonitorInfo {
    @Override
    public JsonSerializable getJsonInfo() {
        return buildMetric();
    }

    public abstract MetricInfo buildMetric();
}
