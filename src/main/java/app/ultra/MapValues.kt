package app.ultra

/*
 * Typed reads of one field of a parsed JSON answer (a Map as Moshi returns it, where every number
 * is a Double). A missing field, or one of another type, gives null.
 */

fun Map<*, *>.parseBoolean(key: String): Boolean? = this[key] as? Boolean

fun Map<*, *>.parseInteger(key: String): Int? = (this[key] as? Number)?.toInt()

fun Map<*, *>.parseFloat(key: String): Float? = (this[key] as? Number)?.toFloat()
