// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): how a share ended.
package com.lanrovan365.share;

public interface ShareListener {
    void onError(String message);

    void onSuccess(AuthResult result);

    void onCancel();
}
