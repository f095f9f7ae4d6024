package com.fenlano.app.data.model.request;

/**
 * Credentials sent to login, status, server list, protocol parameters and account deletion; the
 * with* methods return copies asking for localized text, the account's IPs and Ultra data.
 */
public class LoginRequestModel extends TwoFactorRequest {
    public String username;
    public String password;
    public String locale;
    public String ips;
    public String ultra;

    public LoginRequestModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public LoginRequestModel withLocale(String locale) {
        LoginRequestModel c = copy();
        c.locale = locale;
        return c;
    }

    public LoginRequestModel withIps() {
        LoginRequestModel c = copy();
        c.ips = "1";
        return c;
    }

    /**
     * Asks for Ultra memberships only when Ultra is enabled; otherwise the field is left out.
     */
    public LoginRequestModel withUltra(boolean enabled) {
        LoginRequestModel c = copy();
        c.ultra = enabled ? "1" : null;
        return c;
    }
}
