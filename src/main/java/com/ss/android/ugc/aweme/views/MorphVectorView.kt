/*
 * Image view holding a forward and a reverse animated vector drawable, each built from a resource
 * id. Setting animatorId builds the forward drawable and shows it right away. Setting
 * reverseAnimatorId only builds and stores the reverse one.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class MorphVectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    protected var animationDrawable: AnimatedVectorDrawableCompat? = null
    protected var reverseAnimationDrawable: AnimatedVectorDrawableCompat? = null

    var animatorId: Int = 0
        set(value) {
            field = value
            // create returns null if the resource cannot be loaded, and the image is then cleared.
            animationDrawable = AnimatedVectorDrawableCompat.create(
                context,
                value
            )
            setImageDrawable(animationDrawable)
        }

    var reverseAnimatorId: Int = 0
        set(value) {
            field = value
            reverseAnimationDrawable = AnimatedVectorDrawableCompat.create(
                context,
                value
            )
        }

    var currentState: Boolean = false
}
