package utils

import android.widget.ImageView

/** Shows a drawable resource as the image of an icon view. */
fun setIcon(view: ImageView, resId: Int) {
    view.setImageResource(resId)
}
