/*
 * Passes its stored string to the store's writer when read is called.
 */
package app.store

class CacheStringReader(val store: CacheStore, val value: String) {
    fun read() {
        store.writer.write(value)
    }
}
