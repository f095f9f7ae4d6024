/*
 * Wraps a no-argument lambda as a Callback, running it on every call.
 */
package com.fenlano.app.ui.vm

import util.Callback

class CallbackAdapter internal constructor(private val callback: () -> Unit) : Callback() {
    override fun call() {
        callback()
    }
}
