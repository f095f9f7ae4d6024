/*
 * A fixed-capacity, last-in-first-out object pool backed by an array, where size counts the filled
 * slots from index 0. acquire pops the top item and nulls its slot. put and release push onto the
 * top and drop the item when the array is full.
 */
package pool

import recycling.Recyclable

public open class ArrayObjectPool : ObjectPool {
    val items: Array<Any?>
    var size: Int

    constructor() : this(256) {
        // Call other constructor
    }

    /**
     * The capacity is fixed here and never grows; the default is 256, and zero or a negative value
     * throws.
     */
    constructor(initialSize: Int) {
        // Sanity check
        if (initialSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")

        size    = 0
        items   = arrayOfNulls(initialSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> acquire(): T? {
        return if(size > 0) {
            val item = items[--size] as T
            // Clearing the slot stops the pool from keeping a reference to an object it has handed
            // out.
            items[size] = null
            item
        }
        else {
            null
        }
    }


    open fun put(instance: Recyclable) {
        if(size < items.size) {
            items[size] = instance
            size++
        }
    }

    /**
     * Scans the filled slots by identity, so the cost grows with size. Releasing an object that is
     * already pooled throws IllegalStateException, and a full pool returns false without storing
     * it.
     */
    override fun <T : Any> release(instance: T): Boolean {
        // Identity check over the occupied slots only
        var inPool = false
        for (i in 0 until size) {
            if (items[i] === instance) {
                inPool = true
                break
            }
        }
        check(!inPool) { "Already in the pool!" }

        return if(size < items.size) {
            items[size] = instance
            size++
            true
        }
        else {
            false
        }
    }
}
