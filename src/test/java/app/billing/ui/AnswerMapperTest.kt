/*
 * Checks how AnswerMapper turns an Ultra answer into a message. Success gives null, a refusal with
 * non-blank server text gives that text, and other answers give a string resource. mapAnswerStrict
 * differs when the refusal's status is BAD_FIELD.
 */
package app.billing.ui

import app.ultra.ConnectionStatus
import app.ultra.Refused
import app.ultra.Success
import app.ultra.UnknownError
import app.ultra.WrongCredentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Which message an Ultra answer shows: none on success, the server's own text, or a resource. */
class AnswerMapperTest {
    @Test
    fun answersMapToNothingTheServerTextOrAResource() {
        assertNull(AnswerMapper.mapAnswer(Success("ok")))
        assertEquals(TextMessage("Seat limit reached"), AnswerMapper.mapAnswer(Refused("9", null, "Seat limit reached")))
        // Blank server text counts as none and gives the same resource as WrongCredentials.
        assertEquals(ResIdMessage(2131952707), AnswerMapper.mapAnswer(Refused("9", null, "  ")))
        assertEquals(ResIdMessage(2131952660), AnswerMapper.mapAnswer(UnknownError))
        assertEquals(ResIdMessage(2131952707), AnswerMapper.mapAnswer(WrongCredentials.INSTANCE))
    }

    @Test
    fun strictMappingGivesABadFieldRefusalItsOwnMessage() {
        // With a BAD_FIELD status the strict mapping shows a resource instead of the server's
        // text; without a status the server's text is kept.
        assertEquals(ResIdMessage(2131952657), AnswerMapper.mapAnswerStrict(Refused("2", ConnectionStatus.BAD_FIELD, "bad email")))
        assertEquals(TextMessage("bad email"), AnswerMapper.mapAnswerStrict(Refused("3", null, "bad email")))
    }
}
