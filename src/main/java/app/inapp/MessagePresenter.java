package app.inapp;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenlano.app.R;
import com.fenlano.app.data.model.response.DedicatedIp;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Tells the user that an action went through, in an alert over the activity. current supplies what
 * the action produced (for a started trial, the account's dedicated IPs): the title of the first
 * dedicated IP, when there is one, heads the alert.
 */
public final class MessagePresenter {
    private MessagePresenter() {
    }

    public static void show(Context context, Activity activity, String text, Function0 current) {
        // A finishing activity cannot show a dialog any more.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Object value = current.invoke();
        if (value instanceof List && !((List) value).isEmpty() && ((List) value).get(0) instanceof DedicatedIp) {
            builder.setTitle(((DedicatedIp) ((List) value).get(0)).title);
        }
        builder.setMessage(text);
        builder.setPositiveButton(context.getString(R.string.control_ok), null);
        builder.show();
    }
}
