/*
 * Constrained layout pairing an avatar image and a text label, whose look is switched by an
 * integer mode that sets the image, text colour and background together.
 */
package com.ss.android.ugc.aweme.unread

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class NewStoryAvatarLabel protected constructor() : ConstraintLayout(null) {
    private lateinit var avatarView: ImageView
    private lateinit var textView: TextView
    private var mode: Int = 0

    fun setText(text: String?) {
        // Null or empty text is ignored, so the previous label stays.
        if (!text.isNullOrEmpty()) {
            textView.text = text
        }
    }

    fun setMode(mode: Int) {
        // Mode starts at 0, so setMode(0) on a fresh label applies nothing; values other than 0
        // and 1 are stored but change no view.
        if (this.mode == mode) {
            return
        }
        this.mode = mode
        if (mode != 0) {
            if (mode == 1) {
                avatarView.setImageResource(2131231377)
                textView.setTextColor(ContextCompat.getColor(getContext(), 2131099846))
                setBackgroundResource(2131230863)
            }
        } else {
            avatarView.setImageResource(2131231378)
            textView.setTextColor(ContextCompat.getColor(getContext(), 2131099753))
            setBackgroundResource(2131230864)
        }
    }

    companion object
}
