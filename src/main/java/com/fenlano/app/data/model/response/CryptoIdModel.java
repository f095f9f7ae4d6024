package com.fenlano.app.data.model.response;

/**
 * One entry of the "cryptoids" or "obfsids" lists of a login reply: the id, the private key and
 * the tunnel address that go with it.
 */
public class CryptoIdModel {
    public int id;
    public String privatekey;
    public String ip;
}
