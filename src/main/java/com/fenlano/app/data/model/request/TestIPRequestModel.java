package com.fenlano.app.data.model.request;

/**
 * Asks where the current IP address is, with the location named in the given language.
 */
public class TestIPRequestModel {
    public String locale;

    public TestIPRequestModel(String locale) {
        this.locale = locale;
    }
}
