package app.login

import app.auth.remote.StorePurchase
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Restore by store purchase: looks for a purchase on the device and restores with it. Launched from
 * Java as the coroutine body; the continuation argument is not used.
 */
class BillingSetupCoroutine(
    private val viewModel: AuthViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.billingSetupCoroutine()
    }
}

/**
 * Restores again with the purchase already found. Launched from Java as the coroutine body; the
 * continuation argument is not used.
 */
class LoadUserCoroutine(
    private val viewModel: AuthViewModel,
    private val purchase: StorePurchase,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadUserCoroutine(purchase)
    }
}
