package com.fenlano.app.data.model.request;

/**
 * Creates the web client area of an account with the given e-mail address.
 */
public class CreateClientAreaRequestModel {
    public String username;
    public String password;
    public String email;

    public CreateClientAreaRequestModel(String username, String password, String email) {
        this.username = username;
        this.password = password;
        this.email = email;
    }
}
