/*
 * Answers a bridge request for the status of a named permission, replying at once with "permitted"
 * when it is already granted. Otherwise it stores the callback, adds a lifecycle observer to the
 * host FragmentActivity and opens the location, notification or app settings screen. When that
 * activity pauses and later resumes, onLifecycleEvent reads the status again, removes the observer
 * and completes the stored callback one time. permissionType, callback and lastEvent are shared
 * between handle and the lifecycle path, so a second handle call before the user returns
 * overwrites them.
 */
package com.bytedance.sdk.xbridge.cn.system

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.xbridge.cn.registry.core.PlatformType
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.util.ModelFactory
import java.util.Locale

class PermissionMethod : PermissionMethodBase() {

  /**
   * Each constant carries the manifest permission names checked for it; NOTIFICATION and LOCATION
   * bypass these lists and use their own status checks.
   */
  enum class PermissionType(private val permissionNames: List<String?>?) {
    CAMERA(listOf(Manifest.permission.CAMERA)),
    MICROPHONE(listOf(Manifest.permission.RECORD_AUDIO)),
    PHOTOALBUM(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
    VIBRATE(listOf(Manifest.permission.VIBRATE)),
    READ_CALENDAR(listOf(Manifest.permission.READ_CALENDAR)),
    WRITE_CALENDAR(listOf(Manifest.permission.WRITE_CALENDAR)),
    CALENDAR(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)),
    NOTIFICATION(listOf("")),
    LOCATION(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
    UNKNOWN(listOf(null));

    companion object {
      /**
       * Matching upper-cases in Locale.ROOT, so "camera" gives CAMERA; null, or a name with no
       * matching constant such as "contacts", gives UNKNOWN, which handle rejects.
       */
      fun fromName(name: String?) = name?.let {
        try {
          PermissionType.valueOf(it.toUpperCase(Locale.ROOT))
        } catch (e: Exception) {
          UNKNOWN
        }
      } ?: UNKNOWN
    }

    fun getPermissionNames() = permissionNames

  }

  /**
   * handle assigns this before reading the status, because getPermissionStatus decides its branch
   * from it.
   */
  private var permissionType: PermissionType? = null

  /**
   * Held only while waiting for the user to come back from a settings screen, then cleared after
   * the single completion.
   */
  private var callback: CompletionBlock<PermissionResult>? = null

  /**
   * Lazy, so handle adds and onLifecycleEvent removes the very same observer instance;
   * removeObserver matches by identity.
   */
  private val lifecycleObserver: LifecycleObserver by lazy(LifecycleObserverFactory(this))

  /**
   * 上一次生命周期 event。用于判断 X 桥是否请求权限的交互事件区间。
   *
   * ON_PAUSE：跳转到应用权限 ON_RESUME：从应用权限面板回跳
   *
   * 当且仅当 last = ON_PAUSE，cur = ON_RESUME 时才是交互事件区间，才触发 X 桥 completion
   */
  private var lastEvent: Lifecycle.Event? = null

  /**
   * Acts as the lazy initializer: invoke builds an observer that forwards every non-null event to
   * onLifecycleEvent.
   */
  private class LifecycleObserverFactory(private val permissionMethod: PermissionMethod) :
    () -> LifecycleObserver {

    fun createObserver() = object : GenericLifecycleObserver {
      override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event?) {
        event ?: return
        permissionMethod.onLifecycleEvent(event)
      }
    }

    override fun invoke(): LifecycleObserver = createObserver()
  }

  override fun handle(
    params: PermissionParams,
    callback: CompletionBlock<PermissionResult>,
    type: PlatformType,
  ) {
    val permissionNameStr = params.getPermission()
    val permissionTypeInner = PermissionType.fromName(permissionNameStr)
    // An unknown name fails with code -3 before any shared state is set.
    if (permissionTypeInner == PermissionType.UNKNOWN) {
      callback.onFailure(-3, "Illegal permission")
      return
    }
    permissionType = permissionTypeInner
    val hostService = hostService()
    val hostContext = hostService?.getContext()
    // A MutableContextWrapper is unwrapped so the FragmentActivity and Activity casts further on
    // can reach the real activity.
    val context = if (hostContext is MutableContextWrapper) {
      hostContext.baseContext
    } else {
      hostContext
    }
    context?.let {
      val status = getPermissionStatus(it)
      if (status == "permitted") {
        //如果已经授权，则直接调用callback
        callback.onSuccess(ModelFactory.createModel(PermissionResult::class).apply { setStatus(status) })
      } else {
        //未获得授权，则通过setting界面请求
        this.callback = callback
        (it as? FragmentActivity)?.lifecycle?.addObserver(lifecycleObserver)

        // "restricted" only arises for LOCATION when the location service itself is off, so the
        // system location settings open instead of the app page.
        if (permissionTypeInner == PermissionType.LOCATION && status == "restricted") {
          openLocationSettings(it)
        } else if (permissionTypeInner == PermissionType.NOTIFICATION) {
          openNotificationSettings(it)
        } else {
          openAppSettings(it)
        }
      }
    } ?: callback.onFailure(0, "Context not provided in host")
  }

