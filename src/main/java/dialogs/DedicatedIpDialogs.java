package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.fenlano.app.R;
import com.fenlano.app.data.model.response.DedicatedIp;

/**
 * Dialogs about a dedicated IP. show is the notice for a dedicated server picked while its IP change
 * is still pending: the server cannot be used until the new address is ready.
 */
public final class DedicatedIpDialogs {

    private DedicatedIpDialogs() {
    }

    /**
     * The dedicated IP may be null when the pick is no longer in the repository; its title, when
     * known, heads the notice instead of the generic one.
     */
    public static void show(Context context, FragmentManager fragmentManager, DedicatedIp dedicatedIp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dedicatedIp != null && dedicatedIp.title != null ? dedicatedIp.title : context.getString(R.string.inapp_keep_pvpn_pending_title));
        builder.setMessage(R.string.inapp_keep_pvpn_pending_body);
        builder.setPositiveButton(R.string.control_ok, (DialogInterface.OnClickListener) null);
        builder.show();
    }
}
