package app.rx.core

import io.reactivex.rxjava3.core.Observable
import org.junit.Test
import java.util.NoSuchElementException
import java.util.concurrent.Callable

/** A sequence turned into one result (exactly one item required) and a callable run on subscribe. */
class SourceWrapperTest {
    @Test
    fun aSequenceMustHoldExactlyOneItem() {
        SourceWrapper(0, Observable.just("only")).test().assertResult("only")
        SourceWrapper(0, Observable.empty<Any>()).test().assertError(NoSuchElementException::class.java)
        SourceWrapper(0, Observable.just(1, 2)).test().assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun aCallableDeliversItsValueAndANullResultFails() {
        SourceWrapper(1, Callable { 7 }).test().assertResult(7)
        SourceWrapper(1, Callable<Any?> { null }).test().assertError(NullPointerException::class.java)
        SourceWrapper(1, Callable<Any> { throw IllegalStateException("x") }).test().assertError(IllegalStateException::class.java)
    }
}
