package app.converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

/** Retrofit converters for plain bodies: the type each Java type gets, body parsing and text/plain request bodies. */
class PrimitiveConvertersTest {
    private val factory = PrimitiveConverterFactory()

    private fun body(text: String) = text.toResponseBody("text/plain".toMediaType())

    @Test
    fun boxedAndPrimitiveTypesShareOneConverterAndOthersAreLeftToOtherFactories() {
        assertSame(PrimitiveBodyConverter.INTEGER, factory.responseBodyConverter(Integer::class.java, emptyArray(), null))
        assertSame(PrimitiveBodyConverter.INTEGER, factory.responseBodyConverter(Integer.TYPE, emptyArray(), null))
        assertSame(PrimitiveBodyConverter.STRING, factory.responseBodyConverter(String::class.java, emptyArray(), null))
        assertSame(StringBodyConverter.INSTANCE, factory.requestBodyConverter(java.lang.Long.TYPE, emptyArray(), emptyArray(), null))
        assertNull(factory.responseBodyConverter(List::class.java, emptyArray(), null))
        assertNull(factory.requestBodyConverter(List::class.java, emptyArray(), emptyArray(), null))
    }

    @Test
    fun responseBodiesParseToTheirTypeAndACharacterNeedsExactlyOneChar() {
        assertEquals(42, PrimitiveBodyConverter.INTEGER.convert(body("42")))
        assertEquals(false, PrimitiveBodyConverter.BOOLEAN.convert(body("yes")))
        assertEquals('x', PrimitiveBodyConverter.CHARACTER.convert(body("x")))
        assertEquals(" raw ", PrimitiveBodyConverter.STRING.convert(body(" raw ")))
        val error = runCatching { PrimitiveBodyConverter.CHARACTER.convert(body("xy")) }.exceptionOrNull()
        assertTrue(error is IOException)
        assertTrue(runCatching { PrimitiveBodyConverter.LONG.convert(body("")) }.exceptionOrNull() is NumberFormatException)
    }

    @Test
    fun requestBodiesAreUtf8PlainTextOfStringValueOf() {
        val request = StringBodyConverter.INSTANCE.convert("héllo") as okhttp3.RequestBody
        val sink = Buffer()
        request.writeTo(sink)
        assertEquals("text/plain; charset=UTF-8", request.contentType().toString())
        assertEquals("héllo", sink.readUtf8())
        assertEquals(6L, request.contentLength())
        val nullBody = StringBodyConverter.INSTANCE.convert(null) as okhttp3.RequestBody
        assertEquals(4L, nullBody.contentLength())
    }
}
