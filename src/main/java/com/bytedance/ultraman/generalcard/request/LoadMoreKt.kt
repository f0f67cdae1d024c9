package com.bytedance.ultraman.generalcard.request

import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter

// Maps a request state code onto the adapter's load-more footer.
fun KyLoadMoreRecyclerViewAdapter.setLoadMoreResult(state: Int) {
    // States 0 and 2 share a footer; codes outside -2..2 leave it unchanged.
    when (state) {
        -2 -> f()
        -1 -> g()
        0, 2 -> h()
        1 -> e()
    }
}

// Maps a request state code onto the status view.
fun setStatusViewResult(view: DmtStatusView?, state: Int) {
    // Codes outside -4..2 leave the view unchanged.
    when (state) {
        -4 -> view?.h()
        -3 -> view?.g()
        -2 -> view?.f()
        -1 -> view?.e()
        0, 2 -> view?.b()
        1 -> view?.d()
    }
}
