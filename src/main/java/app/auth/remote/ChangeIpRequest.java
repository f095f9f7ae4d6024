package app.auth.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics2.AppPreferences;

/**
 * Builds the change-IP request body from a username and password hash and returns the API call.
 */
public final class ChangeIpRequest implements kotlin.jvm.functions.Function2 {

    public final String deviceId;

    public final InAppMessageRepository repository;

    public final boolean includeForceFlag;

    public final Map extraFields;

    public ChangeIpRequest(String deviceId, InAppMessageRepository repository, boolean includeForceFlag, Map extraFields) {
        this.deviceId = deviceId;
        this.repository = repository;
        this.includeForceFlag = includeForceFlag;
        this.extraFields = extraFields;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String username = (String) obj;
        String hash = (String) obj2;
        r5.i_2.e("username", username);
        r5.i_2.e("hash", hash);
        d5.f_2[] pairs = new d5.f_2[4];
        pairs[0] = new d5.f_2("username", username);
        pairs[1] = new d5.f_2("password", hash);
        pairs[2] = new d5.f_2("id", this.deviceId);
        InAppMessageRepository inAppMessageRepository = this.repository;
        pairs[3] = new d5.f_2("locale", AppPreferences.currentLanguage());
        // Insertion order is kept, so the fields appear as username, password, id, locale.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>(e5.y_2.K(4));
        e5.y_2.Q(map, pairs);
        // The confirm flag and extraFields are sent only when includeForceFlag is set; extraFields
        // can overwrite the base keys.
        if (this.includeForceFlag) {
            map.put("confirm", Boolean.TRUE);
            map.putAll(this.extraFields);
        }
        M4.h_2<Y5.P_2<A5.L_2>> changePersonalVpnIp = inAppMessageRepository.api.changePersonalVpnIp(AppPreferences.currentLanguage(), map);
        r5.i_2.d("changePersonalVpnIp(...)", changePersonalVpnIp);
        return changePersonalVpnIp;
    }
}
