/*
 * Pins how SignInMapper reads SignInCodeResponseModel replies into AuthError values and into
 * login, restore and name results. The reply helper builds each reply from a status, an optional
 * error code and a result, and the tests then set any extra fields on it directly.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.ErrorResponseModel
import com.fenlano.app.data.model.response.SignInCodeResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The rules the account replies are read by: error codes, login success, restore results, TV names. */
class SignInMapperTest {
    /**
     * The error object is attached only when a code is given, so reply("error") has no error at
     * all, which is the no-code case tested below.
     */
    private fun reply(status: String?, code: String? = null, result: String? = null) = SignInCodeResponseModel().apply {
        this.status = status
        this.result = result
        if (code != null) error = ErrorResponseModel().apply { this.code = code }
    }

    @Test
    fun refusalCodesAreTrimmedAndSocketErrorWins() {
        // A socket_error status gives NO_CONNECTION whatever the code; here the code "1" is
        // ignored.
        assertEquals(AuthError.NO_CONNECTION, SignInMapper.toRefusal(reply("socket_error", "1")))
        // The code is trimmed before lookup, so " 3 " reads as 3; an unknown code such as "6", or
        // no error object at all, falls to OTHER.
        assertEquals(AuthError.PURCHASE, SignInMapper.toRefusal(reply("error", " 3 ")))
        assertEquals(AuthError.PROVE_ADDRESS, SignInMapper.toRefusal(reply("error", "10")))
        assertEquals(AuthError.OTHER, SignInMapper.toRefusal(reply("error", "6")))
        assertEquals(AuthError.OTHER, SignInMapper.toRefusal(reply("error")))
    }

    @Test
    fun loginNeedsSuccessAndBothCredentials() {
        // An error reply is wrapped in RefusedLogin; a success with result "no_service" gives the
        // shared NoServiceResult.instance, compared by identity.
        assertEquals(RefusedLogin(AuthError.WRONG_CODE), SignInMapper.toLoginResult(reply("error", "7")))
        assertSame(NoServiceResult.instance, SignInMapper.toLoginResult(reply("success", result = "no_service")))
        // A blank username is refused even with a password present; the password itself is kept
        // untrimmed, as " p" shows.
        val blankName = reply("success").apply { username = " "; password = "p" }
        assertEquals(RefusedLogin(AuthError.OTHER), SignInMapper.toLoginResult(blankName))
        val ok = reply("success").apply { username = "u"; password = " p" }
        assertEquals(SignedInLogin("u", " p"), SignInMapper.toLoginResult(ok))
    }

    @Test
    fun restoreResultsNeedATicketAndCodeSentAnEmail() {
        // not_found gives the shared NotFoundResult.instance, and the result needs_email is
        // refused with OTHER.
        assertSame(NotFoundResult.instance, SignInMapper.toSignInResult(reply("success", result = "not_found")))
        assertEquals(RefusedResult(AuthError.OTHER), SignInMapper.toSignInResult(reply("success", result = "needs_email")))
        // no_account carries the restoreTicket; code_sent carries both the e-mail and the ticket,
        // and a blank e-mail turns it into an OTHER refusal.
        val noAccount = reply("success", result = "no_account").apply { restoreTicket = "t" }
        assertEquals(NoAccount("t"), SignInMapper.toSignInResult(noAccount))
        val sent = reply("success", result = "code_sent").apply { restoreTicket = "t"; email = "a***@b.c" }
        assertEquals(CodeSentResult("a***@b.c", "t"), SignInMapper.toSignInResult(sent))
        sent.email = " "
        assertEquals(RefusedResult(AuthError.OTHER), SignInMapper.toSignInResult(sent))
        assertEquals(RefusedResult(AuthError.TOO_MANY), SignInMapper.toSignInResult(reply("error", "5")))
    }

    @Test
    fun namesAreCollapsedCappedAndNumbersPrintedPlainly() {
        // Runs of spaces, tabs and newlines collapse to one space and the ends are trimmed; 50
        // characters are cut to 40; a name of only a control character and a space gives null.
        assertEquals("Living room TV", SignInMapper.normalizeName(" Living\t\nroom   TV "))
        assertEquals(40, SignInMapper.normalizeName("x".repeat(50))!!.length)
        assertNull(SignInMapper.normalizeName("\u0000 "))
        // asText prints a whole double without ".0" (3.0 gives "3"), keeps a fraction as it is,
        // and gives null for blank text.
        assertEquals("3", SignInMapper.asText(3.0))
        assertEquals("2.5", SignInMapper.asText(2.5))
        assertNull(SignInMapper.asText(" "))
    }
}
