/*
 * Hands out consecutive levels 0 to 11 in declaration order through nextLevel, so adding or moving
 * a property renumbers every level after it. counter must stay above them because object
 * initializers run top to bottom.
 */
package com.bytedance.mivezo.utils.priority

object PriorityLevels {
    private var counter = -1

    private fun nextLevel(): Int {
        counter++
        return counter
    }

    /**
     * isWithinRange accepts only 1 through 10.
     */
    private val minLevel = nextLevel() //0
    val baseLevel = nextLevel() //1
    private val extraLevel = nextLevel() // 2
    private val alertLevel = nextLevel() // 3
    val dialogLevel = nextLevel()  //4 Dialog
    val dialogPeerLevel = nextLevel() //5 dialog的同级别
    val topNoticeLevel = nextLevel()  //6 顶部提示
    val topNoticePeerLevel = nextLevel()  //7 顶部提示的同级别
    val overlayLevel = nextLevel()  //8 全局Overlay
    val bottomPopupLevel = nextLevel()  //9 底部弹窗
    val bottomPopupPeerLevel = nextLevel()  //10 底部弹窗的同级别
    private val maxLevel = nextLevel() //11


    /**
     * 公共壳层等级扩充需要检查是否超限
     * (minLevel, maxLevel)
     */
    fun isWithinRange(level: Int) = minLevel+1 <= level && maxLevel > level
}
