/*
 * Writes a fully set flex item params object to a Parcel, reads it back through CREATOR and
 * compares every field.
 */
package app.flexlayout

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Flex item params survive a Parcel: flex settings, margins and size come back through CREATOR. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlexItemLayoutParamsTest {
    @Test
    fun settingsAndMarginsComeBackFromAParcel() {
        // Each field gets a distinct value, so a swapped or skipped field in the parcel order
        // shows up as a mismatch.
        val params = FlexItemLayoutParams(120, 40).apply {
            order = 2; flexGrow = 1.5f; flexShrink = 0.5f; alignSelf = 3; flexBasisPercent = 0.25f
            crossSize = 7; flexLinePosition = 4; minHeight = 10; maxWidth = 300; wrapBefore = true
            setMargins(1, 2, 3, 4)
        }
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        // Writing leaves the data position at the end, so rewinding to 0 is needed before CREATOR
        // reads.
        parcel.setDataPosition(0)
        val copy = FlexItemLayoutParams.CREATOR.createFromParcel(parcel)
        // The parcel goes back to the pool only after the copy has been read out of it.
        parcel.recycle()
        assertEquals(listOf(2, 3, 7, 4, 10, 300), listOf(copy.order, copy.alignSelf, copy.crossSize, copy.flexLinePosition, copy.minHeight, copy.maxWidth))
        assertEquals(listOf(1.5f, 0.5f, 0.25f), listOf(copy.flexGrow, copy.flexShrink, copy.flexBasisPercent))
        assertTrue(copy.isWrapBefore)
        assertEquals(listOf(1, 2, 3, 4, 120, 40), listOf(copy.marginLeft, copy.marginTop, copy.marginRight, copy.marginBottom, copy.width, copy.height))
    }
}
