// Stand-in for the offline-package (Gecko) update listener; every callback does nothing by default.
package com.bytedance.geckox.e

import android.util.Pair
import com.bytedance.geckox.model.LocalPackageModel
import com.bytedance.geckox.model.UpdatePackage

abstract class a_2 {
    /** The newest local package. */
    open fun a(localPackage: LocalPackageModel?) {}
    /** A download failed. */
    open fun a(updatePackage: UpdatePackage?, throwable: Throwable?) {}
    /** An activation failed. */
    open fun b(updatePackage: UpdatePackage?, throwable: Throwable?) {}
    /** A channel was updated. */
    open fun a(channel: String, version: Long) {}
    /** A channel failed to update. */
    open fun a(channel: String?, throwable: Throwable?) {}
    /** The server check failed. */
    open fun a(requestChannels: Map<String, List<Pair<String, Long>>>?, throwable: Throwable?) {}
    /** The server answered, with the packages to update. */
    open fun a(requestChannels: Map<String, List<Pair<String, Long>>>?, updatePackages: Map<String, List<UpdatePackage>>?) {}
    /** The check was intercepted. */
    open fun a(errorCode: Int, requestChannels: Map<String, List<Pair<String, Long>>>?, throwable: Throwable?) {}
}
