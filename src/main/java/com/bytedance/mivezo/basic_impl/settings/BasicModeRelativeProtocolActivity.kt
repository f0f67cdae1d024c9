/*
 * Builds the basic mode protocol list. onCreate inflates the layout, lets the back view finish the
 * activity, and gives each of the three rows a fixed address through bindRow. bindRow sets a click
 * listener that checks isDebounced on the clicked view and only then passes this activity and the
 * address to h.
 */
package com.bytedance.mivezo.basic_impl.settings

import android.os.Bundle
import android.view.View
import com.bytedance.mivezo.basic_impl.R
import com.bytedance.router.h
import com.bytedance.ultraman.basic_impl.KyBasicModeBaseActivity
import com.bytedance.ultraman.utils.isDebounced

/**
 * The protocol page of basic mode (//basic/settings/protocol): each row opens its protocol page,
 * the back button closes the page.
 */
class BasicModeRelativeProtocolActivity : KyBasicModeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_mode_protocol)
        // setContentView has to run first; before it, findViewById finds none of these ids and the
        // call on its result fails.
        findViewById<View>(R.id.basic_protocol_back).setOnClickListener { finish() }
        bindRow(R.id.basic_protocol_user, "https://static.example/protocols/user.html")
        bindRow(R.id.basic_protocol_privacy, "https://static.example/protocols/privacy.html")
        bindRow(R.id.basic_protocol_child, "https://static.example/protocols/child.html")
    }

    private fun bindRow(id: Int, url: String) {
        findViewById<View>(id).setOnClickListener {
            // The let block runs only when isDebounced returns non-null; a null result drops the
            // click.
            it.isDebounced()?.let {
                h.a(this, url).a()
            }
        }
    }
}
