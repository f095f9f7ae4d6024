/*
 * Round-trips both the recycler flex params and the anchor SavedState through Parcels and checks
 * that every field comes back. The params check matches the plain flex item one, except that there
 * is no order field here.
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

/** Recycler flex params and the anchor state survive a Parcel through their CREATORs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlexRecyclerLayoutParamsTest {
    @Test
    fun paramsAndSavedStateComeBackFromAParcel() {
        // Distinct values per field make a swapped read order fail the assertions.
        val params = FlexRecyclerLayoutParams(120, 40).apply {
            flexGrow = 1.5f; flexShrink = 0.5f; alignSelf = 3; flexBasisPercent = 0.25f
            crossSize = 7; flexLinePosition = 4; minHeight = 10; maxWidth = 300; wrapBefore = true
            setMargins(1, 2, 3, 4)
        }
        val parcel = Parcel.obtain()
        params.writeToParcel(parcel, 0)
        // Rewinds after writing so that CREATOR reads from the start.
        parcel.setDataPosition(0)
        // CREATOR builds a new object, so the assertions read the copy and not the original.
        val copy = FlexRecyclerLayoutParams.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf(3, 7, 4, 10, 300), listOf(copy.alignSelf, copy.crossSize, copy.flexLinePosition, copy.minHeight, copy.maxWidth))
        assertEquals(listOf(1.5f, 0.5f, 0.25f), listOf(copy.flexGrow, copy.flexShrink, copy.flexBasisPercent))
        assertTrue(copy.isWrapBefore)
        assertEquals(listOf(1, 2, 3, 4, 120, 40), listOf(copy.marginLeft, copy.marginTop, copy.marginRight, copy.marginBottom, copy.width, copy.height))

        // A negative offset checks that the sign survives the parcel.
        val state = SavedState().apply { anchorPosition = 5; anchorOffset = -12 }
        val stateParcel = Parcel.obtain()
        state.writeToParcel(stateParcel, 0)
        stateParcel.setDataPosition(0)
        val stateCopy = SavedState.CREATOR.createFromParcel(stateParcel)
        stateParcel.recycle()
        // Position and offset come back in their own fields, 5 and -12, not swapped.
        assertEquals(listOf(5, -12), listOf(stateCopy.anchorPosition, stateCopy.anchorOffset))
    }
}
