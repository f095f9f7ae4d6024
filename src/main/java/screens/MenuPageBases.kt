package screens

import androidx.navigation.ActionOnlyNavDirections
import com.fenlano.app.R
import com.fenlano.app.ui.base.BaseMenuFragment

/** The base of the complete-account page (an e-mail for the account). */
abstract class BaseCompleteAccountFragment : BaseMenuFragment()

/** The base of the breach scanner's on/off page. */
abstract class BaseMenuDataBreachScannerFragment : BaseMenuFragment()

/** From the complete-account page to the "you are in" page. */
object CompleteAccountFragmentDirections {
    @JvmStatic
    fun actionCompleteAccountFragmentToYouAreInFragment() = ActionOnlyNavDirections(R.id.action_completeAccountFragment_to_youAreInFragment)
}
