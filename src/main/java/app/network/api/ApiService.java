/*
 * Declares every remote call as an annotated method, and ApiServiceFactory turns the interface
 * into a proxy in which each method returns an Single of its decoded result. Paths are relative, with
 * no leading slash, and sit under the base set in ApiServiceFactory. Several endpoints share one
 * request model, so changing a model affects every method that takes it.
 */
package app.network.api;

import io.reactivex.rxjava3.core.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

import java.util.Map;

/**
 * This interface, and anything it extends, must stay free of type parameters, or
 * ApiServiceFactory.createService throws IllegalArgumentException.
 */
public interface ApiService {

    @POST("login/v5/")
    Single<StatusResponseModel> login (@Body LoginRequestModel body);

    @POST("register/android/v1/")
    Single<AccountRegistrationResponseModel> registerAndroid(@Body RegisterRequestModel body);

    @POST("resubscribe/android/v1/")
    Single<AccountRegistrationResponseModel> resubscribeAndroid(@Body ResubscribeRequestModel body);

    @GET("reghint/")
    Single<RegistrationHintResponseModel> getRegistrationHint();

    /**
     * Takes the same LoginRequestModel body as login, as do getServersV3, getProtocolParams and
     * deleteAccount.
     */
    @POST("status/v3/")
    Single<AccountStatusResponseModel> getAccountStatus(@Body LoginRequestModel body);
    @GET("rateactive/")
    Single<RateActiveResponseModel> getRateActive();

    @GET("networkprefs/")
    Single<NetworkPrefs> getNetworkPrefs();

    @POST("geolocateip/v2/")
    Single<TestIPResponseModel> geolocateIp(@Body TestIPRequestModel body);

    /**
     * The version string goes into a request header, as in getServers and getOpenVpnConfig. This
     * v3 call takes a LoginRequestModel body, where v2 takes a plain string map.
     */
    @POST("servers/v3/")
    Single<ResponseBody> getServersV3(@Body LoginRequestModel body, @Header("X-FenlaNo-List") String version);

    @POST("servers/v2/")
    Single<ResponseBody> getServers(@Body Map<String, String> body, @Header("X-FenlaNo-List") String version);

    /**
     * Takes the same kind of string-map body as getServers, but sends no version header.
     */
    @POST("servers/spare/v1/")
    Single<ResponseBody> getSpareServers(@Body Map<String, String> body);

    /**
     * ProtocolParams.Obfs2 is one of the types GsonHolder.moshi reads leniently. When that
     * converter decodes this response, a failing Obfs2 value becomes null rather than failing the
     * whole call.
     */
    @POST("protocolparams/")
    Single<ProtocolParams> getProtocolParams(@Body LoginRequestModel body);

    /**
     * The path carries a fixed compact=1 query and, unlike the other paths, does not end in '/'.
     */
    @GET("openvpn/?compact=1")
    Single<ResponseBody> getOpenVpnConfig(@Query("locale") String locale, @Header("X-FenlaNo-List") String version);

    /**
     * The language is passed on each call as an Accept-Language header parameter, as in the two
     * personal-vpn calls.
     */
    @POST("messages/v1/")
    Single<Response<ResponseBody>> getMessages(@Header("Accept-Language") String language, @Body Map<String, String> body);

    /**
     * The route value fills {route} with encoded = true. The body map allows non-string values, as
     * in changePersonalVpnIp.
     */
    @POST("ultra/{route}")
    public Single<Response<ResponseBody>> ultraRequest(@Path(value = "route", encoded = true) String path, @Body Map<String, Object> body);

    @POST("personal-vpn/trial/v1/")
    Single<Response<ResponseBody>> startPersonalVpnTrial(@Header("Accept-Language") String language, @Body Map<String, String> body);

    @POST("personal-vpn/ip-change/v1/")
    Single<Response<ResponseBody>> changePersonalVpnIp(@Header("Accept-Language") String language, @Body Map<String, Object> body);

    /**
     * All eight breach calls share BreachRequestModel as their body and Response<ResponseBody> as their result.
     */
    @POST("dbs/breaches/")
    Single<Response<ResponseBody>> getBreaches(@Body BreachRequestModel body);

    @POST("dbs/breaches/preview/")
    Single<Response<ResponseBody>> previewBreach(@Body BreachRequestModel body);

    @POST("dbs/breaches/ack/")
    Single<Response<ResponseBody>> acknowledgeBreach(@Body BreachRequestModel body);

    @POST("dbs/breaches/check/")
    Single<Response<ResponseBody>> checkBreaches(@Body BreachRequestModel body);

    @POST("dbs/breaches/settings/")
    Single<Response<ResponseBody>> postBreachSettings(@Body BreachRequestModel body);

    @POST("dbs/breaches/emails/remove/")
    Single<Response<ResponseBody>> removeBreachEmail(@Body BreachRequestModel body);

    @POST("dbs/breaches/emails/")
    Single<Response<ResponseBody>> getBreachEmails(@Body BreachRequestModel body);

    @POST("dbs/breaches/emails/resend/")
    Single<Response<ResponseBody>> resendBreachEmail(@Body BreachRequestModel body);

    /**
     * Both code calls share SignInCodeRequestModel and SignInCodeResponseModel, and the restore
     * and change-email calls below also return SignInCodeResponseModel.
     */
    @POST("account/code/v1/")
    Single<SignInCodeResponseModel> requestAccountCode(@Body SignInCodeRequestModel body);

    @POST("account/verify/v1/")
    Single<SignInCodeResponseModel> verifySignInCode(@Body SignInCodeRequestModel body);

    @POST("restore/v1/")
    Single<SignInCodeResponseModel> restoreAccount(@Body RestoreRequestModel body);

    @POST("restore/v1/signup/")
    Single<SignInCodeResponseModel> restoreSignup(@Body RestoreRequestModel body);

    @POST("restore/v1/email/")
    Single<SignInCodeResponseModel> restoreByEmail(@Body RestoreRequestModel body);

    @POST("account/email/v1/")
    Single<SignInCodeResponseModel> changeEmail(@Body ChangeEmailRequestModel body);

    @POST("deleteaccount/")
    Single<Response<ResponseBody>> deleteAccount(@Body LoginRequestModel body);

    @POST("devices/list/v1/")
    Single<Response<ResponseBody>> listDevices(@Body Map<String, String> body);

    @POST("devices/revoke/v1/")
    Single<Response<ResponseBody>> revokeDevices(@Body Map<String, String> body);

    @POST("device/start/v1/")
    Single<DeviceStartResponseModel> startDevice(@Body DeviceStartRequestModel body);

    /**
     * pollDeviceResult posts to this same path with the same body type but returns Response<ResponseBody>, so
     * callers choose the result shape by choosing the method.
     */
    @POST("device/poll/v1/")
    Single<DevicePollResponseModel> pollDevice(@Body Map<String, String> body);

    @POST("device/poll/v1/")
    Single<Response<ResponseBody>> pollDeviceResult(@Body Map<String, String> body);

    @POST("device/approve/v1/")
    Single<DeviceApproveResponseModel> approveDevice(@Body DeviceApproveRequestModel body);

    @POST("device/signout/v1/")
    Single<Response<ResponseBody>> signOutDevice(@Body Map<String, String> body);
}
