// Stand-in for the Bullet container SDK: the host app as the SDK sees it.
package com.bytedance.ies.bullet.core.app

class AppInfo(val appName: String?)
