package com.fenlano.app.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import com.fenlano.app.R

/** From the "you are in" page to the main screen. */
object YouAreInFragmentDirections {
    @JvmStatic
    fun actionYouAreInFragmentToMainFragment() = ActionOnlyNavDirections(R.id.action_youAreInFragment_to_mainFragment)
}

/** The my-account page's argument: the subscription's product id (BUNDLE_SKU), which may be absent. */
class MenuMyAccountArgs(val sku: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MenuMyAccountArgs(bundle.getString("BUNDLE_SKU"))
    }
}
