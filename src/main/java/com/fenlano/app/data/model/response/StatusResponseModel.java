/*
 * Adds device data, credentials, and the id and dedicated-address lists to the inherited sign-in
 * reply fields.
 */
package com.fenlano.app.data.model.response;

import java.util.List;

public class StatusResponseModel extends SignInResponseModel {
    public DeviceInfo device;
    public String username;
    public String password;
    public List<CryptoIdModel> cryptoids;
    public List<CryptoIdModel> obfsids;
    public List<DedicatedIp> dedicated;
}
