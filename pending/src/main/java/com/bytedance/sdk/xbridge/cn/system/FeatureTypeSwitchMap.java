/*
 * Declares an empty public final class; nothing in it holds state.
 */
package com.bytedance.sdk.xbridge.cn.system;

public final class FeatureTypeSwitchMap {
}
