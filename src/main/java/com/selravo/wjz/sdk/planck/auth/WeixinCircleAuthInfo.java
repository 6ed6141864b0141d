package com.selravo.wjz.sdk.planck.auth;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

/**
 * Sharing to WeChat Moments, under the app's WeChat app id.
 */
public class WeixinCircleAuthInfo implements IAuthInfo {

    @Override
    public AuthType getType() {
        return AuthType.TYPE_WEIXIN_CIRCLE;
    }

    @Override
    public String getAppId() {
        return MyApplication.getAppContext().getString(R.string.wechat_app_id);
    }
}
