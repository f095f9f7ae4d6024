/*
 * Builds the breach acknowledgement call when invoked. The constructor captures the API context,
 * an access token, a flag and a device name. invoke ignores its input, adds the account id and
 * brand, passes the model to breachAck, value-checks the call and returns it.
 */
package app.auth.remote;

import app.analytics2.AppPreferences;
import app.api.ApiService;
import com.fenlano.app.data.model.request.BreachRequestModel;
import functions.Transform;
import http.HttpResponse;
import payload.Payload;
import reactive.ApiCall;
import runtime.Checks;

public final class BreachAckRequest implements Transform {

    public final ApiContext deps;
    public final String token;
    public final boolean notify;
    public final String deviceName;

    public BreachAckRequest(ApiContext apiContext, String str, boolean z, String str2) {
        this.deps = apiContext;
        this.token = str;
        this.notify = z;
        this.deviceName = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiContext ctx = this.deps;
        ApiService api = ctx.api;
        AppPreferences prefs = ctx.prefs;
        String accessToken = this.token;
        boolean z = this.notify;
        String deviceName = this.deviceName;
        // Account id and brand are read on each invoke rather than in the constructor, so the
        // request follows the preferences as they are at call time.
        String accountId = prefs.accountId();
        String brand = prefs.brand();
        ApiCall<HttpResponse<Payload>> call = api.breachAck(BreachRequestModel.ack(accountId, brand, accessToken, z, deviceName));
        Checks.checkValue("breachAck(...)", call);
        return call;
    }
}
