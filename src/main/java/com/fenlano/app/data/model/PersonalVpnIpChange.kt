package com.fenlano.app.data.model

import android.content.SharedPreferences
import com.fenlano.app.data.model.response.DedicatedIp
import com.fenlano.app.data.model.response.UltraMembership
import com.squareup.moshi.Types
import app.network.api.GsonHolder
import app.auth.remote.ConnectEvent
import app.auth.remote.ConnectListener
import app.auth.remote.ConnectRequest
import app.auth.remote.ConnectStep
import app.auth.remote.ConnectUtils
import app.auth.remote.TwoFactorResult
import app.auth.remote.TwoFaTokenStore

/**
 * Outcome of a dedicated-IP request or price quote, parsed from the server's JSON envelope by [of].
 * Two-factor challenges and refusals are handled by [confirm].
 */
sealed interface PersonalVpnIpChange {
    /** The request went through: the dedicated IPs and, when sent, the Ultra membership summary. */
    data class Requested(
        val dedicated: List<DedicatedIp>?,
        val ultra: UltraMembership? = null,
        /** 2FA backup token sent back by the server; [confirm] stores it locally. */
        val twofaToken: String? = null,
        /** The server reports 2FA as off: [confirm] clears the stored token and flags a backup notice as owed. */
        val twofaOff: Boolean = false,
    ) : PersonalVpnIpChange

    /** 11: the server asks for a 2FA code for [challenge]; [confirm] drives the exchange. */
    data class CodeAsked internal constructor(val challenge: String) : PersonalVpnIpChange

    /** 5, 7, 8 or 9 on a request: the server refused the 2FA code. */
    data class CodeRefused internal constructor(val refusal: TwoFactorResult) : PersonalVpnIpChange

    /** 34: a change is already pending. */
    data object AlreadyPending : PersonalVpnIpChange

    /** 31: no payment method on file. */
    data object NoCard : PersonalVpnIpChange

    /** 32: the payment was declined. */
    data object Declined : PersonalVpnIpChange

    /** 33: refused for store builds. */
    data object StoreBuild : PersonalVpnIpChange

    /**
     * 35: only one change a day. [description] is the server's trimmed text, or null when it is missing or blank.
     */
    data class OnceADay(val description: String?) : PersonalVpnIpChange

    /** 22. */
    data object Off : PersonalVpnIpChange

    /** 1: wrong credentials. */
    data object WrongCredentials : PersonalVpnIpChange

    /** 30. */
    data object NotFound : PersonalVpnIpChange

    /** The answer could not be parsed, or carried an unexpected error code. */
    data object Failed : PersonalVpnIpChange

    /** No status: the call never got an answer. */
    data object NoConnection : PersonalVpnIpChange

    /**
     * Price quote. [price] is the server's trimmed `price` string; a quote that is neither [free] nor priced
     * is parsed as [Failed] instead.
     */
    data class Quote(
        val price: String?,
        val free: Boolean,
        /** Whether a payment card is already on file. */
        val cardOnFile: Boolean,
        /** Checkout link; kept only when it starts with `https://` (any case), otherwise null. */
        val url: String?,
    ) : PersonalVpnIpChange

