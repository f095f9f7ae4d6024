/*
 * Holds the fields of a sign-in reply parsed from JSON. The paired Gson and Moshi annotations map
 * the snake_case keys, so either library binds the same names. The class is abstract, so only a
 * subclass is filled.
 */
package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public abstract class SignInResponseModel {

    @SerializedName("twofa_off")
    @Json(name = "twofa_off")
    public boolean twofaOff;

    @SerializedName("twofa_token")
    @Json(name = "twofa_token")
    public String twofaToken;

    public String status;
    public ErrorResponseModel error;
    public String challenge;

    @SerializedName("ultra_sales")
    @Json(name = "ultra_sales")
    public Boolean ultraSales;

    public UltraMembership ultra;

    @SerializedName("ultra_shared")
    @Json(name = "ultra_shared")
    public UltraMembership ultraShared;
}
