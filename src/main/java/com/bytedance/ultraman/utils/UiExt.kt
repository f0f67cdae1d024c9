/*
 * Helpers for Android UI code: showing and hiding fragments through a FragmentManager, view
 * visibility, padding and layout-param edits, click debouncing, resource lookups through the
 * application context, and walks up a ContextWrapper chain to find an Activity, LifecycleOwner or
 * ViewModelStoreOwner. The fragment helpers look up a fragment in a fixed order: by a tag equal to
 * its simple class name, then by exact class name among the added fragments, and only then by
 * creating one. When a context walk ends without finding an owner, it sends a report event
 * carrying the context class name and a stack trace.
 */
package com.bytedance.ultraman.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.j
import com.bytedance.common.utility.m
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.utils.event.EventParams
import com.ss.android.ugc.aweme.view.debounce.a_2
import com.ss.android.ugc.aweme.base.utils.f

/**
 * 显示 fragment，可以重复显示 fragment
 * @param containerId fragment 容器 id
 * @param fragment 要显示的 fragment 实例
 */
fun FragmentManager.showFragment(
        @IdRes containerId: Int,
        fragment: Fragment
) {
    // The visible fragment is looked up before the transaction starts, so it can be hidden and
    // flagged not user-visible in the same commit; if it is the fragment being shown, it is left
    // alone.
    val curVisibleFragment = findCurVisibleFragment()
    val transaction = beginTransaction()
    if (curVisibleFragment != null && fragment != curVisibleFragment) {
        curVisibleFragment.userVisibleHint = false
        transaction.hide(curVisibleFragment)
    }
    fragment.apply {
        userVisibleHint = true
        // replace gets no tag here, so findOrCreateFragment can later find this fragment only by
        // its class name, not by its tag.
        transaction.replace(containerId, this)
        transaction.show(this)
    }
    // commitAllowingStateLoss lets this run after the activity has saved its state, but the change
    // is lost if that state is later restored.
    transaction.commitAllowingStateLoss()
}

fun FragmentManager.hideFragment(
        fragment: Fragment
) {
    fragment.apply {
        // The hint is cleared as well as the fragment hidden, so findCurVisibleFragment no longer
        // returns it.
        userVisibleHint = false
        this@hideFragment.beginTransaction().hide(this)
                .commitAllowingStateLoss()
    }
}

fun <T : Fragment> FragmentManager.hideFragment(fragmentClass: Class<T>) =
        hideFragment(findOrCreateFragment(fragmentClass))

fun <T : Fragment> FragmentManager.showFragment(@IdRes containerId: Int, fragmentClass: Class<T>) =
        showFragment(containerId, findOrCreateFragment(fragmentClass))


/**
 * 获取可见的 fragment
 */
fun FragmentManager.findCurVisibleFragment(): Fragment? = fragments.firstOrNull {
    // Both the user-visible hint and isVisible must hold; the first match in fragments order wins.
    it != null && it.userVisibleHint && it.isVisible
}

/**
 * 寻找或创建 Fragment，根据 [fragmentClass]
 */
fun <T : Fragment> FragmentManager.findOrCreateFragment(fragmentClass: Class<T>): Fragment {
    var result = findFragmentByTag(fragmentClass.simpleName)
    if (result == null) {
        result = fragments.firstOrNull { fragment ->
            fragment.javaClass.name == fragmentClass.name
        }
    }
    // newInstance uses reflection and needs a public no-argument constructor; this call does not
    // add the new fragment to the manager.
    return result ?: fragmentClass.newInstance()
}

@SuppressLint("ObsoleteSdkInt")
fun View?.setRoundCorners(radius: Float) {
    if (this != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The outline reads the view's current width and height each time it is asked for, so the
        // corners follow size changes, while radius stays fixed at its value when this was called.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                if (v != null && outline != null) {
                    outline.setRoundRect(0, 0, v.width, v.height, radius)
                }
            }

        }
        // Without clipping, the outline would shape only the shadow and the content would keep
        // square corners.
        clipToOutline = true
    }
}

/**
 * 获取 window 的 decorView 的第一个子 view
 */
fun Window.first(): View? = (decorView as? ViewGroup)?.let {
    // Null when the decor view is not a ViewGroup or has no children.
    it.first()
}

/**
 * 获取 view group 的第一个子 view
 */
fun ViewGroup.first(): View? = takeIf {
    it.childCount != 0
}?.getChildAt(0)

fun View?.modifyLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    // The edited params are assigned back so the view picks up the change; nothing happens when
    // the view or its params are null.
    this?.layoutParams?.apply(block)?.let {
        this?.layoutParams = it
    }
}

fun View?.modifyMarginParams(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    // This runs only when the params already are MarginLayoutParams; other param types are left
    // untouched.
    this?.marginLayoutParams()?.let {
        block.invoke(it)
        this?.layoutParams = it
    }
}

