// Stand-in for the maker's share SDK (com.lanrovan365.share, not served). Hands a share on to the
// WeChat OpenSDK: a link (url set) as a web page message, otherwise the image at imagePath;
// WEIXIN goes to a chat, WEIXIN_CIRCLE to Moments; QQ is not served and ends in onError. WeChat
// answers the app's WXEntryActivity, which reports the result (WebShareStatus); that result is
// handed back here through deliverResult and ends the pending share: 0 onSuccess, else onCancel.
package com.lanrovan365.share;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareController {

    private static ShareListener pending;
    private static AuthType pendingType;

    /** listener may be null. */
    public static void doShare(Activity activity, ShareData data, IAuthInfo authInfo, ShareListener listener) {
        AuthType type = authInfo.getType();
        if (type != AuthType.TYPE_WEIXIN && type != AuthType.TYPE_WEIXIN_CIRCLE) {
            if (listener != null) {
                listener.onError("share target not served: " + type);
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, authInfo.getAppId(), true);
        if (!api.isWXAppInstalled()) {
            if (listener != null) {
                listener.onError("WeChat is not installed");
            }
            return;
        }
        api.registerApp(authInfo.getAppId());
        WXMediaMessage message;
        if (!TextUtils.isEmpty(data.getUrl())) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = data.getUrl();
            message = new WXMediaMessage(page);
        } else {
            WXImageObject image = new WXImageObject();
            image.imagePath = data.getImagePath();
            message = new WXMediaMessage(image);
        }
        message.title = data.getTitle();
        message.description = data.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == AuthType.TYPE_WEIXIN ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        synchronized (ShareController.class) {
            pending = listener;
            pendingType = type;
        }
        if (!api.sendReq(req)) {
            synchronized (ShareController.class) {
                pending = null;
            }
            if (listener != null) {
                listener.onError("WeChat refused the message");
            }
        }
    }

    /** WeChat's answer to the last share: 0 shared, anything else cancelled or failed. */
    public static void deliverResult(int status) {
        ShareListener listener;
        AuthType type;
        synchronized (ShareController.class) {
            listener = pending;
            type = pendingType;
            pending = null;
        }
        if (listener == null) {
            return;
        }
        if (status == 0) {
            listener.onSuccess(new AuthResult(type));
        } else {
            listener.onCancel();
        }
    }
}
