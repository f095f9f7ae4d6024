/*
 * Checks FontLoader: which system family each FontWeight maps to, and that applying a ButtonStyle
 * role sets both its size in sp and its weight's typeface on a TextView.
 */
package app.ui

import android.app.Application
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Text roles: medium and semibold share the medium family, and a role's size is applied in sp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FontLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun weightsMapToSystemFamilies() {
        // Style 0 is Typeface.NORMAL, so only the family name differs between weights.
        assertEquals(Typeface.create("sans-serif", 0), FontLoader.typefaceFor(context, FontWeight.REGULAR))
        assertEquals(Typeface.create("sans-serif-medium", 0), FontLoader.typefaceFor(context, FontWeight.MEDIUM))
        // Semibold has no family of its own and resolves to the same typeface as medium.
        assertEquals(FontLoader.typefaceFor(context, FontWeight.MEDIUM), FontLoader.typefaceFor(context, FontWeight.SEMIBOLD))
    }

    @Test
    fun roleSizeIsSetInSpWithTheRoleWeight() {
        val view = TextView(context)
        FontLoader.applyRoleDefault(view, ButtonStyle.ROW_TITLE)
        // The expected pixel size is the role's sp size scaled by the test display's metrics.
        val expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ButtonStyle.ROW_TITLE.size, context.resources.displayMetrics)
        assertEquals(expected, view.textSize, 0.01f)
        // The role's own weight decides the typeface, not the view's default.
        assertEquals(FontLoader.typefaceFor(context, ButtonStyle.ROW_TITLE.weight), view.typeface)
    }
}
