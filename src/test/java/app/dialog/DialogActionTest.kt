package app.dialog

import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A held follow-up runs at most once: it is cleared after running. */
class DialogActionTest {
    @Test
    fun heldRunnableRunsOnlyOnce() {
        var runs = 0
        val holder = Ref.ObjectRef<Any?>()
        holder.element = Runnable { runs++ }
        val action = DialogAction(holder, 1)
        action.invoke()
        action.invoke()
        assertEquals(1, runs)
        assertNull(holder.element)
    }
}
