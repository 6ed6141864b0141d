package com.selravo.wjz.model.api.response;

import com.selravo.wjz.model.api.UserSettingClass;

import java.util.List;

/**
 * The user's settings (GET user/setting): the settings, and alert_list, the names of the
 * reminders that are on.
 */
public class RespUserSetting extends RespBase {

    private List<String> alert_list;
    private List<UserSettingClass> data;

    public List<String> getAlert_list() {
        return alert_list;
    }

    public List<UserSettingClass> getData() {
        return data;
    }
}
