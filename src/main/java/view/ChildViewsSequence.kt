package view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

/**
 * Yields the view itself, then all of its descendants.
 */
internal suspend fun SequenceScope<View>.childViews(view: View) {
    yield(view)
    if (view is ViewGroup) yieldAll(view.descendants)
}
