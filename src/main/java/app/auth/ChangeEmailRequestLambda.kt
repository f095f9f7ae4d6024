/*
 * Casts the account service's remote to AuthRemoteService and returns its changeEmail result; a
 * null request throws at the !! before any call.
 */
package app.auth

import app.account.AccountService
import app.auth.remote.AuthRemoteService
import com.fenlano.app.data.model.request.ChangeEmailRequestModel
import com.fenlano.app.data.model.response.SignInCodeResponseModel

internal suspend fun ChangeEmailRequestLambda(request: ChangeEmailRequestModel?, accountService: AccountService): SignInCodeResponseModel? {
        return (accountService.remote as AuthRemoteService).changeEmail(request!!)
    }
