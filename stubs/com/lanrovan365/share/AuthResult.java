// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): a finished share.
package com.lanrovan365.share;

public class AuthResult {

    private final AuthType type;

    public AuthResult(AuthType type) {
        this.type = type;
    }

    public AuthType getType() {
        return type;
    }
}
