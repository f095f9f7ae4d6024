/*
 * Drives a looping slide animation for a tag view from a stream of show/hide flags. Each true
 * value resets the tag, shows it and replaces any running animator with one that moves it from a
 * computed offset to zero and back, forever. Each false value cancels the animator and hides the
 * tag. The animator and first-run flag live only for one collection, and when the flow completes
 * or is cancelled, any running animator is cancelled.
 */
package app.inapp

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlin.jvm.internal.Ref

suspend fun collectVisibility(flow: Flow<Boolean>,
        dialogLayout: FrameLayout,
        descriptionView: Ref.ObjectRef<TextView?>,
        labelView: Ref.ObjectRef<TextView?>,
        newTag: View
) {
    var hasAnimated = false
    var animator: ValueAnimator? = null
    flow.onCompletion { animator?.cancel() }.collect { shouldShow ->
        when {
            shouldShow -> {
                dialogLayout.bringChildToFront(newTag)
                newTag.apply {
                    translationX = 0f
                    visibility = View.VISIBLE
                    val displayMetrics = resources.displayMetrics
                    // The offset in pixels is the label width plus half the description width,
                    // minus 20dp. For example, 200 + 100/2 - 40 (at density 2) = 210. Both text
                    // views must be set, or this throws.
                    TranslationUpdateListener(this,
                            labelView.element!!.width + descriptionView.element!!.width / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics).toInt()).also { animationUpdateListener ->
                        animator?.cancel()
                        animator = ValueAnimator().apply {
                            setObjectValues(1f, .0f, 1f)
                            if (!hasAnimated) {
                                duration = 1500L
                                hasAnimated = true
                            } else {
                                duration = 1500L
                                startDelay = 1000L
                            }
                            repeatCount = ValueAnimator.INFINITE
                            repeatMode = ValueAnimator.RESTART
                            interpolator = AccelerateInterpolator()
                            addUpdateListener(animationUpdateListener)
                            start()
                        }
                    }
                }
            }

            else -> {
                animator?.cancel()
                newTag.visibility = View.GONE
            }
        }
    }
}
