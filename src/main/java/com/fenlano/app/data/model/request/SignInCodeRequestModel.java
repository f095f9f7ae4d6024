package com.fenlano.app.data.model.request;

/**
 * Asks for a sign-in code by e-mail, or verifies a typed code, by address or by ticket.
 */
public class SignInCodeRequestModel extends TwoFactorRequest {
    public String email;
    public String password;
    public String ticket;
    public String code;
    public String locale;

    public static SignInCodeRequestModel send(String email, String locale) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.email = email;
        model.locale = locale;
        return model;
    }

    /**
     * Asks for a code for an account whose password is known, so the code confirms the address.
     */
    public static SignInCodeRequestModel sendToAccount(String email, String password, String locale) {
        SignInCodeRequestModel model = send(email, locale);
        model.password = password;
        return model;
    }

    public static SignInCodeRequestModel verify(String email, String code) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.email = email;
        model.code = code;
        return model;
    }

    public static SignInCodeRequestModel verifyTicket(String ticket, String code) {
        SignInCodeRequestModel model = new SignInCodeRequestModel();
        model.ticket = ticket;
        model.code = code;
        return model;
    }
}
