// Stand-in for the crash SDK's common params: what is attached to a crash report.
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    long getUserId();

    String getSessionId();

    Map<String, Integer> getPluginInfo();

    List<String> getPatchInfo();
}