  private fun getPermissionStatus(context: Context): String {

    // The local copy lets the comparisons below treat the mutable property as one stable value.
    val permissionType = permissionType
    if (permissionType == PermissionType.NOTIFICATION) {
      return getNotificationStatus(context)
    }

    if (permissionType == PermissionType.LOCATION) {
      return getLocationStatus(context)
    }

    val permissions = permissionType?.getPermissionNames()
    // With one name only that name is checked; with several, every non-null name must be granted.
    // Granted wins, then a shown rationale gives "denied", else "undetermined"; for example
    // CALENDAR with write granted, read not granted and a rationale for read yields "denied".
    if (permissions != null) {
      val hasPermission: Boolean =
        if (permissions.size == 1) permissions.firstOrNull()?.let { hasPermission(context, it) } ?: false
        else hasAllPermissions(context, permissions)
      val shouldShow = shouldShowRationale(context, permissions)
      return when {
        hasPermission -> "permitted"
        shouldShow -> "denied"
        else -> "undetermined"
      }
    }
    // Reached only when permissionType is null.
    return "undetermined"
  }

  private fun openAppSettings(context: Context) {
    context.startActivity(
      SettingsIntentFactory.appSettings(
        context
      )
    )
  }

  private fun openNotificationSettings(context: Context) {
    context.startActivity(
      SettingsIntentFactory.notificationSettings(
        context
      )
    )
  }

  private fun openLocationSettings(context: Context) {
    context.startActivity(
      SettingsIntentFactory.locationSettings(
        context
      )
    )
  }

  private fun getNotificationStatus(context: Context?): String {
    val notificationEnabled = context?.let {
      try {
        NotificationManagerCompat.from(it).areNotificationsEnabled()
      } catch (e: Exception) {
        e.printStackTrace()
        false
      }
    } ?: false
    // Notifications never report "denied": disabled notifications or a thrown check both give
    // "undetermined".
    return if (notificationEnabled) "permitted" else "undetermined"
  }

  private fun getLocationStatus(context: Context): String {
    // The service check comes first, so location switched off gives "restricted" even when both
    // permissions are granted.
    return when {
      !isLocationEnabled(context) -> {
        "restricted"
      }
      hasLocationPermission(context) -> {
        "permitted"
      }
      shouldShowRationale(context, listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) -> {
        "denied"
      }
      else -> {
        "undetermined"
      }
    }
  }

  private fun isLocationEnabled(context: Context): Boolean {
    // API 28 and up asks LocationManager; API 19 to 27 reads the secure LOCATION_MODE, where a
    // failed read counts as off; older versions count any non-empty allowed-provider list as on.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
      locationManager?.isLocationEnabled ?: false
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return try {
        val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        locationMode != Settings.Secure.LOCATION_MODE_OFF
      } catch (e: Exception) {
        e.printStackTrace()
        false
      }
    } else {
      @Suppress("DEPRECATION")
      val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
      !TextUtils.isEmpty(locationProviders)
    }
  }

  private fun hasLocationPermission(context: Context): Boolean {
    // Both coarse and fine must not be denied (-1 is PackageManager.PERMISSION_DENIED), so
    // granting only coarse location still returns false.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != -1 &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != -1
  }

  private fun hasPermission(context: Context?, permission: String): Boolean {
    return if (context == null) false
    else ContextCompat.checkSelfPermission(context, permission) != -1
  }

  private fun hasAllPermissions(context: Context?, permissions: List<String?>): Boolean {
    if (context == null) return false
    for (permission in permissions) {
      // Null names are skipped, so a list holding only nulls counts as fully granted.
      if (permission != null && ContextCompat.checkSelfPermission(context, permission) == -1) {
        return false
      }
    }
    return true
  }

  /**
   * Returns true as soon as one non-null name has a rationale to show. A non-Activity context
   * gives false.
   */
  private fun shouldShowRationale(context: Context, permissions: List<String?>): Boolean {
    val activity = context as? Activity ?: return false
    for (permission in permissions) {
      if (permission != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return true
      }
    }

    return false
  }

  /**
   * 切换回桥上的页面时
   */
  private fun onLifecycleEvent(event: Lifecycle.Event?) {
    // 如果是其它事件，不处理
    if (event != Lifecycle.Event.ON_RESUME && event != Lifecycle.Event.ON_PAUSE) {
      return
    }
    // 需要在交互事件区间内（pause -> resume），才触发 X 桥 completion
    if (lastEvent == Lifecycle.Event.ON_PAUSE && event == Lifecycle.Event.ON_RESUME) {
      lastEvent = null

      val hostContext = hostService()?.getContext()
      val context =
        if (hostContext is MutableContextWrapper) hostContext.baseContext
        else hostContext

      if (context == null) {
        callback?.onFailure(0, "Context not provided in host")
        return
      }

      (context as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
      val status = getPermissionStatus(context)
      callback?.let {
        it.onSuccess(ModelFactory.createModel(PermissionResult::class).apply {
          // A location request that went to settings as "restricted" reports "denied" on return if
          // the service is still off, so the caller never receives "restricted".
          setStatus(if (status == "restricted") "denied" else status)
        })
      }
      // Clearing the callback makes the completion one-shot; any later matching event finds
      // nothing to call.
      callback = null
    } else {
      lastEvent = event
    }
  }

}
