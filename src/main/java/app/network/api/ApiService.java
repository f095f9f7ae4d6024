/*
 * Declares every remote call as an annotated method, and ApiServiceFactory turns the interface
 * into a proxy in which each method returns an h_2 of its decoded result. Paths are relative, with
 * no leading slash, and sit under the base set in ApiServiceFactory. Several endpoints share one
 * request model, so changing a model affects every method that takes it.
 */
package app.network.api;

import A5.L_2;

import M4.h_2;

import Y5.P_2;

import com.fenlano.app.data.model.request.BreachRequestModel;
import com.fenlano.app.data.model.request.ChangeEmailRequestModel;
import com.fenlano.app.data.model.request.DeviceApproveRequestModel;
import com.fenlano.app.data.model.request.DeviceStartRequestModel;
import com.fenlano.app.data.model.request.LoginRequestModel;
import com.fenlano.app.data.model.request.RegisterRequestModel;
import com.fenlano.app.data.model.request.RestoreRequestModel;
import com.fenlano.app.data.model.request.ResubscribeRequestModel;
import com.fenlano.app.data.model.request.SignInCodeRequestModel;
import com.fenlano.app.data.model.request.TestIPRequestModel;
import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.AccountStatusResponseModel;
import com.fenlano.app.data.model.response.DeviceApproveResponseModel;
import com.fenlano.app.data.model.response.DevicePollResponseModel;
import com.fenlano.app.data.model.response.DeviceStartResponseModel;
import com.fenlano.app.data.model.response.NetworkPrefs;
import com.fenlano.app.data.model.response.ProtocolParams;
import com.fenlano.app.data.model.response.RateActiveResponseModel;
import com.fenlano.app.data.model.response.RegistrationHintResponseModel;
import com.fenlano.app.data.model.response.SignInCodeResponseModel;
import com.fenlano.app.data.model.response.StatusResponseModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;

import d6.f_2;
import d6.i_2;
import d6.o_2;
import d6.s_2;
import d6.t_2;

import java.util.Map;

/**
 * This interface, and anything it extends, must stay free of type parameters, or
 * ApiServiceFactory.createService throws IllegalArgumentException.
 */
public interface ApiService {

    @o_2("login/v5/")
    h_2<StatusResponseModel> login (@d6.a_2 LoginRequestModel body);

    @o_2("register/android/v1/")
    h_2<AccountRegistrationResponseModel> registerAndroid(@d6.a_2 RegisterRequestModel body);

    @o_2("resubscribe/android/v1/")
    h_2<AccountRegistrationResponseModel> resubscribeAndroid(@d6.a_2 ResubscribeRequestModel body);

    @f_2("reghint/")
    h_2<RegistrationHintResponseModel> getRegistrationHint();

    /**
     * Takes the same LoginRequestModel body as login, as do getServersV3, getProtocolParams and
     * deleteAccount.
     */
    @o_2("status/v3/")
    h_2<AccountStatusResponseModel> getAccountStatus(@d6.a_2 LoginRequestModel body);
    @f_2("rateactive/")
    h_2<RateActiveResponseModel> getRateActive();

    @f_2("networkprefs/")
    h_2<NetworkPrefs> getNetworkPrefs();

    @o_2("geolocateip/v2/")
    h_2<TestIPResponseModel> geolocateIp(@d6.a_2 TestIPRequestModel body);

    /**
     * The version string goes into a request header, as in getServers and getOpenVpnConfig. This
     * v3 call takes a LoginRequestModel body, where v2 takes a plain string map.
     */
    @o_2("servers/v3/")
    h_2<L_2> getServersV3(@d6.a_2 LoginRequestModel body, @i_2("X-FenlaNo-List") String version);

    @o_2("servers/v2/")
    h_2<L_2> getServers(@d6.a_2 Map<String, String> body, @i_2("X-FenlaNo-List") String version);

    /**
     * Takes the same kind of string-map body as getServers, but sends no version header.
     */
    @o_2("servers/spare/v1/")
    h_2<L_2> getSpareServers(@d6.a_2 Map<String, String> body);

    /**
     * ProtocolParams.Obfs2 is one of the types GsonHolder.moshi reads leniently. When that
     * converter decodes this response, a failing Obfs2 value becomes null rather than failing the
     * whole call.
     */
    @o_2("protocolparams/")
    h_2<ProtocolParams> getProtocolParams(@d6.a_2 LoginRequestModel body);

