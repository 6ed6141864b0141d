/*
 * Answers the "wechatShare" JavaScript bridge call by sharing to WeChat without a chooser dialog.
 * shareFromJs parses the call's JSON into JSShareNoDialogData, checks that WeChat is installed,
 * shows a loading dialog and hands a ShareData to ShareController. shareListener then answers the
 * page through notifyCallback with code 0 for success or 1 for an error or cancel. One shared
 * instance holds the activity, callback, ShareManager and dialog from the latest call, so a newer
 * call replaces the callback that later results go to. The lifecycle hooks onResume, onStop and
 * onDestory dismiss the dialog.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsCallback;
import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.middleware.JsCallMiddleWare;
import com.selravo.wjz.R;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.mvp.presenter.webview.bridge.SecurityJsBridgeBundle;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.ui.view.ToastHelper;
import com.selravo.wjz.ui.view.dialog.LoadingDialog;
import com.selravo.wjz.utils.JsonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan365.share.AuthResult;
import com.lanrovan365.share.IAuthInfo;
import com.lanrovan365.share.ShareController;
import com.lanrovan365.share.ShareData;
import com.lanrovan365.share.ShareListener;

import org.json.JSONObject;

/**
 * <p>不弹框的分享</p>
 */
public class WJZShareNoDialogMiddleWare extends JsCallMiddleWare implements IMiddleWareLife {
    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static WJZShareNoDialogMiddleWare instance = null;
    private Activity mContext;
    /**
     * Callback of the most recent call; every share result is answered to this one.
     */
    private JsCallback mCallback;
    private ShareManager shareManager;
    private LoadingDialog loadingDialog;

    public static WJZShareNoDialogMiddleWare getInstance() {
        if (instance == null) {
            synchronized (WJZShareNoDialogMiddleWare.class) {
                if (instance == null) {
                    instance = new WJZShareNoDialogMiddleWare();
                }
            }
        }
        return instance;
    }

    /**
     * js 调用share
     */
    private void shareFromJs(WebViewContext webViewContext, JSONObject jsonObject, JsCallback callback) {
        // With no host activity the call returns at once and the page gets no response.
        mContext = webViewContext.getHost().getActivity();
        if (mContext == null) {
            return;
        }
        mCallback = callback;
        // Created once with the first activity and kept; shareToWechat only shares when it is
        // non-null.
        if (shareManager == null) {
            shareManager = new ShareManager(mContext);
        }

        // Null arguments become an empty string, so parsing is skipped, shareData stays null and
        // nothing is answered.
        String json = jsonObject == null ? "" : jsonObject.toString();
        try {
            JSShareNoDialogData shareData = null;
            if (!TextUtils.isEmpty(json)) {
                shareData = JsonUtils.fromJson(json, JSShareNoDialogData.class);
            }
            if (shareData != null) {
                // type 0 picks WeixinAuthInfo; any other value, for example 1, picks
                // WeixinCircleAuthInfo.
                boolean isSession = shareData.getType() == 0;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wechat_app_id), true);
                // When WeChat is missing, only a toast is shown; no dialog appears and no response
                // is sent.
                if (wxapi.isWXAppInstalled()) {
                    // The dialog is shown before the share starts. The listener never hides it;
                    // only the catch block and the lifecycle hooks do.
                    showLoadingDialog();
                    shareToWechat(shareData, isSession);
                } else {
                    ToastHelper.getInstance().show("亲，还没装微信哦！");
                }
            }
        } catch (Exception e) {
            // A payload that fails to parse, or a failed share, ends the call as a failure.
            hideLoadingDialog();
            notifyCallback(1);
        }
    }

    @Override
    public JsHandler getJsCallHandler() {
        return callHandler;
    }

    @Override
    public String getBridgeName() {
        return "wechatShare";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    /**
     * 分享到微信
     */
    @SuppressLint("CheckResult")
    private void shareToWechat(JSShareNoDialogData shareData, boolean isSession) {
        if (shareManager != null) {
            IAuthInfo iAuthInfo = isSession ? new WeixinAuthInfo() : new WeixinCircleAuthInfo();
            ShareData data = new ShareData();
            // shareType 0 sends a link with title, description, url and icon, and an empty icon
            // URL falls back to the fixed logo URL. shareType 1 sends only imgUrl as the image.
            // Any other value sends a ShareData with no fields set.
            if (shareData.getShareType() == 0) {
                data.setDescription(shareData.getDescription());
                data.setTitle(shareData.getTitle());
                data.setUrl(shareData.getUrl());
                data.setImagePath(TextUtils.isEmpty(shareData.getIconUrl()) ? "http://img.app.example/logo/app_logo.png" : shareData.getIconUrl());
            } else if (shareData.getShareType() == 1) {
                data.setImagePath(shareData.getImgUrl());
            }
            ShareController.doShare(mContext, data, iAuthInfo, shareListener);
        }
    }

    /**
     * Both onError and onCancel report failure code 1; only onSuccess reports 0.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onError(String s) {
            notifyCallback(1);
        }

        @Override
        public void onSuccess(AuthResult authResult) {
            notifyCallback(0);
        }

        @Override
        public void onCancel() {
            notifyCallback(1);
        }
    };

    /**
     * Serializes a JSBaseModel that holds just the code; if no callback has been stored, the
     * result is dropped.
     */
    private void notifyCallback(int code) {
        SecurityJsBridgeBundle.JSBaseModel baseModel = new SecurityJsBridgeBundle.JSBaseModel();
        baseModel.setCode(code);
        String json = JsonUtils.toJson(baseModel, SecurityJsBridgeBundle.JSBaseModel.class);
        if (mCallback != null) {
            mCallback.respond(json);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // Dismisses the dialog shown before the share when the host comes back to the foreground.
        hideLoadingDialog();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        hideLoadingDialog();
    }

    @Override
    public void onDestory() {
        hideLoadingDialog();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoadingDialog() {
        // Clearing the reference makes the next showLoadingDialog create a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        if (mContext != null) {
            // An existing dialog is reused rather than stacked.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(mContext);
            }
            loadingDialog.show(false);
        }
    }

    /**
     * Filled from the bridge call's JSON by JsonUtils.fromJson. type selects the auth info and
     * shareType selects which fields are used.
     */
    public final static class JSShareNoDialogData {
        private int shareType;//0:普通文本,1网络图片

        private int type;

        private String url;
        private String title;
        private String description;
        private String iconUrl;
        private String imgUrl;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "JSShareNoDialogData{" +
                    "shareType=" + shareType +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * Sends every bridge call to shareFromJs with its context, arguments and callback.
     */
    private JsHandler callHandler = (webViewContext, args, callback) -> shareFromJs(webViewContext, args, callback);
}
