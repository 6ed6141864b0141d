/*
 * Carries WeChat's user-info reply in fields that have getters only.
 */
package com.selravo.wjz.model.api;

/**
 * WeChat's answer to sns/userinfo: errcode 0 (or absent) on success; sex 1 male, 2 female, 0
 * unknown.
 */
public class WeixinUserInfoResponse {

    /**
     * As an int, an absent errcode reads as 0, the same as success.
     */
    private int errcode;
    private String errmsg;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * Uses the same codes as AuthModel's sex, so it can be passed across as is; an absent sex
     * reads as 0, unknown.
     */
    private int sex;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
