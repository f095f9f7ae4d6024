/*
 * Bridges a Kotlin lambda to c_2, forwarding each accepted value.
 */
package com.fenlano.app.ui.vm

import n7.c_2

internal class FunctionConsumer(private val function: (Any?) -> Unit) : c_2<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
