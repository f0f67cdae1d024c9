// Stand-in for the Lynx kit: the host's hook that sets up native libraries before the engine starts.
package com.bytedance.kit.nglynx.c

import android.app.Application
import com.zenlafen.tasm.INativeLibraryLoader

abstract class a_2 {
    abstract fun a(context: Application, loader: INativeLibraryLoader?)
}
