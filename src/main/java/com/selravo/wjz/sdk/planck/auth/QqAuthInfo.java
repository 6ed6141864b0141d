package com.selravo.wjz.sdk.planck.auth;

import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

/**
 * Sharing to QQ. The app has no QQ app id, so its id is empty.
 */
public class QqAuthInfo implements IAuthInfo {

    @Override
    public AuthType getType() {
        return AuthType.TYPE_QQ;
    }

    @Override
    public String getAppId() {
        return "";
    }
}
