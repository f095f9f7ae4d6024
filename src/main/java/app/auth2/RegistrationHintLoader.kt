/*
 * Turns the Rx call getRegistrationHint into a suspend call and copies its status into
 * owner.emailRequired. Work runs on the io scheduler and results arrive on the Android main
 * thread. On error the exception propagates out of invoke and neither field changes.
 */
package app.auth2

import com.fenlano.app.data.model.response.RegistrationHintResponseModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RegistrationHintLoader(private val owner: SignupViewModel) {
    suspend operator fun invoke() {
        val repository = owner.userRepository
        val response = suspendCoroutine<RegistrationHintResponseModel> { continuation ->
            var disposable: Disposable? = null
            disposable = repository.api.getRegistrationHint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The safe call skips disposal while disposable is still unassigned.
                        disposable?.dispose()
                        continuation.resume(it)
                    },
                    {
                        disposable?.dispose()
                        continuation.resumeWithException(it)
                    }
                )
        }

        owner.emailRequired = response.status
        owner.signupInProgress.value = false
    }
}
