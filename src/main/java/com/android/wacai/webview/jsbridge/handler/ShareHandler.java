/*
 * Turns a share request from the page into a router request for the share route and reports the
 * outcome back to the page. handle and dispatch both lead to shareToChannels. That method builds
 * share data from the arguments and context, adds a channel list, attaches the host activity and a
 * result callback, and executes the request. The callback from createShareCallback answers the
 * page with a JSON string holding status and channel, plus a reason on failure.
 */
package com.android.wacai.webview.jsbridge.handler;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.bridge.JsCallback;
import com.android.wacai.webview.bridge.JsHandler;
import com.android.wacai.webview.share.ShareDataFactory;
import com.lanrovan.android.neutron.NeutronManager;
import com.lanrovan.android.neutron.router.NeutronCallback;
import com.lanrovan.android.neutron.router.NeutronRequest;
import com.lanrovan.android.neutron.router.RequestFactory;
import com.lanrovan365.share.ShareData;
import com.lanrovan365.share.model.NeutronShareResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandler implements JsHandler {

    @Override
    public void handle(WebViewContext context, JSONObject args, JsCallback callback) {
        dispatch(context, args, callback);
    }

    /**
     * Takes the same arguments as handle and only forwards them, so a share can be started without
     * going through the JsHandler entry point.
     */
    public void dispatch(WebViewContext context, JSONObject args, JsCallback callback) {
        shareToChannels(context, args, callback);
    }

    private void shareToChannels(final WebViewContext context, JSONObject args, final JsCallback callback) {
        NeutronRequest request = RequestFactory.getInstance().create("nt://sdk-share/unify-share");
        ShareData model = ShareDataFactory.create(args, context);
        JSONArray channels;

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("title", model.getTitle());
            paramsJson.put("url", model.getUrl());
            paramsJson.put("image", model.getImagePath());
            paramsJson.put("description", model.getDescription());

            // A single channel argument takes priority over channelList. For example, channel 2
            // sends channels [2] and ignores any list. The value -1 stands for an absent channel.
            int channel = args.optInt("channel", -1);
            if (channel != -1) {
                channels = new JSONArray();
                channels.put(channel);
                paramsJson.put("channels", channels);
            } else {
                channels = new JSONArray();
                JSONArray channelList = args.optJSONArray("channelList");
                // Entries that are negative or not numeric become -1 through optInt and are
                // dropped, so [1,"x",3] yields [1,3]. A missing or empty list sends an empty
                // array.
                if (channelList != null && channelList.length() > 0) {
                    for (int i = 0; i < channelList.length(); i++) {
                        int item = channelList.optInt(i, -1);
                        if (item >= 0) {
                            channels.put(item);
                        }
                    }
                }

                paramsJson.put("channels", channels);
            }
            // optJSONObject returns null when the key is absent, and putting null removes the key,
            // so miniProgram is left out rather than sent as null.
            paramsJson.put("miniProgram", args.optJSONObject("miniProgram"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.setParams(paramsJson.toString());
        // Neither getHost nor getActivity is null-checked, so the container must still hold an
        // activity when the share starts.
        request.setActivity(context.getHost().getActivity());
        request.setCallback(createShareCallback(callback));
        NeutronManager.getInstance().execute(request);
    }

    /**
     * Overridable, so a subclass can replace how share results reach the page.
     */
    protected NeutronCallback createShareCallback(final JsCallback callback) {
        return new NeutronCallback() {
            @Override
            public void onDone(Object result) {
                // The cast assumes the router delivers a NeutronShareResult; any other type throws
                // ClassCastException.
                handleResult((NeutronShareResult) result);
            }

            public void handleResult(NeutronShareResult result) {
                JSONObject ret = new JSONObject();
                try {
                    // The status is compared ignoring case. Any other status, including null,
                    // counts as a cancel and reports channel -1.
                    boolean success = "success".equalsIgnoreCase(result.getStatus());
                    int channel = success ? result.getChannel() : -1;
                    ret.put("status", success);
                    ret.put("channel", channel);
                    if (!success) {
                        ret.put("reason", "cancel");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.respond(ret.toString());
            }

            @Override
            public void onError(Error error) {
                // Errors report status false, channel -1 and reason "error", so the page can tell
                // a failure apart from a cancel.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("channel", -1);
                    ret.put("status", false);
                    ret.put("reason", "error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.respond(ret.toString());
            }
        };
    }
}
