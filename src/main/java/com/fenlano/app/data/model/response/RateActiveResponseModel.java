/*
 * Reply for the rating prompt, where the flag sits inside a nested subscription object.
 */
package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Whether the rating prompt is active.
 */
public class RateActiveResponseModel {
    @SerializedName("subscription")
    @Json(name = "subscription")
    public SubscriptionDataModel subscriptionDataModel;

    public static class SubscriptionDataModel {
        /**
         * If the activate key is missing, this primitive stays false.
         */
        @SerializedName("activate")
        @Json(name = "activate")
        public boolean isActivate;
    }
}
