/*
 * Bundles the per-page objects a web session uses: an optional page config, schema params, the
 * WebView delegate, and a toolbar that can be assigned after construction.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.service.base.web.WebViewDelegate
import com.bytedance.ies.bullet.service.schema.param.SchemaParams
import com.bytedance.ies.bullet.ui.common.view.ToolbarView

class WebSessionContext constructor(
        val webConfig: PageConfig?,
        val schemaParams: SchemaParams,
        val webViewDelegate: WebViewDelegate
) {
    var toolbar: ToolbarView? = null
}
