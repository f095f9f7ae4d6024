/*
 * Models a response that carries a required status, up to three optional parameter sets, a
 * nullable pq flag and an optional error. Each nested class is a flat value holder whose defaults
 * let any field be absent. Nothing here ties the status to which of obfs, obfs2 or optm is
 * non-null, so callers must check each one for null themselves.
 */
package com.fenlano.app.data.model.response

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * status has no default, so every construction must supply it; every other property falls back to
 * null.
 */
data class ProtocolParams(
    val obfs: Obfs? = null,
    val optm: Optm? = null,
    val obfs2: Obfs2? = null,
    val status: String,
    val pq: Boolean? = null,
    val error: ErrorResponseModel? = null
) {
    /**
     * Int fields default to 0, so a missing value cannot be told apart from an explicit zero.
     * String fields default to null instead.
     */
    data class Obfs(
        val port: Int = 0,
        val jc: Int = 0,
        val jmin: Int = 0,
        val jmax: Int = 0,
        val s1: Int = 0,
        val s2: Int = 0,
        val h1: Int = 0,
        val h2: Int = 0,
        val h3: Int = 0,
        val h4: Int = 0,
        val dns1: String? = null,
        val dns2: String? = null,
        val psk: String? = null,
        val i1: String? = null,
        val i2: String? = null,
        val i3: String? = null,
        val i4: String? = null,
        val i5: String? = null
    )

    /**
     * Differs from Obfs by adding s3 and s4 and holding h1 to h4 as nullable strings rather than
     * Ints. Its snake_case properties pass the same key to both b_2 and i_2, matching the
     * camelCase property name.
     */
    data class Obfs2(
        val port: Int = 0,
        val jc: Int = 0,
        val jmin: Int = 0,
        val jmax: Int = 0,
        val s1: Int = 0,
        val s2: Int = 0,
        val s3: Int = 0,
        val s4: Int = 0,
        val h1: String? = null,
        val h2: String? = null,
        val h3: String? = null,
        val h4: String? = null,

        @SerializedName("header_protection_key") @field:Json(name = "header_protection_key") val headerProtectionKey: String? = null,
        @SerializedName("content_padding_addition") @field:Json(name = "content_padding_addition") val contentPaddingAddition: String? = null,
        @SerializedName("rekey_after_time") @field:Json(name = "rekey_after_time") val rekeyAfterTime: String? = null,
        @SerializedName("rekey_timeout") @field:Json(name = "rekey_timeout") val rekeyTimeout: String? = null,
        @SerializedName("reject_after_time") @field:Json(name = "reject_after_time") val rejectAfterTime: String? = null,
        @SerializedName("keepalive_timeout") @field:Json(name = "keepalive_timeout") val keepaliveTimeout: String? = null,
        @SerializedName("max_handshake_attempts") @field:Json(name = "max_handshake_attempts") val maxHandshakeAttempts: String? = null,
        @SerializedName("random_trailers") @field:Json(name = "random_trailers") val randomTrailers: Boolean? = null,
        @SerializedName("disable_cookies") @field:Json(name = "disable_cookies") val disableCookies: Boolean? = null,
        @SerializedName("persistent_keepalive") @field:Json(name = "persistent_keepalive") val persistentKeepalive: String? = null,

        val dns1: String? = null,
        val dns2: String? = null,
        val psk: String? = null,
        val i1: String? = null,
        val i2: String? = null,
        val i3: String? = null,
        val i4: String? = null,
        val i5: String? = null
    )

    /**
     * Holds only the port, jc, jmin and jmax subset shared with the other two sets, plus the dns1,
     * dns2 and psk strings, with the same 0 or null defaults.
     */
    data class Optm(
        val port: Int = 0,
        val jc: Int = 0,
        val jmin: Int = 0,
        val jmax: Int = 0,
        val dns1: String? = null,
        val dns2: String? = null,
        val psk: String? = null
    )
}