    /**
     * The path carries a fixed compact=1 query and, unlike the other paths, does not end in '/'.
     */
    @f_2("openvpn/?compact=1")
    h_2<L_2> getOpenVpnConfig(@t_2("locale") String locale, @i_2("X-FenlaNo-List") String version);

    /**
     * The language is passed on each call as an Accept-Language header parameter, as in the two
     * personal-vpn calls.
     */
    @o_2("messages/v1/")
    h_2<P_2<L_2>> getMessages(@i_2("Accept-Language") String language, @d6.a_2 Map<String, String> body);

    /**
     * The route value fills {route} with encoded = true. The body map allows non-string values, as
     * in changePersonalVpnIp.
     */
    @o_2("ultra/{route}")
    public h_2<P_2<L_2>> ultraRequest(@s_2(value = "route", encoded = true) String path, @d6.a_2 Map<String, Object> body);

    @o_2("personal-vpn/trial/v1/")
    h_2<P_2<L_2>> startPersonalVpnTrial(@i_2("Accept-Language") String language, @d6.a_2 Map<String, String> body);

    @o_2("personal-vpn/ip-change/v1/")
    h_2<P_2<L_2>> changePersonalVpnIp(@i_2("Accept-Language") String language, @d6.a_2 Map<String, Object> body);

    /**
     * All eight breach calls share BreachRequestModel as their body and P_2<L_2> as their result.
     */
    @o_2("dbs/breaches/")
    h_2<P_2<L_2>> getBreaches(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/preview/")
    h_2<P_2<L_2>> previewBreach(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/ack/")
    h_2<P_2<L_2>> acknowledgeBreach(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/check/")
    h_2<P_2<L_2>> checkBreaches(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/settings/")
    h_2<P_2<L_2>> postBreachSettings(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/emails/remove/")
    h_2<P_2<L_2>> removeBreachEmail(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/emails/")
    h_2<P_2<L_2>> getBreachEmails(@d6.a_2 BreachRequestModel body);

    @o_2("dbs/breaches/emails/resend/")
    h_2<P_2<L_2>> resendBreachEmail(@d6.a_2 BreachRequestModel body);

    /**
     * Both code calls share SignInCodeRequestModel and SignInCodeResponseModel, and the restore
     * and change-email calls below also return SignInCodeResponseModel.
     */
    @o_2("account/code/v1/")
    h_2<SignInCodeResponseModel> requestAccountCode(@d6.a_2 SignInCodeRequestModel body);

    @o_2("account/verify/v1/")
    h_2<SignInCodeResponseModel> verifySignInCode(@d6.a_2 SignInCodeRequestModel body);

    @o_2("restore/v1/")
    h_2<SignInCodeResponseModel> restoreAccount(@d6.a_2 RestoreRequestModel body);

    @o_2("restore/v1/signup/")
    h_2<SignInCodeResponseModel> restoreSignup(@d6.a_2 RestoreRequestModel body);

    @o_2("restore/v1/email/")
    h_2<SignInCodeResponseModel> restoreByEmail(@d6.a_2 RestoreRequestModel body);

    @o_2("account/email/v1/")
    h_2<SignInCodeResponseModel> changeEmail(@d6.a_2 ChangeEmailRequestModel body);

    @o_2("deleteaccount/")
    h_2<P_2<L_2>> deleteAccount(@d6.a_2 LoginRequestModel body);

    @o_2("devices/list/v1/")
    h_2<P_2<L_2>> listDevices(@d6.a_2 Map<String, String> body);

    @o_2("devices/revoke/v1/")
    h_2<P_2<L_2>> revokeDevices(@d6.a_2 Map<String, String> body);

    @o_2("device/start/v1/")
    h_2<DeviceStartResponseModel> startDevice(@d6.a_2 DeviceStartRequestModel body);

    /**
     * pollDeviceResult posts to this same path with the same body type but returns P_2<L_2>, so
     * callers choose the result shape by choosing the method.
     */
    @o_2("device/poll/v1/")
    h_2<DevicePollResponseModel> pollDevice(@d6.a_2 Map<String, String> body);

    @o_2("device/poll/v1/")
    h_2<P_2<L_2>> pollDeviceResult(@d6.a_2 Map<String, String> body);

    @o_2("device/approve/v1/")
    h_2<DeviceApproveResponseModel> approveDevice(@d6.a_2 DeviceApproveRequestModel body);

    @o_2("device/signout/v1/")
    h_2<P_2<L_2>> signOutDevice(@d6.a_2 Map<String, String> body);
}