    companion object {
        /** Type of the `dedicated` list, built once. */
        private val listType = Types.newParameterizedType(MutableList::class.java, DedicatedIp::class.java)

        /** Stores or clears the 2FA backup token once a request has gone through. */
        private fun finished(
                tokens: ConnectEvent,
                change: PersonalVpnIpChange,
        ): PersonalVpnIpChange {
            if (change is Requested) {
                if (change.twofaOff) {
                    // The tokens argument must be a TwoFaTokenStore; any other ConnectEvent throws
                    // ClassCastException here.
                    val store = tokens as TwoFaTokenStore
                    store.writeToken(null)
                    (store.storage.preferences as SharedPreferences).edit().putBoolean("twofa_backup_notice_owed", true)
                            .commit()
                } else {
                    // A missing token leaves the stored one untouched; only twofaOff clears it.
                    change.twofaToken?.let { (tokens as TwoFaTokenStore).writeToken(it) }
                }
            }
            return change
        }

        /**
         * Sends a request through [send] with the stored 2FA token, then, as long as the server asks for a code,
         * gets one from [step] and sends it back with the challenge. A refused code prompts again, an ended
         * challenge restarts the request; too many attempts or a closed exchange are reported to [step].
         * Returns the final outcome, or null when no code was given or the exchange was stopped.
         */
        suspend fun confirm(
                tokens: ConnectEvent,
                step: ConnectStep,
                send: suspend (Map<String, String>) -> PersonalVpnIpChange,
        ): PersonalVpnIpChange? {
            // The same cast rule as in finished applies: tokens must be a TwoFaTokenStore.
            val store = tokens as TwoFaTokenStore
            val map = buildMap {
                put("twofa", "1")
                // Without a stored token only twofa=1 is sent, and the server may answer with a
                // challenge.
                store.readToken()?.let { put("twofa_token", it) }
            }
            var change: PersonalVpnIpChange = send(map)
            // Any answer other than a challenge ends the exchange right away, before step is ever
            // asked for a code.
            var challenge = (change as? CodeAsked)?.challenge ?: return finished(tokens, change)
            var request: ConnectRequest? = null
            while (true) {
                // The first prompt gets a null request; later prompts say why the code is asked
                // again.
                val code = step.execute(request) as String? ?: return null
                val pairs = arrayOf(
                        "challenge" to challenge,
                        "totp" to ConnectUtils.digitsOnly(code),
                )
                // Every retry repeats the base fields, so the stored token still goes along with
                // the challenge and code.
                change = send(map + mapOf(*pairs))
                // Another CodeAsked after a code was sent means the previous challenge ran out;
                // the new challenge replaces it and the user is prompted again with ENDED.
                if (change is CodeAsked) {
                    challenge = change.challenge
                    request = ConnectRequest.ENDED
                } else {
                    // Any non-refusal answer, success or error, is final and returned after token
                    // handling.
                    val refusal = (change as? CodeRefused)?.refusal ?: return finished(tokens, change)
                    when (refusal) {
                        TwoFactorResult.WRONG_CODE -> request = ConnectRequest.WRONG_CODE
                        TwoFactorResult.ENDED -> {
                            // An ended challenge restarts the whole request without the old
                            // challenge or code, so the server issues a fresh challenge.
                            change = send(map)
                            challenge = (change as? CodeAsked)?.challenge ?: return finished(tokens, change)
                            request = ConnectRequest.ENDED
                        }
                        TwoFactorResult.TOO_MANY -> {
                            step.handleEvent(ConnectListener.TOO_MANY)
                            return null
                        }
                        TwoFactorResult.CLOSED -> {
                            step.handleEvent(ConnectListener.CLOSED)
                            return null
                        }
                    }
                }
            }
        }

        /**
         * Parses [body] (a null [status] means the call never answered). With [request] set, a success is a
         * [Requested] and 2FA challenges and refusals are honored; otherwise a success is a [Quote] and those
         * codes are [Failed]. Fields that fail to parse become null.
         */
        fun of(
                status: Int?,
                body: String?,
                request: Boolean,
        ): PersonalVpnIpChange {
            // A null status is checked before the body, so an unanswered call never reaches
            // parsing.
            if (status == null) return NoConnection
            val registry = GsonHolder.moshi
            // Moshi decodes untyped JSON into maps, lists, strings, booleans and doubles; anything
            // unparseable, a null or empty body, or a top-level value that is not an object
            // becomes Failed.
            val response = runCatching { registry.adapter(Any::class.java).fromJson(body.orEmpty()) }.getOrNull()
                    as? Map<String, Any?>
                    ?: return Failed
            // Only the exact string "success" counts; any other status falls through to error-code
            // handling.
            if (response["status"] == "success") {
                if (request) {
                    return Requested(
                            response["dedicated"]?.let { value ->
                                runCatching {
                                    // Re-serializing the untyped value and parsing it with the
                                    // typed adapter turns the generic map or list into model
                                    // objects; a shape mismatch is caught and leaves the field
                                    // null instead of failing the whole answer.
                                    registry.adapter<List<DedicatedIp>>(listType).fromJson(
                                            registry.adapter(Any::class.java).toJson(value)
                                    )
                                }.getOrNull()
                            },
                            response["ultra"]?.let { value ->
                                runCatching {
                                    registry.adapter(UltraMembership::class.java).fromJson(
                                            registry.adapter(Any::class.java).toJson(value)
                                    )
                                }.getOrNull()
                            },
                            // A blank token is treated as absent.
                            (response["twofa_token"] as? String)?.takeUnless { it.isBlank() },
                            response["twofa_off"] == true,
                    )
                }
                // Only a JSON true counts; a missing flag or the string "true" reads as false.
                val free = response["free"] == true
                val price = (response["price"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
                // A url without https:// is dropped, the quote itself stays.
                val url = (response["url"] as? String)?.takeIf { it.startsWith("https://", ignoreCase = true) }
                // A quote with neither the free flag nor a non-blank price has nothing to show, so
                // it is rejected as a whole.
                if (!free && price == null) return Failed
                return Quote(price, free, response["card_on_file"] == true, url)
            }
            // A missing error object or a code that is neither number nor string yields null and
            // so Failed.
            val code = (response["error"] as? Map<String, Any?>)?.get("code")?.let {
                when (it) {
                    is Double -> it.toLong().toString()
                    is String -> it.trim()
                    else -> null
                }
            }
            // Code 11 on a request also needs a non-blank challenge, otherwise the answer is
            // Failed.
            return when (code) {
                "11" -> if (request) CodeAsked((response["challenge"] as? String)?.takeIf { it.isNotBlank() } ?: return Failed)
                        else Failed
                "1" -> WrongCredentials
                "30" -> NotFound
                "31" -> NoCard
                "32" -> Declined
                "33" -> StoreBuild
                "34" -> AlreadyPending
                "22" -> Off
                // Trimmed server text, null when missing or blank.
                "35" -> OnceADay(
                        ((response["error"] as? Map<String, Any?>)?.get("description") as? String)?.trim()
                                ?.takeIf { it.isNotEmpty() }
                )
                // 2FA code refusals only count on requests.
                "5" -> if (request) CodeRefused(TwoFactorResult.TOO_MANY) else Failed
                "7" -> if (request) CodeRefused(TwoFactorResult.WRONG_CODE) else Failed
                "9" -> if (request) CodeRefused(TwoFactorResult.CLOSED) else Failed
                "8" -> if (request) CodeRefused(TwoFactorResult.ENDED) else Failed
                else -> Failed
            }
        }
    }
}
