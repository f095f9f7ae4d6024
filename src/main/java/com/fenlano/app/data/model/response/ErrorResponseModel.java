package com.fenlano.app.data.model.response;

/**
 * The error object of a reply: a numeric code sent as text and a readable description.
 */
public class ErrorResponseModel {
    public String code;
    public String description;
}
