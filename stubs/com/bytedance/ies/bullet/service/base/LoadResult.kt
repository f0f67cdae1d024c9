// Stand-in for the Bullet container SDK: the outcome of a page load.
package com.bytedance.ies.bullet.service.base

import android.net.Uri

class LoadResult(val uri: Uri, val isSuccess: Boolean, val error: Throwable? = null)
