package screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppPreferences
import app.auth.remote.ApiContext
import app.di2.AppComponent
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.data.model.BreachReport
import com.fenlano.app.data.model.request.BreachRequestModel
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The breach scanner's on/off page: whether the account's scanner is on (null until the report is read), loading
 * while a request runs; enable and disable send the scanner switch (dbs/breaches/settings/).
 */
class DataBreachScannerViewModel(application: Application) : AndroidViewModel(application) {
    private val component = (application as FenlaNoApplication).componentManager.generatedComponent() as AppComponent
    private val store = component.userService.get() as ApiContext
    private val prefs: AppPreferences = component.createAppContext()

    val loadingState = MutableStateFlow(false)
    val enabledState = MutableStateFlow<Boolean?>(null)

    init {
        send(store.api.getBreaches(BreachRequestModel.withEmails(prefs.userName, prefs.userPassword)))
    }

    fun enable() = send(store.api.postBreachSettings(BreachRequestModel.settings(prefs.userName, prefs.userPassword, true, null)))

    fun disable() = send(store.api.postBreachSettings(BreachRequestModel.settings(prefs.userName, prefs.userPassword, false, null)))

    /** The report the call answers sets the switch; a failed call leaves it as it was. */
    private fun send(call: Single<Response<ResponseBody>>) {
        loadingState.value = true
        viewModelScope.launch {
            val report = withContext(Dispatchers.IO) {
                runCatching { call.blockingGet().body()?.string()?.let { BreachReport.parse(it) } }.getOrNull()
            }
            if (report != null) {
                enabledState.value = report.watch.enabled
            }
            loadingState.value = false
        }
    }
}
