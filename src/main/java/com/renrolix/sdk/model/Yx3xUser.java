/*
 * Mutable pair of an account name and its token; both stay null until their setters run.
 */
package com.renrolix.sdk.model;

public class Yx3xUser {
    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
