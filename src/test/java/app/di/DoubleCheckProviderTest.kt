package app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The caching provider: one call to the wrapped provider. */
class DoubleCheckProviderTest {
    @Test
    fun theWrappedProviderRunsOnceAndItsValueIsKept() {
        var calls = 0
        val cached = DoubleCheckProvider.of(object : ScopedProvider {
            override fun get(): Any = Any().also { calls++ }
        })
        assertSame(cached.get(), cached.get())
        assertEquals(1, calls)
    }
}
