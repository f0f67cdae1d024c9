package com.bytedance.ultraman.ug.audit

/**
 * The keep-alive audit policy: whether it is on and the processes it leaves alone. Off, with no
 * process excluded, unless the server settings say otherwise.
 */
class KyAntiSurvivalPolicySettings private constructor() {
    private var enabled = false
    private var disabledProcesses: List<String> = emptyList()

    fun enable(): Boolean = enabled

    fun processDisableList(): List<String> = disabledProcesses

    companion object {
        @JvmStatic
        val instance: KyAntiSurvivalPolicySettings by lazy { KyAntiSurvivalPolicySettings() }
    }
}
