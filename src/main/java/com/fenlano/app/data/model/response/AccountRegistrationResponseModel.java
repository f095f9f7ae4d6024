package com.fenlano.app.data.model.response;

/**
 * Reply to register and resubscribe: the credentials of the new or renewed account.
 */
public class AccountRegistrationResponseModel extends SignInResponseModel {
    public String username;
    public String password;
}
