package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Kinds 0 and 1 apply the animated value as the height of a view,
 * any other kind passes it on to an (Int) -> Unit listener.
 */
class AnimationUpdateHandler(private val callback: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // The callback must be a View whose layoutParams are already set.
                val view = callback as View
                val params = view.layoutParams
                // animatedValue must be an Int, as from ValueAnimator.ofInt. A Float value throws
                // ClassCastException.
                params.height = animator.animatedValue as Int
                view.requestLayout()
            }
            1 -> {
                val view = callback as View
                val params: ViewGroup.LayoutParams = view.layoutParams
                params.height = animator.animatedValue as Int
                view.requestLayout()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = callback as (Int) -> Unit
                listener(animator.animatedValue as Int)
            }
        }
    }
}
