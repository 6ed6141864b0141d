package com.selravo.wjz.model;

import java.io.Serializable;

/**
 * A user as the app server returns it: id, nickname, the token later requests carry, bound phone
 * and e-mail, and the WeChat union id.
 */
public class HpUser implements Serializable {

    private long uid;
    private String nickname;
    private String token;
    private String phone;
    private String email;
    private String unionid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
