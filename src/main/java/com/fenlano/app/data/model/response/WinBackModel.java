/*
 * Holds a win-back offer reply: a store tag, the days left, the trial end as a string and a
 * segment label. The snake_case keys are mapped for both Gson and Moshi.
 */
package com.fenlano.app.data.model.response;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public class WinBackModel {
    @SerializedName("play_tag")
    @Json(name = "play_tag")
    public String playTag;

    @SerializedName("days_left")
    @Json(name = "days_left")
    public Integer daysLeft;

    @SerializedName("trial_ends")
    @Json(name = "trial_ends")
    public String trialEnds;

    public String segment;
}
