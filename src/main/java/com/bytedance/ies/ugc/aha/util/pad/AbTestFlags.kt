/*
 * The pad flag is read from PadModelSupport each time it is accessed.
 */
package com.bytedance.ies.ugc.aha.util.pad

/**
 * 平板相关的实验开关
 */
class AbTestFlags {
    val isPadModel: Boolean
        get() = PadModelSupport.isPadModel
}
