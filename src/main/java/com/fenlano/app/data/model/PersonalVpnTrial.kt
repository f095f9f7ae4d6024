package com.fenlano.app.data.model

import app.network.api.GsonHolder
import com.fenlano.app.data.model.response.DedicatedIp
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

/**
 * Outcome of a personal VPN trial request.
 */
sealed interface PersonalVpnTrial {
    /** Trial was activated; [dedicated] holds the returned dedicated IPs, if any. */
    data class Started(val dedicated: List<DedicatedIp>?) : PersonalVpnTrial

    /** Wrong credentials (error code 1). */
    data object WrongCredentials : PersonalVpnTrial

    /** Account isn't eligible for the trial (error code 20). */
    data object NotEligible : PersonalVpnTrial

    /** Location unavailable (error code 21). */
    data object LocationUnavailable : PersonalVpnTrial

    /** Trial paused (error code 22). */
    data object Paused : PersonalVpnTrial

    /** Sold out today (error code 24). */
    data object SoldOutToday : PersonalVpnTrial

    /** Network error — no connection at all. */
    data object NoConnection : PersonalVpnTrial

    /** Anything unknown or unparsable. */
    data object Failed : PersonalVpnTrial

    /** Stable code of the outcome. */
    val code: String
        get() = when (this) {
            is Started -> "started"
            NotEligible -> "20"
            LocationUnavailable -> "21"
            Paused -> "22"
            SoldOutToday -> "24"
            WrongCredentials -> "1"
            NoConnection -> "no_connection"
            // "23" is not among the mapped codes, so codeOf turns it back into Failed, like every
            // unknown code.
            Failed -> "23"
        }

    companion object {
        private val listType: ParameterizedType =
            Types.newParameterizedType(List::class.java, DedicatedIp::class.java)

        private fun codeOf(code: String): PersonalVpnTrial = when (code) {
            "1" -> WrongCredentials
            "20" -> NotEligible
            "21" -> LocationUnavailable
            "22" -> Paused
            "24" -> SoldOutToday
            else -> Failed
        }

        /**
         * Maps a response to an outcome. A null [code] means no response at all;
         * otherwise [body] is parsed as JSON and the error code is read from `error.code`.
         */
        fun of(code: Int?, body: String?): PersonalVpnTrial {
            // A null HTTP code is checked before the body, so it always means NoConnection
            // whatever the body holds.
            if (code == null) return NoConnection

            val root = runCatching {
                GsonHolder.moshi.adapter(Any::class.java).fromJson(body ?: "")
            }.getOrNull()
            // A body that fails to parse, or whose top level is not a JSON object, yields Failed.
            val map = root as? Map<*, *> ?: return Failed

            // status=success -> activated, the "dedicated" key carries the IP list.
            if (map["status"] == "success") {
                val entries = map["dedicated"]?.let { raw ->
                    runCatching {
                        val moshi = GsonHolder.moshi
                        // The untyped map is written back to JSON so the typed list adapter can
                        // read it. If that parse fails, the result is still Started, with null
                        // entries.
                        val json = moshi.adapter(Any::class.java).toJson(raw)
                        moshi.adapter<List<DedicatedIp>>(listType).fromJson(json)
                    }.getOrNull()
                }
                return Started(entries)
            }

            // The error code may arrive as a number or as a string.
            val apiCode = (map["error"] as? Map<*, *>)?.get("code")
            // Moshi's untyped adapter reads JSON numbers as Double. For example, 20 arrives as
            // 20.0, and toLong gives "20"; a fractional value is truncated first.
            return when (apiCode) {
                is Double -> codeOf(apiCode.toLong().toString())
                is String -> codeOf(apiCode.trim())
                else -> Failed
            }
        }
    }
}
