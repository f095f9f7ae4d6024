/*
 * Runs UltraJoinActivity.checkJoin on the activity's own email and code fields and ignores what it
 * returns.
 */
package app.billing.ui

import com.fenlano.app.ui.ultra.UltraJoinActivity

suspend fun UltraJoinActivity.ultraAutoJoinCoroutine() {
    UltraJoinActivity.checkJoin(this, email, code)
}
