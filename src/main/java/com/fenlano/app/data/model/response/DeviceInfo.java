package com.fenlano.app.data.model.response;

/**
 * The "device" object of a login or poll reply: the device's id and name on the account, and the
 * account it belongs to.
 */
public class DeviceInfo {
    public String id;
    public String name;
    public String account;
}
