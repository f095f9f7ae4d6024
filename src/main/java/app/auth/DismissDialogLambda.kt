/*
 * Runs the action, then dismisses the dialog whether it finishes, throws or is cancelled.
 */
package app.auth

import androidx.appcompat.app.AlertDialog

internal suspend fun DismissDialogLambda(progressDialog: AlertDialog, action: suspend () -> Unit) {
        try {
            action()
        } finally {
            progressDialog.dismiss()
        }
    }
