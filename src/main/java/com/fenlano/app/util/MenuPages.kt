@file:JvmName("MenuPages")

package com.fenlano.app.util

import I5.InsetsHelper
import androidx.fragment.app.Fragment

/** A menu page's window insets, as the TV menu applies them (mode 6, no callback). */
fun Fragment.configure() {
    InsetsHelper.applyInsets(this, null, 6)
}

/** A debug line under the tag this tree was asked for (Timber.tag), as the my-account page logs its arguments. */
fun timber.log.Timber.Tree.log(message: String) = d(message)
