package app.auth.remote

import com.squareup.moshi.JsonAdapter

/** Reads a raw answer body as a JSON object map (SuspendResultHandler's map answers). */
class JsonSerializer(@JvmField val adapter: JsonAdapter<Any>)
