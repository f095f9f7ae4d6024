/*
 * On each animation frame, sets the view's translationX to the animator's current Float value
 * times the multiplier.
 */
package app.inapp

import android.animation.ValueAnimator
import android.view.View

class TranslationUpdateListener(private val view: View, private val multiplier: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        view.translationX = animatedValue * multiplier
    }
}
