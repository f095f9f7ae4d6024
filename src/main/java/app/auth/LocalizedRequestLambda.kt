/*
 * Casts the account service's remote to AuthRemoteService and asks it to send a sign-in code,
 * passing the language AppPreferences currently reports.
 */
package app.auth

import app.account.AccountService
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import com.fenlano.app.data.model.response.SignInCodeResponseModel

internal suspend fun LocalizedRequestLambda(email: String, firstValue: String, accountService: AccountService): SignInCodeResponseModel? {
        return (accountService.remote as AuthRemoteService).sendSignInCodeToAccount(email, firstValue, AppPreferences.currentLanguage())
    }
