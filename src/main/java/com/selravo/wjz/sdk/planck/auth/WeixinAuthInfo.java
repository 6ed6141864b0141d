package com.selravo.wjz.sdk.planck.auth;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

/**
 * Sharing to a WeChat chat, under the app's WeChat app id.
 */
public class WeixinAuthInfo implements IAuthInfo {

    @Override
    public AuthType getType() {
        return AuthType.TYPE_WEIXIN;
    }

    @Override
    public String getAppId() {
        return MyApplication.getAppContext().getString(R.string.wechat_app_id);
    }
}
