/*
 * Resolves each kind of dialog text against the test application's resources and compares the
 * resulting strings.
 */
package app.dialog

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Dialog texts: raw text as given, resource text looked up, joined text as paragraphs in order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextSourceTest {
    @Test
    fun partsResolveAndJoinWithABlankLine() {
        val context = RuntimeEnvironment.getApplication()
        // The argument list is empty, so the looked-up string must equal plain getString output.
        val ok = ResourceText(android.R.string.ok, emptyList<Any>())
        assertEquals(context.getString(android.R.string.ok), ok.resolve(context))
        // Parts join in list order with a blank line (two newlines) between them; an empty list of
        // parts gives the empty string.
        assertEquals("a\n\n" + context.getString(android.R.string.ok), JoinedText(listOf(RawText("a"), ok)).resolve(context))
        assertEquals("", JoinedText(emptyList()).resolve(context))
    }
}
