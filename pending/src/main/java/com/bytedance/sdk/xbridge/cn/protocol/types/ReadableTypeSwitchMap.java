/*
 * Declares an empty public final class with no fields or methods.
 */
package com.bytedance.sdk.xbridge.cn.protocol.types;

public final class ReadableTypeSwitchMap {
}
