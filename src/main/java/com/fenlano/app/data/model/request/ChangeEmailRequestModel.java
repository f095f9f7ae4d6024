package com.fenlano.app.data.model.request;

/**
 * Starts a change of the account's e-mail address (the account's credentials and the new address), or confirms a
 * pending one with the code sent to it.
 */
public class ChangeEmailRequestModel {
    public String username;
    public String password;
    public String email;
    public String ticket;
    public String code;

    public static ChangeEmailRequestModel confirm(String email, String ticket, String code) {
        return of(null, null, email, ticket, code);
    }

    public static ChangeEmailRequestModel start(String username, String password, String email) {
        return of(username, password, email, null, null);
    }

    private static ChangeEmailRequestModel of(String username, String password, String email, String ticket, String code) {
        ChangeEmailRequestModel model = new ChangeEmailRequestModel();
        model.username = username;
        model.password = password;
        model.email = email;
        model.ticket = ticket;
        model.code = code;
        return model;
    }
}
