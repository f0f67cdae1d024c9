/*
 * Notified once InternalObserverFragment is attached, or straight away when attachTo reuses a
 * fragment that is already added.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

interface FragmentCallback {
    fun onFragmentReady(fragment: InternalObserverFragment)
}
