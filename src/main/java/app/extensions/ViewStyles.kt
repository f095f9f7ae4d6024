package app.extensions

import android.view.View
import android.widget.ImageView
import app.ui.ButtonShape
import app.ui.GradientBorderDrawable

/** Shows a drawable resource in an icon view, in the drawable's own colours. */
fun ImageView.setIconRes(resId: Int) {
    setImageResource(resId)
    imageTintList = null
}

/**
 * Gives a button the bordered background of the app's secondary buttons in [shape]: the border
 * runs from the strong to the light border colour, or starts from [accentColor] when one is given.
 */
fun View.styleButton(accentColor: Int?, shape: ButtonShape) {
    val strong = accentColor ?: context.getColor(2131100729)
    val light = context.getColor(2131100730)
    background = GradientBorderDrawable(shape, strong, light, light, 0, resources.displayMetrics.density)
}
