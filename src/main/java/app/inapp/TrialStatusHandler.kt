/*
 * Starts a trial for a location, then updates analytics and the open trial dialog according to the
 * status returned. The first event is logged as started, sold out, or error with the status code.
 * A started trial dismisses the dialog, refreshes MainViewModel2, moves to home_container2 if
 * needed and shows a success message. Other statuses rewrite the dialog in place, except
 * NotEligible, which replaces it with an alert. The Ref holders, shownIds and list are shared with
 * the code that built the dialog and are changed here.
 */
package app.inapp

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.auth.remote.InAppMessageRepository
import app.breach.ui.BreachViews
import app.billing.ui.ViewFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber
import app.connection2.MainViewModel
import app.connection2.MainViewModel2
import com.fenlano.app.R
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.data.model.PersonalVpnTrial
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class TrialStatusHandler(
    private val service: InAppMessageRepository,
    private val location: InAppMessage.TrialLocation,
    private val progressState: Ref.BooleanRef,
    private val dialogHolder: SheetBuilder,
    private val fragment: Fragment,
    private val listener: AnalyticsTracker,
    private val sourceScreen: String,
    private val message: InAppMessage,
    private val shownIds: LinkedHashSet<Int>,
    private val state: Ref.IntRef,
    private val context: Context,
    private val statusHolder: Ref.ObjectRef<TextView?>,
    private val layout: LinearLayout,
    private val list: ArrayList<LinearLayout>,
    private val adapter: ViewFactory,
    private val containerLayout: LinearLayout,
    private val textHolder: Ref.ObjectRef<LinearLayout?>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast happens before the request, so a holder of the wrong type throws
        // ClassCastException before any network call.
        val dialog = dialogHolder.dialog
        val trialStatus = service.startTrial(location)
        Timber.d("Personal VPN trial: %s", trialStatus::class.simpleName)
        // These two resets run before the fragment check, so they apply even when the dialog is
        // about to be dismissed.
        progressState.element = false
        dialog.setCancelable(true)
        // If fragment.R is null, the dialog is closed and nothing is tracked or shown.
        fragment.view ?: run {
            dialog.dismiss()
            return
        }
        val isTrialStarted = trialStatus is PersonalVpnTrial.Started
        if (isTrialStarted) {
            val id = location.id
            InAppMessageHelper.trackEvent(
                listener,
                "pvpn_trial_started",
                sourceScreen,
                message,
                Pair("location", id)
            )
        } else if (trialStatus == PersonalVpnTrial.SoldOutToday) {
            val id = location.id
            InAppMessageHelper.trackEvent(
                listener,
                "pvpn_trial_sold_out",
                sourceScreen,
                message,
                Pair("location", id)
            )
        } else {
            val code = trialStatus.code
            InAppMessageHelper.trackEvent(
                listener,
                "pvpn_trial_error",
                sourceScreen,
                message,
                Pair("code", code)
            )
        }
        if (isTrialStarted) {
            dialog.dismiss()
            val fragmentContext = fragment.requireContext()
            // Activity-scoped view model lookup under the default provider key
            val activity = fragment.requireActivity()
            // If d1.a_2.g returns null, an IllegalArgumentException is thrown and the success path
            // stops before navigation.
            val mainProvider = ViewModelProvider(activity)
            val mainClass = MainViewModel2::class
            val mainClassName = mainClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            (mainProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$mainClassName", mainClass.java) as MainViewModel2)
                .checkAccountStatus2()
            val navController = NavHostFragment.findNavController(fragment)
            val destination = navController.currentDestination
            // Navigation happens only when there is no current destination or its t differs from
            // home_container2. runCatching drops any failure from navigating.
            if (destination == null || destination.id != R.id.home_container2) {
                runCatching {
                    navController.navigate(R.id.home_container2, null, null)
                }
            }
            val connectionActivity = fragment.requireActivity()
            val connectionProvider = ViewModelProvider(connectionActivity)
            val connectionClass = MainViewModel::class
            val connectionClassName = connectionClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The success message receives MainViewModel's repository stateFlow, wrapped in a
            // StateValueProvider with 0.
            val stateFlow = (connectionProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$connectionClassName",
                connectionClass.java
            ) as MainViewModel).repository.dedicatedIps
            val presenterActivity = fragment.requireActivity()
            val successText = fragmentContext.getString(R.string.trial_success)
            MessagePresenter.show(fragmentContext, presenterActivity, successText, StateValueProvider(stateFlow, 0))
            return
        }
        // The current state value is recorded in shownIds before state is reset to -1. For
        // example, state 3 adds 3 to shownIds and leaves state at -1. The selection is then
        // rebuilt from these shared holders.
        val code = trialStatus == PersonalVpnTrial.LocationUnavailable
        if (code) {
            val m1 = state.element
            shownIds.add(m1)
            state.element = -1
            val string = context.getString(R.string.trial_location_unavailable)
            InAppMessageHelper.showMessageText(layout, string)
            InAppMessageHelper.updateLocationSelection(list, statusHolder, state, adapter, shownIds)
            return
        }
        val soldOut = trialStatus == PersonalVpnTrial.SoldOutToday
        if (soldOut) {
            val string = context.getString(R.string.trial_sold_out)
            InAppMessageHelper.showMessageText(layout, string)
            // Sold out and Paused both keep the dialog open, replacing its text and swapping its
            // buttons.
            InAppMessageHelper.replaceButtons(containerLayout, textHolder, dialogHolder, context)
            return
        }
        val paused = trialStatus == PersonalVpnTrial.Paused
        if (paused) {
            val string = context.getString(R.string.trial_paused)
            InAppMessageHelper.showMessageText(layout, string)
            InAppMessageHelper.replaceButtons(containerLayout, textHolder, dialogHolder, context)
            return
        }
        val notEligibleStatus = trialStatus == PersonalVpnTrial.NotEligible
        if (notEligibleStatus) {
            // NotEligible is the only non-started status that dismisses the dialog, and it shows a
            // separate alert instead.
            dialog.dismiss()
            val string2 = context.getString(R.string.trial_not_eligible)
            InAppMessageHelper.showAlert(context, string2)
            return
        }
        val trialStatus2 = trialStatus == PersonalVpnTrial.NoConnection
        // Any remaining status falls through to here. NoConnection shows no_internet, and
        // everything else shows trial_error.
        val resIdInt = if (trialStatus2) R.string.no_internet else R.string.trial_error
        val string3 = context.getString(resIdInt)
        InAppMessageHelper.showMessageText(layout, string3)
        // statusHolder must hold a TextView at this point. A null element throws, after the
        // message text has already been changed.
        val locationStatus = statusHolder.element
            ?: throw UninitializedPropertyAccessException("lateinit property go has not been initialized")
        // The status view is set to home_connecting, and the location selection is refreshed with
        // the current shownIds and state.
        val string4 = context.getString(R.string.home_connecting)
        locationStatus.setText(string4)
        InAppMessageHelper.updateLocationSelection(list, statusHolder, state, adapter, shownIds)
    }
}
