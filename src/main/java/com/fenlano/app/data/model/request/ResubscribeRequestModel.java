/*
 * Request body for the resubscribe call: the account's credentials and the new purchase, all four
 * set by the constructor. It does not extend TwoFactorRequest, so it carries no two-factor fields.
 */
package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Attaches a new Play purchase to an existing account.
 */
public class ResubscribeRequestModel {
    public String username;
    public String password;

    /**
     * Sent as purchase_token and product_id.
     */
    @SerializedName("purchase_token")
    @Json(name = "purchase_token")
    public String purchaseToken;

    @SerializedName("product_id")
    @Json(name = "product_id")
    public String productId;

    public ResubscribeRequestModel(String username, String password, String purchaseToken, String productId) {
        this.username = username;
        this.password = password;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }
}
