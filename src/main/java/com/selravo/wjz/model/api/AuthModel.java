/*
 * Holds a signed-in third-party account as plain get/set pairs with no checks, so any field may
 * stay null, or 0 for sex, until it is set.
 */
package com.selravo.wjz.model.api;

/**
 * A third-party account (WeChat) as signed in: ids, name, avatar address and sex (1 male, 2
 * female, 0 unknown).
 */
public class AuthModel {

    private String openId;
    private String unionId;
    private String name;
    private String avator;
    /**
     * Sex uses 1 male, 2 female and 0 unknown; 0 is also the value when it is never set, so an
     * unset sex reads as unknown.
     */
    private int sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
