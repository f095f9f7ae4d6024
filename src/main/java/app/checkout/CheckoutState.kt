package app.checkout

import app.auth.remote.ConnectRequest
import app.auth.remote.TwoFactorResult

/** What the 2FA code dialog of a [checkout.CheckoutSession] shows. */
sealed interface CheckoutState

/** Ask for a code; [request] says why it is asked again (null on the first prompt). */
data class EnterCode(@JvmField val request: ConnectRequest?) : CheckoutState

/** The exchange ended without a result; [outcome] picks the message. */
data class CheckoutResult(@JvmField val outcome: TwoFactorResult) : CheckoutState