fun View?.marginLayoutParams() = this?.layoutParams as? ViewGroup.MarginLayoutParams

fun View?.isVisible() = this?.visibility == View.VISIBLE

fun View?.setVisible(value: Boolean = true) {
    this?.visibility = if (value) View.VISIBLE else View.GONE
}

fun View?.setVisibleOrGone(value: Boolean = true) {
    this?.visibility = if (value) View.VISIBLE else View.GONE
}

fun View?.setGone() {
    this?.visibility = View.GONE
}

fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * 设置点击监听，快速重复点击时忽略
 */
fun View?.setClickListener(clickBlock: (View) -> Unit) {
    this?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // When a_2.a returns true for the view the listener was set on, the click is dropped
            // and clickBlock is not called.
            if (a_2.a(this@setClickListener)) return
            clickBlock.invoke(v)
        }
    })
}

fun TextView?.setTextOrHide(content: CharSequence?) {
    this?.let {
        // Null or empty content makes the view GONE, but the text is still assigned.
        it.setVisible(!TextUtils.isEmpty(content))
        it.text = content
    }
}

fun View?.setPaddingNullable(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
) {
    // Each side passed as null keeps its current padding, e.g. setPaddingNullable(top = 8) changes
    // only the top.
    this?.setPadding(
            left ?: this.paddingLeft,
            top ?: this.paddingTop,
            right ?: this.paddingRight,
            bottom ?: this.paddingBottom
    )
}

fun ImageView?.setImageOrHide(@DrawableRes resId: Int?): Boolean {
    if (resId != null) {
        this?.let {
            it.setVisible()
            it.setImageResource(resId)
        }
    } else setGone()
    // The result shows only whether resId was given; it is true even when the view is null.
    return resId != null
}

/**
 * 在 [debounceTime] 内重复点击时返回 null，否则返回 false
 */
fun View?.isDebounced(debounceTime: Long = 1200L): Boolean? {
    // This never returns true, so callers can only tell the null case from the false case.
    return if (a_2.a(
                    this,
                    debounceTime
            )
    ) null else false
}

/**
 * 为 true 时执行 [block] 并返回 null，否则返回 false
 */
fun Boolean.ifTrue(block: (() -> Unit)? = null): Boolean? {
    // Like isDebounced, this never returns true: true runs the optional block and gives null,
    // false gives false.
    if (this) {
        block?.invoke()
        return null
    }
    return false
}

/**
 * NONE skips synchronization, so the value must be read from one thread only, or the initializer
 * may run more than once.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Recomputed from appContext on every read, never cached.
 */
val screenHeight get() = m.b(appContext)

val statusBarHeight: Int
    get() = f.c(appContext)

val screenWidth get() = m.a(appContext)

/**
 * 对接收者执行 [block] 后返回接收者本身
 */
inline fun <T> T.applyBlock(block: T.() -> Unit): T {
    block()
    return this
}

inline fun isLaunched() = j.b(appContext)

/**
 * 按下标 0 until size 依次处理 [SparseArray] 中的值
 */
fun <T : Any> SparseArray<T>.foreach(deal: (T) -> Unit) {
    // A SparseArray keeps its keys sorted, so the values come in ascending key order.
    for (i in 0 until size()) {
        deal(valueAt(i))
    }
}

fun formatString(@StringRes resId: Int, vararg formatArgs: Any): String =
        try {
            // Only a missing resource is caught, giving ""; errors from formatting with formatArgs
            // still propagate.
            appContext.getString(resId, *formatArgs)
        } catch (e: Resources.NotFoundException) {
            ""
        }

/**
 * The getter runs on every use, so each helper that reads appContext asks LaunchApplication for
 * the context again.
 */
inline val appContext: Context
    get() = LaunchApplication.getContext().applicationContext

/**
 * 沿 ContextWrapper 向上查找，最多 20 层
 */
fun findViewModelStoreOwner(context: Context?): ViewModelStoreOwner? {
    if (context == null) return null
    // The loop unwraps baseContext until it reaches a ViewModelStoreOwner; because i starts at 20
    // and is decremented before each check, at most 19 unwraps happen.
    var requiredContext: Context? = context
    var i = 20
    while (--i > 0 && requiredContext !is ViewModelStoreOwner) {
        requiredContext = (requiredContext as? ContextWrapper)?.baseContext
        if (requiredContext == null) break
    }
    // requiredContext becomes null only when a non-wrapper or a null baseContext ends the chain
    // before an owner is found; running out of steps leaves it non-null, so that case returns null
    // without a report.
    if (requiredContext == null)
        context.reportNullContext()
    Logger.d("UiExt", "打印：context.getR() return: $requiredContext")
    return requiredContext as? ViewModelStoreOwner
}

