package app.billing.offers

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.fenlano.app.ui.main.ServerListFragment

/**
 * Takes the answer of the VPN consent prompt shown by the server list (kind 0): the prompt answers
 * only once the user agreed, so the connection starts.
 */
class ServerListResultListener(val fragment: ServerListFragment, val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.startConnection()
    }
}
