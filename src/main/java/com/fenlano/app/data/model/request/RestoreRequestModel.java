/*
 * Request body for the account restore call. Each of the three factories fills its own subset of
 * fields and leaves the rest null. The two-factor fields are inherited from TwoFactorRequest.
 */
package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Restores an account: from a Play purchase, by signing up with name and e-mail, or by e-mail.
 */
public class RestoreRequestModel extends TwoFactorRequest {
    /**
     * Only purchase() sets this field and productId; both use snake-case keys for Gson and Moshi.
     */
    @SerializedName("purchase_token")
    @Json(name = "purchase_token")
    public String purchaseToken;

    @SerializedName("product_id")
    @Json(name = "product_id")
    public String productId;

    /**
     * Only signUp() sets username, password and fullname, so the other factories send no
     * credentials.
     */
    public String username;
    public String password;
    public String fullname;
    public String email;
    /**
     * Only email() sets origin; its value comes from the caller as given.
     */
    public String origin;
    public String locale;

    /**
     * locale is the one field that every factory sets.
     */
    public static RestoreRequestModel purchase(String purchaseToken, String productId, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.purchaseToken = purchaseToken;
        model.productId = productId;
        model.locale = locale;
        return model;
    }

    public static RestoreRequestModel signUp(String username, String password, String fullname, String email, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.username = username;
        model.password = password;
        model.fullname = fullname;
        model.email = email;
        model.locale = locale;
        return model;
    }

    public static RestoreRequestModel email(String email, String origin, String locale) {
        RestoreRequestModel model = new RestoreRequestModel();
        model.email = email;
        model.origin = origin;
        model.locale = locale;
        return model;
    }
}
