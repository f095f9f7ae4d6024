package com.fenlano.app.data.model.response;

/**
 * Whether sign-up asks for an e-mail address; null when the server did not say.
 */
public class RegistrationHintResponseModel {
    public Boolean status;
}
