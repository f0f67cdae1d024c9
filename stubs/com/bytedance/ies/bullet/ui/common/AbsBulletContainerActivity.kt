// Stand-in for the Bullet container SDK's container activity: shows the host's title bar over a
// container view bound to the host's bullet, and loads the schema the activity was started with
// (the intent's data, or its "url" extra).
package com.bytedance.ies.bullet.ui.common

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.bullet.core.BulletLifecycle
import com.bytedance.ies.bullet.core.g
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.n
import com.bytedance.ies.bullet.ui.common.e.c_2

abstract class AbsBulletContainerActivity : AppCompatActivity() {

    private var containerView: BulletContainerView? = null
    private var titleBar: c_2? = null
    private var schema: Uri? = null

    /** The bullet the container binds to. */
    abstract fun C(): g.a_2?

    /** The title bar, or null for none. */
    open fun s(): c_2? = null

    /** A view to show above the page, or null. */
    open fun a(parent: ViewGroup, uri: Uri): View? = null

    /** Loads the schema into the container. */
    open fun a(uri: Uri, customLoadView: n?) {
        containerView?.loadUri(uri, intent?.extras, null, customLoadView, bulletLifecycle())
    }

    /** Called once the schema's parameters are read. */
    open fun a(uri: Uri, customLoadView: n?, params: com.bytedance.ies.bullet.service.schema.a.b.o) {}

    /** The lifecycle the container reports the load to. */
    open fun bulletLifecycle(): BulletLifecycle? = null

    /** The container view, once created. */
    fun o(): BulletContainerView? = containerView

    /** The schema being shown. */
    fun l(): Uri? = schema

    /** The container's services, which its bridge methods see. */
    fun k(): ServiceRegistry? = containerView?.providerFactory

    /** Sends an event to the page. */
    fun onEvent(event: com.bytedance.ies.bullet.core.conflict.o) {
        containerView?.onEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data ?: intent?.getStringExtra("url")?.let { Uri.parse(it) }
        schema = uri
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        s()?.also { bar ->
            titleBar = bar
            root.addView(bar.a(this, root), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (uri != null) {
            a(root, uri)?.let { root.addView(it) }
        }
        val container = BulletContainerView(this)
        container.bind(C())
        container.titleListener = { title -> titleBar?.a(title) }
        containerView = container
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (uri == null) {
            finish()
            return
        }
        a(uri, null)
        a(uri, null, com.bytedance.ies.bullet.service.schema.a.b.o(uri))
    }

    override fun onBackPressed() {
        if (containerView?.handleBack() == true) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        containerView?.release()
        super.onDestroy()
    }
}
