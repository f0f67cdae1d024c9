/*
 * Builds a default KyStatusModel and applies block to it, for example { styleType = 1 } for a
 * simple loading model.
 */
package com.bytedance.ultraman.uikits.presets

fun createKyStatusModel(block: KyStatusModel.() -> Unit): KyStatusModel {
    return KyStatusModel().apply(block)
}
