package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * One setting of the user as the server keeps it: a key ("day_bill_tips", "zhineng_tips") and its
 * value ("on,21", "off").
 */
public class UserSettingClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String thekey;
    private String thevalue;

    public String getThekey() {
        return thekey;
    }

    public String getThevalue() {
        return thevalue;
    }
}
