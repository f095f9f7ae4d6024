package com.fenlano.app.data.model.response;

/**
 * The device a sign-in was made from: its id, its name and the account it belongs to.
 */
public class DeviceInfo {
    public String id;
    public String name;
    public String account;
}
