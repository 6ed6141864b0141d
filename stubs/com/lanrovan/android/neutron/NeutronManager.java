// Stand-in for the maker's Neutron router (com.lanrovan.android.neutron, not served). Serves the
// one route the app calls, "nt://sdk-share/unify-share" (params title, url, image, description,
// channels): it shares to the first channel through the share SDK stand-in, channel 1 to a WeChat
// chat and 2 to WeChat Moments, and answers NeutronShareResult("success"|"cancel", channel); a
// failed share, another channel or another route answers onError.
package com.lanrovan.android.neutron;

import com.lanrovan.android.neutron.router.NeutronCallback;
import com.lanrovan.android.neutron.router.NeutronRequest;
import com.lanrovan365.share.AuthResult;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;
import com.lanrovan365.share.ShareController;
import com.lanrovan365.share.ShareData;
import com.lanrovan365.share.ShareListener;
import com.lanrovan365.share.model.NeutronShareResult;
import com.lanrovan365.share.util.AuthInfoRegister;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeutronManager {

    public static final int CHANNEL_WEIXIN = 1;
    public static final int CHANNEL_WEIXIN_CIRCLE = 2;

    private static final NeutronManager INSTANCE = new NeutronManager();

    public static NeutronManager getInstance() {
        return INSTANCE;
    }

    public void execute(NeutronRequest request) {
        final NeutronCallback callback = request.getCallback();
        if (!"nt://sdk-share/unify-share".equals(request.getUri())) {
            fail(callback, "no route " + request.getUri());
            return;
        }
        JSONObject params;
        try {
            params = new JSONObject(request.getParams() == null ? "{}" : request.getParams());
        } catch (JSONException e) {
            fail(callback, "bad params");
            return;
        }
        JSONArray channels = params.optJSONArray("channels");
        final int channel = channels == null ? -1 : channels.optInt(0, -1);
        IAuthInfo info = channel == CHANNEL_WEIXIN ? AuthInfoRegister.getInstance().get(AuthType.TYPE_WEIXIN)
                : channel == CHANNEL_WEIXIN_CIRCLE ? AuthInfoRegister.getInstance().get(AuthType.TYPE_WEIXIN_CIRCLE)
                : null;
        if (info == null || request.getActivity() == null) {
            fail(callback, "channel not served: " + channel);
            return;
        }
        ShareData data = new ShareData();
        data.setTitle(params.optString("title", null));
        data.setUrl(params.optString("url", null));
        data.setImagePath(params.optString("image", null));
        data.setDescription(params.optString("description", null));
        ShareController.doShare(request.getActivity(), data, info, new ShareListener() {
            @Override
            public void onError(String message) {
                fail(callback, message);
            }

            @Override
            public void onSuccess(AuthResult result) {
                if (callback != null) {
                    callback.onDone(new NeutronShareResult("success", channel));
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onDone(new NeutronShareResult("cancel", channel));
                }
            }
        });
    }

    private static void fail(NeutronCallback callback, String message) {
        if (callback != null) {
            callback.onError(new Error(message));
        }
    }
}
