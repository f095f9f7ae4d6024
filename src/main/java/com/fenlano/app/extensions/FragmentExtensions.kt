@file:JvmName("FragmentExtensions")

package com.fenlano.app.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.util.AppUtils
import app.util.NavigationUtils

/** Navigates by directions unless the current destination has no such action (AppUtils.navigateSafely). */
fun Fragment.navigateSafely(directions: NavDirections) {
    AppUtils.navigateSafely(this, directions, null)
}

/** Opens url in the browser (NavigationUtils.openUrl). */
fun Activity?.openUrl(url: String) {
    NavigationUtils.openUrl(this, url)
}
