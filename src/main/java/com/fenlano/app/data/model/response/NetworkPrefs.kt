/*
 * Holds optional network preferences: a default server, favorite servers and several flags. Every
 * field defaults to null, so callers may omit any of them.
 */
package com.fenlano.app.data.model.response

data class NetworkPrefs(
    val defaultserver: String? = null,
    val favoriteservers: List<String>? = null,
    val onboarding_x05: Boolean? = null,
    val protocol_move_android: Boolean? = null,
    val protocol_move_android_share: Int? = null,
    val protocol_move_android_skip: List<String>? = null
)
