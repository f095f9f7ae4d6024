package app.analytics2

import android.app.Application
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Bar insets become padding, or go to the callback with the padding left alone; the insets pass on unconsumed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaddingInsetsListenerTest {
    private val insets = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4))
        .build()

    @Test
    fun paddingOrCallback() {
        val padded = View(RuntimeEnvironment.getApplication())
        assertSame(insets, PaddingInsetsListener(false, null).onApplyWindowInsets(padded, insets))
        assertEquals(listOf(1, 2, 3, 4), listOf(padded.paddingLeft, padded.paddingTop, padded.paddingRight, padded.paddingBottom))

        val untouched = View(RuntimeEnvironment.getApplication())
        var seen: Insets? = null
        PaddingInsetsListener(true, { it: Any? -> seen = it as Insets }).onApplyWindowInsets(untouched, insets)
        assertEquals(Insets.of(1, 2, 3, 4), seen)
        assertEquals(0, untouched.paddingTop)
    }
}
