/*
 * Supplies the view for a card, or null when there is none.
 */
package com.bytedance.mivezo.generalcard.visibility

import android.view.View

interface CardViewProvider {

    fun getView(): View?
}
