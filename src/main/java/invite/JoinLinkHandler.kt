package invite

import android.app.Activity
import android.content.Intent
import app.ultra.JoinLink
import app.ultra.ServerMapper
import com.fenlano.app.ui.ultra.UltraJoinActivity

/**
 * Join links (https://<trusted host>/join#XXXX-XXXX/<base64 email>) that JoinLinkActivity left in
 * JoinLink.cachedInstance for a signed-in user: the main screen asks whether to join, then accept
 * opens the join screen with the link's e-mail and code filled in, as the sign-in screen does.
 */
object JoinLinkHandler {
    /**
     * True when a join link waits and Ultra joins are enabled.
     */
    @JvmStatic
    fun hasPending(): Boolean = ServerMapper.isEnabled() && JoinLink.cachedInstance != null

    @JvmStatic
    fun accept(activity: Activity, link: JoinLink) {
        val intent = Intent(activity, UltraJoinActivity::class.java)
        if (link.email != null) {
            intent.putExtra("ultra_join_email", link.email)
        }
        if (link.code != null) {
            intent.putExtra("ultra_join_code", link.code)
        }
        activity.startActivity(intent)
    }
}
