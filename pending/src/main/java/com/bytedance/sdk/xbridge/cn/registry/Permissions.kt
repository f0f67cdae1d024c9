/*
 * Holds process-wide copy-on-write sets of enabled and disabled namespaces, plus an isEnabled flag
 * fixed at true.
 */
package com.bytedance.sdk.xbridge.cn.registry

import java.util.concurrent.CopyOnWriteArraySet

internal class Permissions {

    companion object {
        val enabledNamespaces: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
        val disabledNamespaces: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
        val isEnabled = true
    }
}
