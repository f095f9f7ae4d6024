/*
 * Two-argument function that turns a username and a password hash into a personal VPN IP change
 * call. It builds an ordered form map of the credentials, device id and locale, and can add a
 * confirmation flag with caller-supplied fields. It then returns the Single from the repository's
 * API without subscribing to it.
 */
package app.auth.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics2.AppPreferences;
import io.reactivex.rxjava3.core.Single;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Response;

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
        // Both arguments must be non-null; a null fails here before any map or request is built.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(hash, "hash");
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair("username", username);
        pairs[1] = new Pair("password", hash);
        pairs[2] = new Pair("id", this.deviceId);
        InAppMessageRepository inAppMessageRepository = this.repository;
        pairs[3] = new Pair("locale", AppPreferences.currentLanguage());
        // Sized for the four fixed pairs; the confirm flag and extra fields may make the map grow
        // past that.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>(MapsKt.mapCapacity(4));
        MapsKt.putAll(map, pairs);
        if (this.includeForceFlag) {
            map.put("confirm", Boolean.TRUE);
            // Added last, so an extra field whose key matches an earlier one, such as "locale",
            // replaces that value. Without includeForceFlag, extraFields is ignored entirely.
            map.putAll(this.extraFields);
        }
        Single<Response<ResponseBody>> changePersonalVpnIp = inAppMessageRepository.api.changePersonalVpnIp(AppPreferences.currentLanguage(), map);
        // Fails at once if the API call returned null instead of a Single.
        Intrinsics.checkNotNullExpressionValue(changePersonalVpnIp, "changePersonalVpnIp(...)");
        return changePersonalVpnIp;
    }
}
