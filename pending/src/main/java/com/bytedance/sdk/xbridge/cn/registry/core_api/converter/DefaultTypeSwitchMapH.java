/*
 * A public final class with no declared fields, constructors or methods.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.converter;

public final class DefaultTypeSwitchMapH {
}
