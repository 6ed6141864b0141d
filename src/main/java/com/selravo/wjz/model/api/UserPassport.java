package com.selravo.wjz.model.api;

/**
 * The accounts a user has bound: phone and e-mail.
 */
public class UserPassport {

    private final String phone;
    private final String email;

    public UserPassport(String phone, String email) {
        this.phone = phone;
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
