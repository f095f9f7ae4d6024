package com.fenlano.app.data.model.request;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/**
 * Body of every breach scanner call; each factory fills the fields its call reads.
 */
public class BreachRequestModel {
    public String username;
    public String password;

    /** "1" when the report should list the watched e-mail addresses too. */
    public String emails;

    /** A watched e-mail address to add, remove or resend to. */
    public String address;

    @SerializedName("breach_id")
    @Json(name = "breach_id")
    public String breachId;

    public Boolean enabled;
    public Boolean notify;
    public String brand;

    @SerializedName("access_token")
    @Json(name = "access_token")
    public String accessToken;

    @SerializedName("device_name")
    @Json(name = "device_name")
    public String deviceName;

    public static BreachRequestModel plain(String username, String password) {
        BreachRequestModel model = new BreachRequestModel();
        model.username = username;
        model.password = password;
        return model;
    }

    public static BreachRequestModel withEmails(String username, String password) {
        BreachRequestModel model = plain(username, password);
        model.emails = "1";
        return model;
    }

    public static BreachRequestModel address(String username, String password, String address) {
        BreachRequestModel model = plain(username, password);
        model.address = address;
        return model;
    }

    /**
     * Turns the scanner on or off, or its e-mail alerts; a null value leaves that setting as it is.
     */
    public static BreachRequestModel settings(String username, String password, Boolean enabled, Boolean notify) {
        BreachRequestModel model = plain(username, password);
        model.enabled = enabled;
        model.notify = notify;
        return model;
    }

    /** Marks one breach as reviewed, or all of them when breachId is null. */
    public static BreachRequestModel ackAll(String username, String password, String breachId) {
        BreachRequestModel model = plain(username, password);
        model.breachId = breachId;
        return model;
    }

    public static BreachRequestModel ack(String username, String brand, String accessToken, boolean notify, String deviceName) {
        BreachRequestModel model = new BreachRequestModel();
        model.username = username;
        model.brand = brand;
        model.accessToken = accessToken;
        model.notify = notify;
        model.deviceName = deviceName;
        return model;
    }
}
