package com.fenlano.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The feed parser keeps the first of messages sharing an id, drops invalid messages alone, and
 * reads an unreadable feed as null.
 */
class InAppMessagesParseTest {
    @Test
    fun invalidMessagesAreDroppedAndIdsStayUnique() {
        val feed = """{"messages":[
            {"id":"a","kind":"card","title":"First","show":"always"},
            {"id":"a","kind":"card","title":"Second"},
            {"id":"b","kind":"card"},
            {"id":"c","kind":"menu","body":"Text","ends":"not a date"},
            {"id":"d","kind":"celebration","title":"Yay","show":"always","action":{"type":"open_url","url":"https://x.example"}}
        ]}"""
        val messages = InAppMessages.parse(feed)!!
        assertEquals(listOf("a", "d"), messages.map { it.id })
        assertEquals("First", messages[0].title)
        assertEquals(InAppMessage.Show.ALWAYS, messages[0].show)
        // A celebration carries no action, and its show value is kept only when it is always.
        assertNull(messages[1].action)
    }

    @Test
    fun unreadableFeedsAreNull() {
        assertNull(InAppMessages.parse(""))
        assertNull(InAppMessages.parse("[1,2]"))
        assertNull(InAppMessages.parse("{\"other\":[]}"))
        assertEquals(emptyList<InAppMessage>(), InAppMessages.parse("{\"messages\":[]}"))
    }
}
