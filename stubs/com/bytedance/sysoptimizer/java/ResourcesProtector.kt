// Stand-in for the system-optimizer SDK's resource protector: holds no protection configs, so every lookup finds none.
package com.bytedance.sysoptimizer.java

object ResourcesProtector {

    class MatchConfig(
        @JvmField val mProtectClassName: String,
        @JvmField val mProtectMethodName: String,
        @JvmField val mMaxStep: Int,
        @JvmField val mReturnIdWhenException: Int,
        @JvmField val mockCrash: Boolean
    )

    private val configs = HashMap<Int, MatchConfig>()

    @JvmStatic
    fun getMatchConfig(id: Int): MatchConfig? = configs[id]
}
