package app.billing.offers

import androidx.navigation.NavController
import com.fenlano.app.R
import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The tab bar's connect toggle turned on (NavigationLaunchHandler kind 0): the home tab is shown,
 * so the connection's progress is in view, and the connection to the chosen server starts.
 */
class ConnectNavigationLambda(
    val navController: NavController,
    val tabBar: GlassTabBar,
    val activity: MainActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tabBar.selectedId = R.id.tab_home
        MainActivity.navigate(navController, R.id.tab_home)
        activity.viewModel.connect("tab_bar")
    }
}
