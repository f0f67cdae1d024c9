/*
 * Shows queued PK sections one at a time inside a single container view. enqueueSection appends
 * sections, and showNextSection takes them in FIFO order. It hooks a state listener onto each
 * section so that reaching Dismissed pulls the next one. Once the queue is empty, the caller's
 * onEmpty callback runs instead. showSection swaps the previous section's view out for the new
 * one, starts it and then notifies the shown listener.
 */
package com.bytedance.mivezo.qa_pk_impl.section

import android.view.ViewGroup
import com.bytedance.mivezo.qa_pk_impl.section.base.AbsPKSection
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionChangeListener
import com.bytedance.mivezo.qa_pk_impl.section.base.SectionState
import com.ss.android.ugc.aweme.utils.AppLogger
import java.util.LinkedList

class PKSectionManager(private val sectionContainer: ViewGroup) {
    private val sectionQueue = LinkedList<AbsPKSection>()

    private var currentSection: AbsPKSection? = null

    /**
     * Receives the sectionId after the new view has been added and show() has been called on the
     * section.
     */
    private var onSectionShownListener: ((Int) -> Unit)? = null

    fun setOnSectionShownListener(listener: ((Int) -> Unit)?) {
        this.onSectionShownListener = listener
    }

    fun getCurrentSection(): AbsPKSection? {
        return currentSection
    }

    fun enqueueSection(section: AbsPKSection?) {
        if (section == null) {
            AppLogger.logError(TAG, "enqueuePKSection pkSection is null")
            return
        }
        sectionQueue.addLast(section)
    }

    /**
     * Only the section on screen is destroyed; queued sections are dropped without destroy being
     * called on them.
     */
    fun clearAll() {
        currentSection?.destroy()
        sectionQueue.clear()
    }

    fun showNextSection(onEmpty: (() -> Unit)?) {
        if (sectionQueue.isEmpty()) {
            onEmpty?.invoke()
            return
        }
        // showSection runs before currentSection is reassigned, so inside it currentSection still
        // names the previous section, whose view is the one removed.
        sectionQueue.removeFirst()?.let { section ->
            // Move on to the next queued section once this one is dismissed
            section.addChangeListener(object : SectionChangeListener {
                override fun onSectionStateChanged(state: SectionState) {
                    if (state == SectionState.Dismissed) {
                        showNextSection(onEmpty)
                    }
                }
            })
            showSection(section)
            AppLogger.logInfo(TAG, "showSection: ${section.sectionId}")
            currentSection = section
        }
    }

    private fun showSection(section: AbsPKSection) {
        val sectionView = section.attachView(this.sectionContainer)
        if (sectionView != null) {
            currentSection?.containerView?.let {
                sectionContainer.removeView(it)
            }
            sectionContainer.addView(sectionView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            section.show()
            onSectionShownListener?.invoke(section.sectionId)
        }
    }

    companion object {
        private const val TAG = "PKSectionMgr"
    }
}
