/*
 * Parsed membership block: a role, two optional flags and the server entry it carries.
 */
package com.fenlano.app.data.model.response;

public class UltraMembership {
    public String role;
    public Boolean beta;
    public Boolean limited;
    public UltraServerEntry server;
}
