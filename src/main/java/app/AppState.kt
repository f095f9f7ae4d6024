package app

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * State shared by the screens of the app process.
 */
class AppState private constructor() {
    /**
     * Raised when a status shown around the screens changes size or visibility, so the hosting
     * activity measures its insets again.
     */
    val statusEvents = MutableLiveData<Unit>()

    companion object {
        @Volatile
        private var instance: AppState? = null

        /**
         * The one instance of the application's process.
         */
        @JvmStatic
        fun get(application: Application): AppState =
            instance ?: synchronized(this) { instance ?: AppState().also { instance = it } }
    }
}
