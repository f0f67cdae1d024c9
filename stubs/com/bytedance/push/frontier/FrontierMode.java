// Stand-in for the push SDK's long-connection modes.
package com.bytedance.push.frontier;

public enum FrontierMode {
    STRATEGY_NOT_USE,
    STRATEGY_USE_HOST,
    STRATEGY_USE_SDK
}
