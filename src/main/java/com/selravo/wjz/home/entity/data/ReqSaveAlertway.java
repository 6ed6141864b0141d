package com.selravo.wjz.home.entity.data;

/**
 * Body of ApiClient.saveAlertWay: the reminder ways that are on, comma-separated ("push,sms").
 */
public class ReqSaveAlertway {

    public String ways;
}