fun findLifecycleOwner(context: Context?): LifecycleOwner? {
    if (context == null) return null
    // Same walk as findViewModelStoreOwner, stopping at the first LifecycleOwner.
    var requiredContext: Context? = context
    var i = 20
    while (--i > 0 && requiredContext !is LifecycleOwner) {
        requiredContext = (requiredContext as? ContextWrapper)?.baseContext
        if (requiredContext == null) break
    }
    if (requiredContext == null)
        context.reportNullContext()
    Logger.d("UiExt", "打印：context.getR() return: $requiredContext")
    return requiredContext as? LifecycleOwner
}

fun findFragmentActivity(context: Context?): FragmentActivity? {
    if (context == null) return null
    // Same walk, stopping at the first FragmentActivity; a plain Activity is passed over.
    var requiredContext: Context? = context
    var i = 20
    while (--i > 0 && requiredContext !is FragmentActivity) {
        requiredContext = (requiredContext as? ContextWrapper)?.baseContext
        if (requiredContext == null) break
    }
    if (requiredContext == null)
        context.reportNullContext()
    Logger.d("UiExt", "打印：context.getR() return: $requiredContext")
    return requiredContext as? FragmentActivity
}

fun findActivity(context: Context?): Activity? {
    if (context == null) return null
    // Same walk, stopping at the first Activity of any kind.
    var requiredContext: Context? = context
    var i = 20
    while (--i > 0 && requiredContext !is Activity) {
        requiredContext = (requiredContext as? ContextWrapper)?.baseContext
        if (requiredContext == null) break
    }
    if (requiredContext == null)
        context.reportNullContext()
    Logger.d("UiExt", "打印：context.getR() return: $requiredContext")
    return requiredContext as? Activity
}

fun Context?.reportNullContext() {
    logNullContextStack(this)
}

private fun logNullContextStack(context: Context?) {
    // "NULL" stands for a null context; the stack trace comes from a Throwable created here, so it
    // shows the call chain that led to the failed lookup.
    val contextName: String = context?.javaClass?.name ?: "NULL"
    com.bytedance.apm.b_2.a("dev_uiext_get_r_null",
            null,
            EventParams.newBuilder().put("context_name", contextName).build(),
            EventParams.newBuilder().put("stack_log", Log.getStackTraceString(Throwable())).build())
}

fun View?.removeFromParent() {
    // Only a ViewGroup parent can remove the view; any other parent, or none, leaves it as it is.
    this?.let {
        (it.parent as? ViewGroup)?.removeView(it)
    }
}

fun Boolean.boolToInt() = if (this) 1 else 0

fun dimenSizeOf(@DimenRes resId: Int): Int {
    return try {
        // A missing dimension gives 0 instead of throwing.
        appContext.resources.getDimensionPixelSize(resId)
    } catch (e: Resources.NotFoundException) {
        0
    }
}

fun getDefaultValue(): Int = com.bytedance.ies.ugc.aha.util.c.b_2.a.a()

/**
 * ContextCompat.getColor is not guarded here, so a missing colour resource throws, unlike
 * getString and dimenSizeOf.
 */
inline fun getColor(
    @ColorRes resId: Int
) = ContextCompat.getColor(
    appContext, resId
)

inline fun getDrawable(
    @DrawableRes resId: Int
) = ContextCompat.getDrawable(
    appContext, resId
)

inline fun getString(
    @StringRes resId: Int
): String {
    // A missing string gives "" instead of throwing.
    var str: String = ""
    try {
        str = appContext.getString(resId)
    } catch (e: Resources.NotFoundException) { }
    return str
}

fun isPointInView(view: View?, x: Int, y: Int): Boolean {
    if (view == null) return false
    val location = IntArray(2)
    // getLocationOnScreen gives screen coordinates, so x and y must be screen coordinates too.
    view.getLocationOnScreen(location)
    val viewLeft = location[0]
    val viewTop = location[1]
    val right = viewLeft + view.measuredWidth
    val bottom = viewTop + view.measuredHeight
    // Both ranges are inclusive and use the measured size, e.g. a view at (10, 20) measured 100 by
    // 50 accepts x from 10 to 110 and y from 20 to 70.
    return y in viewTop..bottom && x in viewLeft..right
}

/**
 * With a null root, the layout_ attributes of the inflated root are dropped and the view is not
 * attached to any parent.
 */
fun Context.createView(@LayoutRes layoutId: Int): View =
        LayoutInflater.from(this).inflate(layoutId, null)

fun Fragment.addOnBackPressed(onBackPressed: () -> Boolean): OnBackPressedCallback {
    val fragment = this
    return object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When onBackPressed returns false, the callback disables itself so the dispatcher
            // passes the press on to the next callback or to the activity's default, then
            // re-enables itself for later presses.
            if (!onBackPressed()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }.apply {
        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed; if the fragment has no activity
        // yet, the callback is still returned but never registered.
        this@addOnBackPressed.activity?.onBackPressedDispatcher?.addCallback(fragment, this)
    }
}
