package com.fenlano.app.data.model.response;

import java.util.Objects;

/**
 * One WireGuard key slot of the account: its number, private key and tunnel address. Two models
 * are equal when all three match.
 */
public class CryptoIdModel {
    public int id;
    public String privatekey;
    public String ip;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CryptoIdModel)) {
            return false;
        }
        CryptoIdModel model = (CryptoIdModel) other;
        return this.id == model.id && Objects.equals(this.privatekey, model.privatekey) && Objects.equals(this.ip, model.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.privatekey, this.ip);
    }

    /**
     * The slot number, as shown in lists and sent with analytics.
     */
    @Override
    public String toString() {
        return String.valueOf(this.id);
    }
}
