package app.auth.remote

import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref

/** Cancellation handler of a request: disposes the subscription that [ref] holds, if it holds one yet. */
class DisposeRefHandler(val kind: Int, private val ref: Ref.ObjectRef<Any?>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        (ref.element as? Disposable)?.dispose()
    }
}
