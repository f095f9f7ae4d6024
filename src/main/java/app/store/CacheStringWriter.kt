/*
 * Passes its stored string to the store's writer when write is called.
 */
package app.store

class CacheStringWriter(val store: CacheStore, val value: String) {
    fun write() {
        store.writer.write(value)
    }
}
