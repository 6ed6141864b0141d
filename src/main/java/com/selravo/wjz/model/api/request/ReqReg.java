/*
 * Collects the register body through setters only, with no getters or checks, so whatever is set
 * is what the body carries and unset fields keep their defaults.
 */
package com.selravo.wjz.model.api.request;

/**
 * Body of ApiClient.register: the third-party account (oauth "weixin" with its ids, name, avatar
 * and sex), where the user is, and the device and app that register.
 */
public class ReqReg {

    private String oauth;
    private String unionid;
    private String openid;
    private String nick;
    private String headfile;
    /**
     * Sex follows the third-party codes (1 male, 2 female, 0 unknown); 0 is also the default when
     * it is never set.
     */
    private int sex;
    /**
     * Longitude and latitude default to 0.0 when unset, which is a real point, so these fields
     * alone can't tell a missing position from one at 0,0.
     */
    private double lng;
    private double lat;
    private String location;
    private String country_code;
    private String device_id;
    private String platform;
    private String app_version;

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
