/*
 * Pairs a key with a nullable value as a bridge KeyValueParam.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.bridge.KeyValueParam

internal class ParamEntry(
        override val key: String,
        override val value: Any?
) : KeyValueParam
