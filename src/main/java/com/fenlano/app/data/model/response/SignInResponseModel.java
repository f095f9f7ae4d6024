package com.fenlano.app.data.model.response;

import C3.b_2;

import x4.i_2;

/**
 * Response body for sign-in; every JSON key that differs from the field name is mapped by both
 * annotation libraries, so either parser yields the same fields.
 */
public abstract class SignInResponseModel {

    @b_2("twofa_off")
    @i_2(name = "twofa_off")
    public boolean twofaOff;

    @b_2("twofa_token")
    @i_2(name = "twofa_token")
    public String twofaToken;

    public String status;
    public ErrorResponseModel error;
    public String challenge;

    @b_2("ultra_sales")
    @i_2(name = "ultra_sales")
    public Boolean ultraSales;

    public UltraMembership ultra;

    @b_2("ultra_shared")
    @i_2(name = "ultra_shared")
    public UltraMembership ultraShared;
}
