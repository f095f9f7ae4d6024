/*
 * Asks the repository for an IP change quote by calling changeDedicatedIp with false and an empty
 * map. It then picks one of three outcomes. A result that is not a Quote goes to
 * showIpChangeResult. A free or card-on-file quote opens a confirmation that hands off to
 * HideRunnable. Any other quote opens a buy prompt that uses DialogClickListener.
 */
package app.inapp

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.auth.remote.InAppMessageRepository
import app.device.DialogClickListener
import com.fenlano.app.R
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.ui.main.ServerListFragment
import kotlinx.coroutines.CoroutineScope

class IpChangeQuoteHandler(
    private val service: InAppMessageRepository,
    private val ipChangeKey: String,
    private val fragment: ServerListFragment,
    private val context: Context,
    private val source: String,
    private val listener: AnalyticsTracker
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // IpChangeResultHandler makes this same call, but with true and a data map.
        val result = service.changeDedicatedIp(ipChangeKey, false, emptyMap())

        // If fragment.R is null the call ends here with no UI, even though the request has already
        // completed.
        fragment.R ?: return

        when {
            // This passes null as the third argument, where IpChangeCheck passes quote.url.
            result !is PersonalVpnIpChange.Quote -> {
                InAppMessageHelper.showIpChangeResult(fragment, result, null)
            }

            // free is tested first when the message is chosen, so a quote that is both free and
            // card-on-file gets the free text.
            result.free || result.cardOnFile -> {
                // A null price is formatted as an empty string instead of failing.
                val formattedPrice = M.b_2.c().e(result.price ?: "")
                val message = when {
                    result.free -> context.getString(R.string.ip_change_quote_free_message, source)
                    else -> context.getString(R.string.ip_change_quote_paid_message, source, formattedPrice)
                }
                c1.t_2(context).run {
                    h(R.string.ip_change_quote)
                    (n as i.b_2).f = message
                    f(R.string.cancel, null)
                    // HideRunnable receives the key, the quote, the repository and the tracker, so
                    // the confirmed change can run with the same inputs.
                    g(R.string.confirmation, HideRunnable(fragment, ipChangeKey, result, service, listener))
                    i()
                }
            }

            else -> {
                val formattedPrice = M.b_2.c().e(result.price ?: "")
                val buttonText = context.getString(R.string.ip_change_quote_message, formattedPrice)
                c1.t_2(context).run {
                    h(R.string.ip_change_quote)
                    (n as i.b_2).f = buttonText
                    f(R.string.cancel, null)
                    // DialogClickListener is given action code 6 together with the quote.
                    g(R.string.action_buy, DialogClickListener(6, result, context))
                    i()
                }
            }
        }
    }
}
