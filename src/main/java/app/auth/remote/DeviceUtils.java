/*
 * Static helpers that screen server status answers and plain strings, plus process-wide Boolean
 * state flows that start at false. The helpers only read their arguments and keep no state.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.DeviceInfo;
import com.fenlano.app.data.model.response.StatusResponseModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DeviceUtils {

    public static final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * Read-only view of mutableState; changes are made through mutableState and are seen by
     * collectors of this flow.
     */
    public static final StateFlow state = FlowKt.asStateFlow(DeviceUtils.mutableState);

    /**
     * Returns the device only when every check passes: status equals "success", the device is
     * present with a non-blank id, username is non-blank and password is non-empty. The password
     * is checked only for length, so a password of spaces passes while a username of spaces
     * returns null. Any failed check, including a null answer, yields null.
     */
    public static DeviceInfo getValidDevice(StatusResponseModel statusResponse) {
        if (statusResponse != null && kotlin.jvm.internal.Intrinsics.areEqual(statusResponse.status, "success")) {
            DeviceInfo device = statusResponse.device;
            if (device != null) {
                String id = device.id;
                if (id != null && !kotlin.text.StringsKt.isBlank(id)) {
                    String username = statusResponse.username;
                    if (username == null || kotlin.text.StringsKt.isBlank(username)) {
                        return null;
                    }
                    String password = statusResponse.password;
                    if (password == null || password.length() == 0) {
                        return null;
                    }
                    return device;
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns str unless it is null or blank, then str2, then "" when str2 is null too. For
     * example, ("  ", "b") gives "b" and (null, null) gives "".
     */
    public static String firstNonBlank(String str, String str2) {
        String str3;
        if (str == null) {
            str = null;
        } else if (kotlin.text.StringsKt.isBlank(str)) {
            str = null;
        }
        if (str == null) {
            if (str2 == null) {
                return "";
            }
            str3 = str2;
        } else {
            str3 = str;
        }
        return str3;
    }

    /**
     * Raised when an answer says this device waits for approval (a pending code); ResetAction lowers it.
     */
    public static final kotlinx.coroutines.flow.MutableStateFlow<Boolean> activeState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** isCode70Failure under the name the server-list handlers use: the device is pending approval. */
    public static boolean isPendingCode(String status, String code) {
        return isCode70Failure(status, code);
    }

    /**
     * True only for a non-success status whose trimmed code is exactly "70". For example,
     * ("error", " 70 ") gives true, while ("success", "70") and ("error", null) give false.
     */
    public static boolean isCode70Failure(String status, String code) {
        boolean areEqual = kotlin.jvm.internal.Intrinsics.areEqual(status, "success");
        if (code == null) {
            code = null;
        } else {
            code = kotlin.text.StringsKt.trim(code).toString();
        }
        return (areEqual || !kotlin.jvm.internal.Intrinsics.areEqual(code, "70")) ? false : true;
    }
}
