// Stand-in for the Bullet container SDK: what the Lynx kit tells a page's listeners.
package com.bytedance.ies.bullet.service.base.lynx

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContext
import javax.xml.transform.Transformer
import org.json.JSONObject

/** A Lynx page's settings. */
open class LynxConfig

interface LynxClient {
    fun onLoadStart(bulletContext: BulletContext?, tag: String?) {}
    fun onAttach(bulletContext: BulletContext?) {}
    fun onDetach(bulletContext: BulletContext?) {}
    fun onDestroy(bulletContext: BulletContext?) {}
    fun onReceivedTitle(bulletContext: BulletContext?, title: String?) {}
    fun onUrlChanged(bulletContext: BulletContext?, url: String?) {}
    fun onConfigUpdate(bulletContext: BulletContext?, config: LynxConfig?) {}
    fun onJsonReceived(bulletContext: BulletContext?, json: JSONObject?) {}
    fun onExtraReceived(bulletContext: BulletContext?, extra: JSONObject?) {}
    fun transform(value: String?): String? = value
    fun onResume(bulletContext: BulletContext?) {}
    fun loadResource(
        bulletContext: BulletContext?, context: Context, stringArg: String?, stringArg2: String?,
        floatArg: Float, floatArg2: Float, transformer: Transformer?, handler: (Any?, Throwable) -> Unit
    ) {}
}
