/*
 * Runs handler.b() whenever invoked, ignoring the Throwable cause, even null.
 */
package com.fenlano.app.ui.vm

import l7.b_2

internal class CancelHandler(private val handler: b_2) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.b()
    }
}
