/*
 * Asks the repository for an IP change quote by calling changeDedicatedIp with false and an empty
 * map. It then picks one of three outcomes. A result that is not a Quote goes to
 * showIpChangeResult. A free or card-on-file quote opens a confirmation that hands off to
 * PersonalVpnConfirmListener. Any other quote opens a buy prompt that uses DialogClickListener.
 */
package app.inapp

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.text.BidiFormatter
import app.analytics2.AnalyticsTracker
import app.auth.remote.InAppMessageRepository
import app.device.DialogClickListener
import com.fenlano.app.R
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.ui.main.ServerListFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class IpChangeQuoteHandler(
    private val service: InAppMessageRepository,
    private val ipChangeKey: String,
    private val fragment: ServerListFragment,
    private val context: Context,
    private val source: String,
    private val listener: AnalyticsTracker
) : suspend (CoroutineScope) -> Unit {

    // The launching Java code passes a trailing continuation, which is not needed here.
    constructor(service: InAppMessageRepository, ipChangeKey: String, fragment: ServerListFragment, context: Context, source: String, listener: AnalyticsTracker, continuation: Continuation<*>?) :
            this(service, ipChangeKey, fragment, context, source, listener)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // IpChangeResultHandler makes this same call, but with true and a data map.
        val result = service.changeDedicatedIp(ipChangeKey, false, emptyMap())

        // If fragment.R is null the call ends here with no UI, even though the request has already
        // completed.
        fragment.view ?: return

        when {
            // This passes null as the third argument, where IpChangeCheck passes quote.url.
            result !is PersonalVpnIpChange.Quote -> {
                InAppMessageHelper.showIpChangeResult(fragment, result, null)
            }

            // free is tested first when the message is chosen, so a quote that is both free and
            // card-on-file gets the free text.
            result.free || result.cardOnFile -> {
                // A null price is formatted as an empty string instead of failing.
                val formattedPrice = BidiFormatter.getInstance().unicodeWrap(result.price ?: "")
                val message = when {
                    result.free -> context.getString(R.string.ip_change_quote_free_message, source)
                    else -> context.getString(R.string.ip_change_quote_paid_message, source, formattedPrice)
                }
                AlertDialog.Builder(context).run {
                    setTitle(R.string.ip_change_quote)
                    setMessage(message)
                    setNegativeButton(R.string.cancel, null)
                    // PersonalVpnConfirmListener receives the key, the quote, the repository and the tracker, so
                    // the confirmed change can run with the same inputs.
                    setPositiveButton(R.string.confirmation, PersonalVpnConfirmListener(fragment, ipChangeKey, result, service, listener))
                    show()
                }
            }

            else -> {
                val formattedPrice = BidiFormatter.getInstance().unicodeWrap(result.price ?: "")
                val buttonText = context.getString(R.string.ip_change_quote_message, formattedPrice)
                AlertDialog.Builder(context).run {
                    setTitle(R.string.ip_change_quote)
                    setMessage(buttonText)
                    setNegativeButton(R.string.cancel, null)
                    // DialogClickListener is given action code 6 together with the quote.
                    setPositiveButton(R.string.action_buy, DialogClickListener(6, result, context))
                    show()
                }
            }
        }
    }
}
