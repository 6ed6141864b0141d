// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): the auth info the app
// registered for each share target.
package com.lanrovan365.share.util;

import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

import java.util.EnumMap;
import java.util.Map;

public class AuthInfoRegister {

    private static final AuthInfoRegister INSTANCE = new AuthInfoRegister();

    private final Map<AuthType, IAuthInfo> infos = new EnumMap<>(AuthType.class);

    public static AuthInfoRegister getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AuthType type, IAuthInfo info) {
        infos.put(type, info);
    }

    /** Null when none was registered. */
    public synchronized IAuthInfo get(AuthType type) {
        return infos.get(type);
    }
}
