/*
 * Restores the given purchase, passing true where billing setup passes false.
 */
package app.login

import app.auth.remote.StorePurchase

suspend fun AuthViewModel.loadUserCoroutine(purchase: StorePurchase) {
    restorePurchase(purchase, true)
}
