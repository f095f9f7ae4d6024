package com.fenlano.app.data.model.response;

/**
 * The "error" object of a reply: a numeric code sent as text (for example "7") and a description.
 */
public class ErrorResponseModel {
    public String code;
    public String description;
}
