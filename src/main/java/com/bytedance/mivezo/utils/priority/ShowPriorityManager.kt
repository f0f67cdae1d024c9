/*
 * Coordinates which pop-up items are on screen, using priorities and conflict rules. tryShow3 is
 * the entry point: it purges stale entries and looks up the item currently shown. If none is
 * shown, it shows the new item; otherwise handleShowConflict2 applies the code from the strategy
 * map to dismiss, ignore, show alongside, or queue it. Show and dismiss listeners keep showingSet
 * and showQueue in step with what is really displayed. After each dismiss, the head of the waiting
 * queue is fed back into tryShow3.
 */
package com.bytedance.mivezo.utils.priority

import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.findLifecycleOwner
import com.bytedance.ultraman.utils.invokeIfTrue
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.removeWhere
import java.lang.ref.WeakReference
import java.util.Comparator
import java.util.SortedSet

class ShowPriorityManager {

    companion object {
        /**
         * Each accessor lazily builds its own manager through a separate factory object, so
         * default, secondary and tertiary keep separate showing sets and queues and never resolve
         * conflicts with each other.
         */
        private val defaultLazy: Lazy<ShowPriorityManager> = lazyValue(DefaultManagerFactory)
        private val secondaryLazy: Lazy<ShowPriorityManager> = lazyValue(SecondaryManagerFactory)
        private val tertiaryLazy: Lazy<ShowPriorityManager> = lazyValue(TertiaryManagerFactory)

        val default: ShowPriorityManager
            get() {
                return defaultLazy.value
            }

        val secondary: ShowPriorityManager
            get() {
                return secondaryLazy.value
            }

        val tertiary: ShowPriorityManager
            get() {
                return tertiaryLazy.value
            }

    }

    private object DefaultManagerFactory : () -> ShowPriorityManager {
        override fun invoke(): ShowPriorityManager {
            return ShowPriorityManager()
        }
    }

    private object SecondaryManagerFactory : () -> ShowPriorityManager {
        override fun invoke(): ShowPriorityManager {
            return ShowPriorityManager()
        }
    }

    private object TertiaryManagerFactory : () -> ShowPriorityManager {
        override fun invoke(): ShowPriorityManager {
            return ShowPriorityManager()
        }
    }

    /**
     * Holds items reported as shown, through weak references so a released item is not kept alive
     * here. Entries are sorted by ascending priority, and a cleared reference counts as -1. A
     * TreeSet treats a comparison of zero as the same element, so adding an item whose priority
     * equals one already held leaves the set unchanged.
     */
    private val showingSet: SortedSet<WeakReference<ShowPriority>> = sortedSetOf(createWeakComparator())
    /**
     * Waiting items sorted by ascending priority, so peekFirst yields the lowest value first. The
     * same zero-comparison rule means only one waiting item per priority value is kept.
     */
    private val showQueue: SortedSet<ShowPriority> = sortedSetOf(createPriorityComparator())

    /**
     * Built on the first resolveConflict call rather than at construction.
     */
    private val conflictStrategyLazy = lazyValue(ConflictStrategyFactory())
    private val weakComparatorLazy: Lazy<Comparator<WeakReference<ShowPriority>>> = lazyValue {
        createWeakComparator()
    }

    //冲突策略，参见 [ShowPriorityManager.resolveConflict]
    private val conflictStrategy: PriorityStrategyMap get() = conflictStrategyLazy.value

    private class ConflictStrategyFactory : () -> PriorityStrategyMap {

        override fun invoke(): PriorityStrategyMap {
            return createConflictStrategy()
        }

        /**
         * The map is filled by three PriorityStrategyMap setup calls, for dialogs, top notice
         * windows and bottom pop-up windows; resolveConflict reads only what these calls put in.
         */
        private fun createConflictStrategy(): PriorityStrategyMap {
            return PriorityStrategyMap().apply {
                PriorityStrategyMap.setDefaultDialogMap(this)
                PriorityStrategyMap.setDefaultTopNoticeWindowMap(this)
                PriorityStrategyMap.setDefaultBottomPopUpWindow(this)
            }
        }
    }

    private fun createWeakComparator(): Comparator<WeakReference<ShowPriority>> = WeakPriorityComparator
    private fun createPriorityComparator(): Comparator<ShowPriority> = PriorityComparator

