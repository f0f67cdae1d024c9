/*
 * Thin top-level wrappers that each pass straight to an unqualified helper, DensityUtils,
 * UserUtils or the network utility. Several are aliases of one another; for example, every dp
 * conversion hands the number as a Double to DensityUtils.dpToPx. The @JvmName names let a
 * top-level function and an extension with the same name both exist for Java callers.
 */
package com.bytedance.ultraman.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.UserUtils

/**
 * 懒加载，首次读取时才初始化
 */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Both this and lazyValue use Kotlin's default synchronized lazy, so the initializer runs once on
 * success even across threads.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun getAppContext(): Context = appContext

fun getStringById(@StringRes resId: Int): String = getString(resId)

/**
 * Without this name, the extension and the top-level getStringById would both compile to a static
 * getStringById(int) and clash on the JVM.
 */
@JvmName("getStringByIdExt")
fun Int.getStringById(): String = getString(this)

/**
 * Null arguments become the text "null" before formatting; e.g. (id, null, 3) formats with "null"
 * and 3.
 */
fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        formatString(resId, *formatArgs.map { it ?: "null" }.toTypedArray())

fun getColorById(@ColorRes resId: Int): Int = getColor(resId)

@JvmName("getColorByIdExt")
fun Int.getColorById(): Int = getColor(this)

fun getDrawableById(@DrawableRes resId: Int): Drawable? = getDrawable(resId)

fun getDimenPixelSize(@DimenRes resId: Int): Int = dimenSizeOf(resId)

@JvmName("getDimenPixelSizeExt")
fun Int.getDimenPixelSize(): Int = dimenSizeOf(this)

/**
 * Another name for getDimenPixelSize, going through the same dimenSizeOf.
 */
fun getDimensionPixelSize(@DimenRes resId: Int): Int = dimenSizeOf(resId)

/**
 * E.g. dpToPx(44) and dpToPx(44.0) both pass 44.0, so Int and Double callers get the same result.
 */
fun dpToPx(dp: Number): Int = DensityUtils.dpToPx(dp.toDouble())

@JvmName("dpToPxExt")
fun Number.dpToPx(): Int = DensityUtils.dpToPx(toDouble())

/**
 * dp2px, toDp, toPx and the dp property all perform this same dp-to-pixel conversion despite their
 * names.
 */
fun Number.dp2px(): Int = DensityUtils.dpToPx(toDouble())

fun Number.toDp(): Int = DensityUtils.dpToPx(toDouble())

fun Number.toPx(): Int = DensityUtils.dpToPx(toDouble())

val Number.dp: Int
    get() = DensityUtils.dpToPx(toDouble())

fun getScreenHeight(): Int = screenHeight

fun getScreenWidth(): Int = screenWidth

fun getStatusBarHeight(): Int = statusBarHeight

/**
 * 标准标题栏高度
 */
fun getNormalToolBarHeight(): Int = dpToPx(44)

/**
 * Reads true only for VISIBLE, so INVISIBLE, GONE and a null view all read false.
 */
var View?.visibleOrGone: Boolean
    get() = this?.visibility == View.VISIBLE
    set(value) = setVisibleOrGone(value)

fun View?.visibleOrGone(value: Boolean) = setVisibleOrGone(value)

fun isVisible(view: View?): Boolean = view.isVisible()

fun View?.getMarginLayoutParams(): ViewGroup.MarginLayoutParams? = marginLayoutParams()

/**
 * 在 [debounceTime] 内重复点击时返回 null，否则返回 false
 */
fun isDebounced(view: View?, debounceTime: Long = 1200L): Boolean? = view.isDebounced(debounceTime)

/**
 * 为 true 时执行 [block] 并返回 null，否则返回 false
 */
fun Boolean.invokeIfTrue(block: (() -> Unit)? = null): Boolean? = ifTrue(block)

/**
 * Renamed because the extension Boolean.invokeIfTrue compiles to the same static signature on the
 * JVM.
 */
@JvmName("invokeIfTrueOf")
fun invokeIfTrue(value: Boolean, block: (() -> Unit)? = null): Boolean? = value.ifTrue(block)

/**
 * Visits by index, and so in ascending key order, since SparseArray keeps its keys sorted.
 */
fun <T> SparseArray<T>.forEachValue(action: (T) -> Unit) {
    for (i in 0 until size()) {
        action(valueAt(i))
    }
}

/**
 * Returns true when at least one element was removed.
 */
fun <T> MutableIterable<T>.removeWhere(predicate: (T) -> Boolean): Boolean = removeAll(predicate)

/**
 * 追加 [dataList] 中 key 尚未出现过的元素，返回追加后的列表
 */
fun <T, K> MutableList<T>.addAllByKey(dataList: List<T>, keyBlock: (T) -> K): MutableList<T> {
    // Seeding the set with the existing keys skips both old and repeated incoming keys; e.g. keys
    // [1, 2] plus incoming [2, 3, 3] append only the first element keyed 3.
    val keys = mapTo(HashSet()) { keyBlock(it) }
    dataList.forEach {
        if (keys.add(keyBlock(it))) add(it)
    }
    return this
}

fun ViewGroup.getFirstChild(): View? = first()

/**
 * Renamed so the top-level form does not clash with the extension's static
 * getFirstChild(ViewGroup).
 */
@JvmName("getFirstChildOf")
fun getFirstChild(viewGroup: ViewGroup?): View? = viewGroup?.first()

fun Window.getDecorFirstChild(): View? = first()

@JvmName("getDecorFirstChildOf")
fun getDecorFirstChild(window: Window?): View? = window?.first()

/**
 * With no root, the layout's own root layout_* attributes are not turned into layout params.
 */
fun inflateView(context: Context, @LayoutRes resId: Int): View =
        LayoutInflater.from(context).inflate(resId, null)

/**
 * 把 [Bundle] 里的页面参数读成 [clazz]
 */
fun <T> Bundle.fromBundle(clazz: Class<T>): T? = UserUtils.fromBundle(this, clazz)

fun <T : Fragment> FragmentManager.showFragmentByClass(containerId: Int, fragmentClass: Class<T>) =
        showFragment(containerId, fragmentClass)

fun <T : Fragment> FragmentManager.hideFragmentByClass(fragmentClass: Class<T>) =
        hideFragment(fragmentClass)

fun Context?.findActivity(): Activity? = findActivity(this)

fun Context?.findFragmentActivity(): FragmentActivity? = findFragmentActivity(this)

@JvmName("setVisibleOf")
fun setVisible(view: View?, value: Boolean = true) = view.setVisible(value)

@JvmName("modifyLayoutParamsOf")
fun modifyLayoutParams(view: View?, block: ViewGroup.LayoutParams.() -> Unit) = view.modifyLayoutParams(block)

@JvmName("modifyMarginParamsOf")
fun modifyMarginParams(view: View?, block: ViewGroup.MarginLayoutParams.() -> Unit) = view.modifyMarginParams(block)

/**
 * Always checks through the application context, so it needs no caller context.
 */
fun isNetworkAvailable(): Boolean = com.ss.android.ugc.aweme.utils.NetworkUtils.isNetworkAvailable(appContext)

@JvmName("setTextOrHideOf")
fun setTextOrHide(textView: TextView?, content: CharSequence?) = textView.setTextOrHide(content)

@JvmName("setClickListenerOf")
fun setClickListener(view: View?, clickBlock: (View) -> Unit) = view.setClickListener(clickBlock)
