package ui

import android.app.Activity
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import app.connection2.MainViewModel
import auth.AuthInProgress

/**
 * Window helpers of the main screen.
 */
object WindowUtils {
    /**
     * While the session's sign-in runs (state AuthInProgress) the activity's window takes no
     * touches, so no screen acts on an account that is being replaced; other states restore them.
     */
    @JvmStatic
    fun bindSession(activity: Activity, owner: LifecycleOwner, session: MainViewModel.Session) {
        session.state.observe(owner) { state ->
            if (state is AuthInProgress) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }
}
