// Stand-in for the Bullet container SDK: the Lynx kit's settings.
package com.bytedance.ies.bullet.service.base.e

import android.app.Application
import com.zenlafen.tasm.behavior.Behavior

class b_2(
    val application: Application,
    val adapter: com.bytedance.kit.nglynx.b.a_2?,
    val nativeLibraryLoader: com.bytedance.kit.nglynx.c.a_2?,
    val behaviors: List<Behavior>,
    val isDebug: Boolean,
    val isDevtoolEnabled: Boolean
)
