package com.selravo.wjz.wxapi;

import android.app.Activity;
import android.util.Log;

import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.model.api.response.RespBase;

/**
 * Base of the screens the WeChat SDK calls back with a share or sign-in result.
 */
public class WXBaseEntryActivity extends Activity {

    /**
     * Logs the server's answer to a share report; the screen is gone by then.
     */
    public static class ShareCallback extends ApiCallback<RespBase> {
        @Override
        public void finish(RespBase result) {
            Log.i("ShareCallback", "share reported: " + result.getStatus() + " " + result.getMessage());
        }
    }
}
