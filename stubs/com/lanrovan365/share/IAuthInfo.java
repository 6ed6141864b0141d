// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): a share target and the
// app id it shares under.
package com.lanrovan365.share;

public interface IAuthInfo {
    AuthType getType();

    String getAppId();
}
