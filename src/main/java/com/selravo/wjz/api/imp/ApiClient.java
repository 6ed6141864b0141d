package com.selravo.wjz.api.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.home.entity.data.ReqSaveAlertway;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.WeixinResponseToken;
import com.selravo.wjz.model.api.WeixinUserInfoResponse;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespBase;
import com.selravo.wjz.model.api.response.RespBootPic;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.api.response.RespUserSetting;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's client of its server and of WeChat's OAuth endpoints. Each call sends one HTTP
 * request (JSON in, JSON out, read with Gson) on a background thread and answers through
 * callback.finish on the main thread. A request that fails on the network (no server, timeout) is
 * tried again callback.getCount() more times; when it still fails, or the answer cannot be read,
 * finish gets a failure envelope of the asked type: code "-1" (BaseResponse), status "-1"
 * (RespBase) or errcode -1 (WeChat), message "网络请求失败". The last int of every call is the
 * caller's tag, used only in the log.
 * <p>
 * Addresses: the app server at the preference {@link #PREF_API_BASE_URL}, else the string
 * api_base_url; WeChat at {@link #PREF_WEIXIN_API_BASE_URL}, else weixin_api_base_url. Requests to
 * the app server of a signed-in user carry the headers {@link #HEADER_USER_ID} and
 * {@link #HEADER_TOKEN}.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    public static final String PREF_API_BASE_URL = "api_base_url";
    public static final String PREF_WEIXIN_API_BASE_URL = "weixin_api_base_url";
    public static final String HEADER_USER_ID = "X-User-Id";
    public static final String HEADER_TOKEN = "X-Token";
    public static final String FAILURE_MESSAGE = "网络请求失败";

    /** One answer that reads as a failure in every envelope: BaseResponse, RespBase, WeChat's. */
    private static final String FAILURE_JSON = "{\"code\":\"-1\",\"status\":\"-1\",\"errcode\":-1,"
            + "\"message\":\"" + FAILURE_MESSAGE + "\",\"errmsg\":\"" + FAILURE_MESSAGE + "\"}";

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    private static final Gson GSON = new Gson();
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    /** WeChat's userinfo wants the openid that came with the access token. */
    private static final Map<String, String> OPENID_BY_TOKEN = new ConcurrentHashMap<>();

    /** GET alert/way: the reminder ways of the user ("push,sms,weixin"), code "0". */
    public static void getAlertWay(ApiCallback<BaseResponse<String>> callback, int tag) {
        Type type = new TypeToken<BaseResponse<String>>() {
        }.getType();
        call("GET", appUrl("alert/way"), null, true, type, callback, tag);
    }

    /** POST alert/way {ways}: stores the reminder ways; code "0" and the stored ways. */
    public static void saveAlertWay(ReqSaveAlertway req, ApiCallback<BaseResponse<String>> callback, int tag) {
        Type type = new TypeToken<BaseResponse<String>>() {
        }.getType();
        call("POST", appUrl("alert/way"), req, true, type, callback, tag);
    }

    /** WeChat's GET sns/oauth2/access_token: trades the sign-in code for a token and openid. */
    public static void getWeixinAccessToken(String code, final ApiCallback<WeixinResponseToken> callback, int tag) {
        Context context = MyApplication.getAppContext();
        String url = weixinUrl("sns/oauth2/access_token")
                + "?appid=" + encode(context.getString(R.string.wechat_app_id))
                + "&secret=" + encode(context.getString(R.string.wechat_app_secret))
                + "&code=" + encode(code)
                + "&grant_type=authorization_code";
        ApiCallback<WeixinResponseToken> keepOpenId = new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(WeixinResponseToken result) {
                if (result.getErrcode() == 0 && result.getAccess_token() != null && result.getOpenid() != null) {
                    OPENID_BY_TOKEN.put(result.getAccess_token(), result.getOpenid());
                }
                callback.finish(result);
            }
        };
        keepOpenId.setCount(callback.getCount());
        call("GET", url, null, false, WeixinResponseToken.class, keepOpenId, tag);
    }

    /** WeChat's GET sns/userinfo: the account behind an access token (unionid, nickname, ...). */
    public static void getWeixinUserInfo(String accessToken, ApiCallback<WeixinUserInfoResponse> callback, int tag) {
        String url = weixinUrl("sns/userinfo") + "?access_token=" + encode(accessToken);
        String openId = accessToken == null ? null : OPENID_BY_TOKEN.get(accessToken);
        if (openId != null) {
            url += "&openid=" + encode(openId);
        }
        call("GET", url, null, false, WeixinUserInfoResponse.class, callback, tag);
    }

    /** POST user/bind_third {oauth, openid, unionid, nick}: binds the account to the user; "0000". */
    public static void bindThirdParty(String oauth, String openId, String unionId, String nick,
                                      ApiCallback<RespBase> callback, int tag) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("oauth", oauth);
        body.put("openid", openId);
        body.put("unionid", unionId);
        body.put("nick", nick);
        call("POST", appUrl("user/bind_third"), body, true, RespBase.class, callback, tag);
    }

    /** POST user/register (ReqReg): creates the user, or finds the one of that unionid; "0000". */
    public static void register(ReqReg req, ApiCallback<RespTBase<HpUser>> callback, int tag) {
        Type type = new TypeToken<RespTBase<HpUser>>() {
        }.getType();
        call("POST", appUrl("user/register"), req, true, type, callback, tag);
    }

    /** POST share/report {transaction}: tells the server a share went out; "0000". */
    public static void reportShare(String transaction, ApiCallback<RespBase> callback, int tag) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("transaction", transaction);
        call("POST", appUrl("share/report"), body, true, RespBase.class, callback, tag);
    }

    /** POST bill/backup {user_sheet_id, bills}: the server keeps the sheet's bills; "0000". */
    public static void backupBills(long sheetId, List<UserBill> bills, ApiCallback<RespBase> callback, int tag) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user_sheet_id", sheetId);
        body.put("bills", bills);
        call("POST", appUrl("bill/backup"), body, true, RespBase.class, callback, tag);
    }

    /** GET base/const_list: the server's constants and clock; "0000". */
    public static void requestConstList(ApiCallback<RespConstList> callback, int tag) {
        call("GET", appUrl("base/const_list"), null, false, RespConstList.class, callback, tag);
    }

    /** GET base/boot_pic: the boot pictures and the start-up notices; "0000". */
    public static void requestBootPic(ApiCallback<RespBootPic> callback, int tag) {
        call("GET", appUrl("base/boot_pic"), null, false, RespBootPic.class, callback, tag);
    }

    /** GET base/left_menu: the entries of the left menu; "0000". */
    public static void requestLeftMenu(ApiCallback<RespTBase<List<RespConstList.Left_menu_defineModel>>> callback, int tag) {
        Type type = new TypeToken<RespTBase<List<RespConstList.Left_menu_defineModel>>>() {
        }.getType();
        call("GET", appUrl("base/left_menu"), null, false, type, callback, tag);
    }

    /**
     * GET campaign/budget_advice?uid&amp;date: the user's budget advices changed after the date
     * ("yyyy-MM-dd HH:mm:ss", "0" for all); "0000".
     */
    public static void requestBudgetAdvice(long uid, String date, ApiCallback<RespBudgetAdviceList> callback, int tag) {
        String url = appUrl("campaign/budget_advice") + "?uid=" + uid + "&date=" + encode(date);
        call("GET", url, null, true, RespBudgetAdviceList.class, callback, tag);
    }

    /** GET user/setting: the signed-in user's settings and the reminders that are on; "0000". */
    public static void requestUserSetting(ApiCallback<RespUserSetting> callback, int tag) {
        call("GET", appUrl("user/setting"), null, true, RespUserSetting.class, callback, tag);
    }

    /**
     * The wish list's requests, dispatched on the request's class: WishListRequest (POST wish/list,
     * BaseResponse of ShopListNetData), WishListSaveRequest (wish/save), WishListHaveRequest
     * (wish/have), WishRecordRequest (wish/record), WishListDetailRequest (wish/detail), each a
     * BaseResponse of the ShopListItem; WishListDeleteRequest (wish/delete, BaseResponse); and
     * ReqText2Bill (bill/text2bill, RespText2Bill).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void execute(Object req, ApiCallback callback, int tag) {
        Type item = new TypeToken<BaseResponse<com.selravo.wjz.shoplist.data.response.ShopListItem>>() {
        }.getType();
        if (req instanceof com.selravo.wjz.shoplist.data.request.WishListRequest) {
            Type type = new TypeToken<BaseResponse<com.selravo.wjz.shoplist.data.response.ShopListNetData>>() {
            }.getType();
            call("POST", appUrl("wish/list"), req, true, type, callback, tag);
        } else if (req instanceof com.selravo.wjz.shoplist.data.request.WishListSaveRequest) {
            call("POST", appUrl("wish/save"), req, true, item, callback, tag);
        } else if (req instanceof com.selravo.wjz.shoplist.data.request.WishListHaveRequest) {
            call("POST", appUrl("wish/have"), req, true, item, callback, tag);
        } else if (req instanceof com.selravo.wjz.shoplist.data.request.WishRecordRequest) {
            call("POST", appUrl("wish/record"), req, true, item, callback, tag);
        } else if (req instanceof com.selravo.wjz.shoplist.data.request.WishListDetailRequest) {
            call("POST", appUrl("wish/detail"), req, true, item, callback, tag);
        } else if (req instanceof com.selravo.wjz.shoplist.data.request.WishListDeleteRequest) {
            call("POST", appUrl("wish/delete"), req, true, BaseResponse.class, callback, tag);
        } else if (req instanceof com.selravo.wjz.model.api.request.ReqText2Bill) {
            call("POST", appUrl("bill/text2bill"), req, true, com.selravo.wjz.model.api.response.RespText2Bill.class, callback, tag);
        } else {
            throw new IllegalArgumentException("no endpoint for " + req);
        }
    }

    /**
     * How many calls are still waiting for their HTTP answer. A call leaves the count after its
     * finish has been posted to the main looper, so a test that sees 0 and then runs the main
     * looper has every answer delivered.
     */
    public static int pendingCount() {
        return PENDING.get();
    }

    private static <T> void call(final String method, final String url, Object body, boolean signed,
                                 final Type type, final ApiCallback<T> callback, final int tag) {
        final String json = body == null ? null : GSON.toJson(body);
        final Map<String, String> headers = new LinkedHashMap<>();
        if (signed) {
            long userId = UserSession.getInstance().getUserId();
            if (userId > 0) {
                headers.put(HEADER_USER_ID, String.valueOf(userId));
                headers.put(HEADER_TOKEN, UserSession.getInstance().getToken());
            }
        }
        final int tries = 1 + Math.max(0, callback.getCount());
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                for (int i = 0; i < tries; i++) {
                    String answer;
                    try {
                        answer = send(method, url, json, headers, tag);
                    } catch (IOException e) {
                        Log.w(TAG, "[" + tag + "] " + method + " " + path(url) + " failed (try " + (i + 1) + "/" + tries + "): " + e);
                        continue;
                    }
                    try {
                        result = GSON.fromJson(answer, type);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "[" + tag + "] " + method + " " + path(url) + " unreadable answer: " + e);
                    }
                    break;
                }
                if (result == null) {
                    result = GSON.fromJson(FAILURE_JSON, type);
                }
                final T reply = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.finish(reply);
                    }
                });
                // After the post: when the count is 0, every answer is in the main looper's queue.
                PENDING.decrementAndGet();
            }
        });
    }

    /** Sends one request and returns the answer's body, also for an HTTP error status. */
    private static String send(String method, String url, String json, Map<String, String> headers, int tag) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (json != null) {
                byte[] bytes = json.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            Log.d(TAG, "[" + tag + "] " + method + " " + path(url) + " -> " + status);
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return in == null ? "" : read(in);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String appUrl(String path) {
        return baseUrl(PREF_API_BASE_URL, R.string.api_base_url) + path;
    }

    private static String weixinUrl(String path) {
        return baseUrl(PREF_WEIXIN_API_BASE_URL, R.string.weixin_api_base_url) + path;
    }

    private static String baseUrl(String key, int defaultRes) {
        Context context = MyApplication.getAppContext();
        String base = new PreferenceStore(context).getString(key, "");
        if (TextUtils.isEmpty(base)) {
            base = context.getString(defaultRes);
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /** The address without its query, which may hold the WeChat secret. */
    private static String path(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
