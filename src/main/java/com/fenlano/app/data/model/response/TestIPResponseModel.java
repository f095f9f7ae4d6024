/*
 * Plain JSON holder for an IP check reply: status, address, provider and location.
 */
package com.fenlano.app.data.model.response;

public class TestIPResponseModel {
    public String status;
    public String ip;
    public String isp;
    public String location;
}
