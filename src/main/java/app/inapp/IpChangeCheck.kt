/*
 * Confirms an IP change. It creates a CheckoutSession and registers it through I5.l_2.z with two
 * fragment values. It then runs PersonalVpnIpChange.confirm with the two-factor store and an
 * IpChangeResultHandler. A null result ends quietly. Otherwise the result's type is logged and,
 * while fragment.R exists, shown together with the quote's url.
 */
package app.inapp

import androidx.appcompat.app.AppCompatActivity
import app.auth.remote.InAppMessageRepository
import checkout.CheckoutSession
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.ui.main.ServerListFragment
import events.Preconditions
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import timber.log.Timber

class IpChangeCheck(
    private val service: InAppMessageRepository,
    private val fragment: ServerListFragment,
    private val quote: PersonalVpnIpChange.Quote,
    private val ipAddress: String,
) : suspend (CoroutineScope) -> Unit {

    // The launching Java code passes a trailing continuation, which is not needed here.
    constructor(service: InAppMessageRepository, fragment: ServerListFragment, quote: PersonalVpnIpChange.Quote, ipAddress: String, continuation: Continuation<*>?) :
            this(service, fragment, quote, ipAddress)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val asker = CheckoutSession()
        Preconditions.observeEvents(fragment.requireActivity() as AppCompatActivity, fragment.viewLifecycleOwner, asker)

        // The handler is keyed by ipAddress, so the confirming request repeats changeDedicatedIp
        // for that value.
        val result = PersonalVpnIpChange.confirm(
            service.twoFactorStore,
            asker,
            IpChangeResultHandler(service, ipAddress),
        ) ?: return

        Timber.i("Personal VPN IP change: %s", result::class.simpleName)
        fragment.view ?: return
        InAppMessageHelper.showIpChangeResult(fragment, result, quote.url)
    }
}
