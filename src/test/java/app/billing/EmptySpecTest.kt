package app.billing

import org.junit.Assert.assertEquals
import org.junit.Test

/** Any two EmptySpec values are equal and hash alike. */
class EmptySpecTest {
    @Test
    fun allInstancesAreEqual() {
        assertEquals(EmptySpec.INSTANCE, EmptySpec())
        assertEquals(EmptySpec.INSTANCE.hashCode(), EmptySpec().hashCode())
    }
}
