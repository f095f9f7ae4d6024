/*
 * Drives a three-slot and a two-slot timer with explicit times and checks the index, value, target
 * and clamped delta.
 */
package app.icons

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The story timer: the index wraps and is clamped, a set target follows each move, the delta is kept within 0..8 s. */
class SceneTimerTest {
    @Test
    fun indexWrapsAfterTheLastSlotAndIsClampedOnMoves() {
        val timer = SceneTimer(3, 0.0)
        timer.advance(1.0)
        timer.advance(2.0)
        // Three advances from index 0 go to 1, then 2, then wrap to 0.
        timer.advance(3.0)
        assertEquals(0, timer.index)
        assertEquals(3.0, timer.value, 0.0)
        timer.moveTo(7, 4.0)
        // 7 is clamped to the last slot, 2, and the next move clamps -1 to 0.
        assertEquals(2, timer.index)
        timer.moveTo(-1, 5.0)
        assertEquals(0, timer.index)
        // Three advances plus two moves give 5.
        assertEquals(5, timer.updateCount)
    }

    @Test
    fun targetFollowsMovesOnlyOnceSetAndDeltaIsClamped() {
        val timer = SceneTimer(2, 10.0)
        timer.moveTo(1, 10.0)
        assertNull(timer.target)
        // Measured from 10.0: 9.0 gives -1, clamped to 0, and 30.0 gives 20, clamped to 8.
        assertEquals(0.0, timer.clampedDelta(9.0), 0.0)
        assertEquals(8.0, timer.clampedDelta(30.0), 0.0)
        assertEquals(2.5, timer.clampedDelta(12.5), 0.0)
        timer.target = 11.0
        timer.moveTo(0, 20.0)
        assertEquals(20.0, timer.target!!, 0.0)
        assertEquals(0.0, timer.clampedDelta(100.0), 0.0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun needsAtLeastOneSlot() {
        SceneTimer(0, 0.0)
    }
}
