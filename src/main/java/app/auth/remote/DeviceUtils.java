package app.auth.remote;

import com.fenlano.app.data.model.response.DeviceInfo;
import com.fenlano.app.data.model.response.StatusResponseModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class DeviceUtils {

    public static final MutableStateFlow mutableState = StateFlowKt.a(Boolean.FALSE);

    public static final StateFlow state = FlowKt.b(DeviceUtils.mutableState);

    /**
     * Returns the device only when status is "success", the device id and username are not blank
     * and the password is not empty; otherwise null.
     */
    public static DeviceInfo getValidDevice(StatusResponseModel statusResponse) {
        if (statusResponse != null && r5.i_2.a(statusResponse.status, "success")) {
            DeviceInfo device = statusResponse.device;
            if (device != null) {
                String id = device.id;
                if (id != null && !y5.i_2.U(id)) {
                    String username = statusResponse.username;
                    if (username == null || y5.i_2.U(username)) {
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
     * Returns str unless null or blank, then str2, then "" when both are null; str2 is returned
     * even if blank.
     */
    public static String firstNonBlank(String str, String str2) {
        String str3;
        if (str == null) {
            str = null;
        } else if (y5.i_2.U(str)) {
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
     * True only for a non-success status with code "70" after trimming, e.g. (" error", " 70 ")
     * gives true.
     */
    public static boolean isCode70Failure(String status, String code) {
        boolean areEqual = r5.i_2.a(status, "success");
        if (code == null) {
            code = null;
        } else {
            code = y5.i_2.j0(code).toString();
        }
        return (areEqual || !r5.i_2.a(code, "70")) ? false : true;
    }
}