    /**
     * Marks an entry for removal when its referent was collected or isShowing2 reports it is no
     * longer showing. Running it before each conflict check keeps getShowing from returning an
     * item that has already gone.
     */
    private object StaleShowFilter : (WeakReference<ShowPriority>) -> Boolean {
        override fun invoke(reference: WeakReference<ShowPriority>): Boolean {
            val showPriority: ShowPriority? = reference.get()
            return showPriority == null || !showPriority.isShowing2()
        }
    }

    private object PriorityComparator : Comparator<ShowPriority> {
        override fun compare(o1: ShowPriority?, o2: ShowPriority?): Int {
            // A null item ranks as -1: comparing priority 3 with null is 3 vs -1, so the null
            // sorts first.
            return with(o1) { this?.getPriority() ?: -1 }.compareTo(other = with(o2) { this?.getPriority() ?: -1 })
        }
    }

    private object WeakPriorityComparator : Comparator<WeakReference<ShowPriority>> {
        override fun compare(o1: WeakReference<ShowPriority>?, o2: WeakReference<ShowPriority>?): Int {
            return with(o1) { this?.get()?.getPriority() ?: -1 }.compareTo(other = with(o2) { this?.get()?.getPriority() ?: -1 })
        }
    }


    /**
     * 检查等待队列的下一个需要显示的弹窗
     */
    private fun pollNextShowItem() = showQueue.peekFirst()

    /**
     * 清空无效的弹窗记录
     */
    private fun removeStaleEntries() {
        showingSet.removeWhere(StaleShowFilter)
    }


    /**
     * 检查等待队列中是否有满足显示条件的节点，如果有则显示之。
     */
    private fun tryConsumeShowQueue2() {
        // Peeks without removing. The item leaves the queue only in innerOnShow, once its show is
        // reported, so if tryShow3 hits another conflict it stays waiting.
        pollNextShowItem()?.let {
            LogUtils.debug("ShowPriorityManage", "tryConsumeShowQueue(nextShowItem: $it)")
            tryShow3(it)
        }
    }

    /**
     * 获取显示中的弹窗
     * @return 显示中的弹窗
     */
    fun getShowing() = showingSet.peekFirst()?.get()

    /**
     * 获取集合中的第一个元素
     * @return 第一个元素，集合为空时返回 null
     */
    private fun <T> SortedSet<T>.peekFirst(): T? {
        return firstOrNull()
    }

    /**
     * 隐藏弹窗
     * @param showPriority 弹窗
     */
    private fun innerDismiss2(showPriority: ShowPriority) {
        LogUtils.debug("ShowPriorityManage", "innerDismiss(showPriority: $showPriority)")
        showPriority.dismiss2()
    }

    /**
     * 是否允许展示弹窗。
     */
    private fun isAllowedToShow(showPriority: ShowPriority): Boolean {
        return PriorityLevels.isWithinRange(showPriority.getPriority())
    }


    /**
     * 显示弹窗
     * @param showPriority 弹窗
     */
    private fun innerShow2(showPriority: ShowPriority) {
        // showingSet is not changed here; innerOnShow records the item only when the item itself
        // reports that it was shown.
        showPriority.addShowListener(this::innerOnShow)
        showPriority.removeShowListener(this::innerOnDismiss)
        LogUtils.debug("ShowPriorityManage", "innerShow(showPriority: $showPriority)")
        showPriority.show2()
    }

    private fun innerOnShow(showPriority: ShowPriority) {
        addWeakReference(showingSet, showPriority)
        // Matches with ==, not the comparator, so another queued item with the same priority is
        // left in place.
        showQueue.removeWhere {
            it == showPriority
        }
        LogUtils.debug(
            "ShowPriorityManage",
            "innerOnShow(showPriority: $showPriority), showingSet:$showingSet, showQueue$showQueue"
        )
    }

    private fun innerOnDismiss(showPriority: ShowPriority) {
        // Drops every entry whose referent equals the dismissed item. The following queue check is
        // how waiting items get their turn after a dismiss.
        showingSet.removeWhere {
            it.get() == showPriority
        }
        LogUtils.debug(
            "ShowPriorityManage",
            "innerOnDismiss(showPriority: $showPriority), showingSet:$showingSet, showQueue$showQueue"
        )
        tryConsumeShowQueue2()
    }

