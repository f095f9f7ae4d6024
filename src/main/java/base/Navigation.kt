@file:JvmName("Navigation")

package base

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Goes on to the destination of directions from this page. */
fun Fragment.navigateTo(directions: NavDirections) {
    findNavController().navigate(directions)
}
