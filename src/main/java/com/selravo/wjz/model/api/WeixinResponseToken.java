/*
 * Carries WeChat's token reply in fields that have getters only, so nothing here changes a reply
 * once it is built.
 */
package com.selravo.wjz.model.api;

/**
 * WeChat's answer to sns/oauth2/access_token: errcode 0 (or absent) on success.
 */
public class WeixinResponseToken {

    /**
     * As an int, an absent errcode reads as 0, the same as success, so check it before using the
     * token fields.
     */
    private int errcode;
    private String errmsg;
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }
}
