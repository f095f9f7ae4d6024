package com.fenlano.app.data.model.request;

/**
 * Confirms a pending change of the account's e-mail address with the code sent to it.
 */
public class ChangeEmailRequestModel {
    public String email;
    public String ticket;
    public String code;

    public static ChangeEmailRequestModel confirm(String email, String ticket, String code) {
        ChangeEmailRequestModel model = new ChangeEmailRequestModel();
        model.email = email;
        model.ticket = ticket;
        model.code = code;
        return model;
    }
}