    /**
     *保存到等待队列
     * @param showPriority 弹窗
     */
    private fun saveToShowQueue2(showPriority: ShowPriority) {
        LogUtils.debug("ShowPriorityManage", "saveToShowQueue(showPriority: $showPriority)")
        showQueue.add(showPriority)
        // An observer is attached only if a lifecycle owner is found from the item's context;
        // otherwise the item stays queued until it is shown.
        findLifecycleOwner(showPriority.getContext2())?.lifecycle?.addObserver(object : SimpleLifecycleObserver {
            override fun onDestroy() {
                super.onDestroy()
                showQueue.remove(showPriority)
            }
        })
    }


    /**
     * 尝试展示弹窗，根据优先级和冲突规则，以下几种情况会发生：
     * 1.直接展示弹窗；
     * 2.忽略弹窗；
     * 3.存到展示队列等待下次展示；
     * 4.和其他弹窗打起来。
     * @return 是否直接展示了弹窗
     */

    public fun tryShow3(showPriority: ShowPriority): Boolean {
        LogUtils.debug("ShowPriorityManage", "tryShow(showPriority: $showPriority)")
        //优先级是否符合范围，如果不符合，直接根据优先级规则fail掉。
        val outOfBounds = !isAllowedToShow(showPriority)
        // The block runs only when invokeIfTrue yields a non-null value; otherwise the call
        // returns false and leaves both sets untouched.
        return outOfBounds.invokeIfTrue()?.let {
            //清理无效引用，确保队列都是有效的对象
            removeStaleEntries()
            val topShowItem: ShowPriority? = getShowing()
            // When something is already showing, the result is false even if the strategy goes on
            // to show the new item. True means it was shown without a conflict.
            if (topShowItem != null) {
                handleShowConflict2(topShowItem, showPriority)
                false
            } else {
                innerShow2(showPriority)
                true
            }
        } ?: false
    }

    /**
     * 添加弹窗到显示对象列表中
     * @param showingList 显示中的对象列表
     * @param showPriority 当前的弹窗
     */
    private fun addWeakReference(showingList: SortedSet<WeakReference<ShowPriority>>, showPriority: ShowPriority) {
        showingList.add(WeakReference(showPriority))
    }

    /**
     * 处理弹窗冲突
     * @param showingPriority 展示中的弹窗
     * @param showPriority 准备展示的弹窗
     */
    private fun handleShowConflict2(showingPriority: ShowPriority, showPriority: ShowPriority) {
        val conflictStrategy: String = resolveConflict(showingPriority, showPriority)
        LogUtils.debug(
            "ShowPriorityManage",
            "handleShowConflict(showingPriority: $showingPriority, showPriority: $showPriority)," +
                "conflictStrategy:$conflictStrategy"
        )
        // Any code other than the four listed falls through with no action, just like "10". For
        // example, with "01" and A showing, A.dismiss2 runs, then B.show2. B enters showingSet
        // only when its show listener fires, and A's entry stays until it reports its dismiss or
        // the next stale purge removes it.
        when (conflictStrategy) {
            //隐藏展示中的弹窗，展示新的弹窗
            "01" -> {
                innerDismiss2(showingPriority)
                innerShow2(showPriority)
            }

            //忽略当前这次显示
            "10" -> Unit
            //展示新的弹窗
            "11" -> {
                innerShow2(showPriority)
            }
            //存入等待队列
            "12" -> {
                saveToShowQueue2(showPriority)
            }
        }
    }

    /**
     * @return
     * "01" -> 隐藏展示中的弹窗并展示新的弹窗
     * "10" -> 忽略这次显示
     * "11" -> 展示新的弹窗
     * "12" -> 存入等待队列
     **/
    fun resolveConflict(showingPriority: ShowPriority, showPriority: ShowPriority): String {

        // The result depends entirely on the entries the three default setup calls put into the
        // strategy map; which string comes back for a given pair is decided there, not in this
        // class.
        return conflictStrategy.getStrategy(showingPriority, showPriority)
    }
}
