/*
 * Manages which alert channels are on for bill notices. The server keeps these as a
 * comma-separated list of the names push, sms and weixin. On create the screen fetches that list,
 * marks the matching entries in mConfMap and sets the two switches, each checked only when the
 * server has it on and the device side allows it. Taps reach overlays instead of the switches, and
 * each tap rewrites mConfMap and sends the whole list back. The switches change only after the
 * server accepts it. The WeChat row either opens the follow guide or runs authorization, then
 * binds or registers the account with the returned WeChat identity.
 */
package com.selravo.wjz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.db.helper.CountryExchangeDbHelper;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.home.card.ActionCallback;
import com.selravo.wjz.home.entity.data.ReqSaveAlertway;
import com.selravo.wjz.home.track.EventTracker;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.location.LocationHelper;
import com.selravo.wjz.location.LocationObserver;
import com.selravo.wjz.location.LocationObserverRegistry;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.model.api.WeixinResponseToken;
import com.selravo.wjz.model.api.WeixinUserInfoResponse;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.other.BusEvent;
import com.selravo.wjz.ui.ToolbarController;
import com.selravo.wjz.ui.tint.ThemeColors;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.AppInitializer;
import com.selravo.wjz.utils.NotificationUtils;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.util.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillNoticeSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener, LocationObserver {

    /**
     * Channel names exactly as they appear in the server's comma-separated alert list; applyConf
     * ignores any other name.
     */
    public static final String CONF_PUSH = "push";
    public static final String CONF_SMS = "sms";
    public static final String CONF_WEIXIN = "weixin";

    /**
     * Request code passed to the phone-binding screen and matched again in onActivityResult.
     */
    public final static int REQUEST_CODE_BIND_PHONE = 1000;

    private SwitchCompat sw_system_notice;
    private SwitchCompat sw_sms;
    private View ly_wechat;
    private View view_overlay_sms;
    private View view_overlay_push;
    private Context mContext;

    private ConfirmDialog mBindPhoneDialog;
    private ConfirmDialog mBindWechatDialog;

    /**
     * One flag per channel name, filled with false by initConfMap; it mirrors the list last read
     * from or sent to the server, and saveNewStatus builds the outgoing list from it.
     */
    private HashMap<String, Boolean> mConfMap = new HashMap<>();

    private IWXAPI wxApi;
    private double mLat;
    private double mLng;
    private String mCity;
    private String mCountryCode;

    /**
     * Any message, whatever its content, starts a WeChat authorization request; the result comes
     * back later as a bus event of type 56, handled in onEventMainThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without the WeChat app installed no request is sent and only a toast is shown.
            if (!wxApi.isWXAppInstalled()) {
                showToast("亲，还没装微信哦！");
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "huaerapp";
            wxApi.sendReq(req);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_notice_settings;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    public void updateNavigationBarStyle(ToolbarController controller, int themeColor) {
        controller.setTitle("提醒方式");
        controller.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void initConfMap() {
        mConfMap.put(CONF_PUSH, false);
        mConfMap.put(CONF_SMS, false);
        mConfMap.put(CONF_WEIXIN, false);
    }

    private void initViews() {
        sw_system_notice = findViewById(R.id.sw_system_notice);
        sw_sms = findViewById(R.id.sw_sms);
        ly_wechat = findViewById(R.id.ly_wechat);
        view_overlay_push = findViewById(R.id.view_overlay_push);
        view_overlay_sms = findViewById(R.id.view_overlay_sms);
        ThemeColors.tintSwitch(this, sw_system_notice);
        ThemeColors.tintSwitch(this, sw_sms);

        ly_wechat.setOnClickListener(this);
        view_overlay_push.setOnClickListener(this);
        view_overlay_sms.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        initViews();
        initConfMap();
        // wxApi must exist before any tap can reach mHandler, which calls it directly.
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), getString(R.string.wechat_app_id), true);
        wxApi.registerApp(getString(R.string.wechat_app_id));
        // Observer id 1 registers for the location updates that feed registerWechatImpl; the same
        // id is used to unregister in onDestroy.
        LocationObserverRegistry.register(this, 1);

        // Offline, both switches are disabled and their overlays hidden, and nothing on this
        // screen fetches the list again, so the push and SMS rows do nothing.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            /* 有网络的时候才去查询服务器 */
            new Handler().postDelayed(() -> start2GetAlertWay(), 50);
        } else {
            disableSwitch();
            showToast("网络状态不可用，请检查后重试");
        }
    }

    /**
     * Set when the user is sent to the system notification settings; onResume reads and clears it
     * so the return from settings is handled once.
     */
    private boolean isOpenNotification = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_BIND_PHONE:
                // A successful phone binding means SMS can be delivered, so SMS is saved as on
                // while push keeps its current switch state.
                if (resultCode == RESULT_OK) {
                    saveNewStatus(sw_system_notice.isChecked(), true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationObserverRegistry.unregister(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from the notification settings, push is saved as on if notifications are now
        // allowed and nothing is saved if they are still off; the flag is cleared either way.
        if (isOpenNotification) {
            if (NotificationUtils.isNotificationEnabled(this)) {
                saveNewStatus(true, sw_sms.isChecked());
            }
            isOpenNotification = false;
        }
    }

    /**
     * Loads the saved channel list. Code "0" means success: the data string, for example
     * "push,sms", goes through applyConf and then updateNoticeStatus. Any other code disables the
     * switches, and the loading view is hidden in both cases.
     */
    private void start2GetAlertWay() {
        showLoadingView(false);
        ApiCallback<BaseResponse<String>> apiCallback = new ApiCallback<BaseResponse<String>>() {

            @Override
            public void finish(BaseResponse<String> baseResponse) {
                handleAlertWayResponse(baseResponse);
            }

            public void handleAlertWayResponse(BaseResponse<String> baseResponse) {
                if (TextUtils.equals(baseResponse.getCode(), "0")) {
                    String data = baseResponse.getData();
                    applyConf(data);
                    updateNoticeStatus();
                } else {
                    disableSwitch();
                }
                hideLoadingView(true);
            }

        };
        ApiClient.getAlertWay(apiCallback, this.hashCode());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        switch (event.getType()) {
            case 56:
                Intent data = (Intent) event.getData();
                if (data != null && data.getBooleanExtra("outhok", false)) {
                    String code = data.getStringExtra("code");
                    // The loading view stays up across the whole token, user info and bind or
                    // register chain, and every ending branch of that chain hides it.
                    showLoadingView(true);
                    notifyWehchatCodeGet(code);
                } else {
                    showToast("授权失败");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Exchanges the authorization code in two steps: code to access token, then token to user
     * profile. An errcode other than 0 at either step, or an empty openid or unionid, ends with
     * the authorization-failed toast.
     */
    private void notifyWehchatCodeGet(final String code) {
        ApiCallback<WeixinResponseToken> apiCallback = new ApiCallback<WeixinResponseToken>() {

            @Override
            public void finish(WeixinResponseToken weixinResponseToken) {
                handleWeixinTokenResponse(weixinResponseToken);
            }

            public void handleWeixinTokenResponse(final WeixinResponseToken token) {
                if (token.getErrcode() == 0) {
                    ApiCallback<WeixinUserInfoResponse> apiCallback = new ApiCallback<WeixinUserInfoResponse>() {

                        @Override
                        public void finish(WeixinUserInfoResponse weixinUserInfoResponse) {
                            handleWeixinUserInfoResponse(weixinUserInfoResponse);
                        }

                        public void handleWeixinUserInfoResponse(WeixinUserInfoResponse response) {
                            if (response.getErrcode() == 0) {
                                if (TextUtils.isEmpty(token.getOpenid()) || TextUtils.isEmpty(response.getUnionid())) {
                                    hideLoadingView(true);
                                    showToast("授权失败");
                                } else {
                                    // needRegister picks the path: either a new account is
                                    // registered from the WeChat profile (name, avatar, sex) or
                                    // the WeChat identity is bound to the current account.
                                    if (AppInitializer.needRegister()) {
                                        AuthModel authModel = new AuthModel();
                                        authModel.setOpenId(token.getOpenid());
                                        authModel.setUnionId(response.getUnionid());
                                        authModel.setName(response.getNickname());
                                        authModel.setAvator(response.getHeadimgurl());
                                        authModel.setSex(response.getSex());
                                        registerWechatImpl(authModel);
                                    } else {
                                        bindWechatImpl(token.getOpenid(), response.getUnionid(), response.getNickname());
                                    }
                                }
                            } else {
                                hideLoadingView(true);
                                showToast("授权失败");

                            }
                        }
                    };
                    ApiClient.getWeixinUserInfo(token.getAccess_token(), apiCallback, hashCode());
                } else {
                    hideLoadingView(true);
                    showToast("授权失败");
                }
            }
        };
        ApiClient.getWeixinAccessToken(code, apiCallback, this.hashCode());
    }


    /**
     * Binds the WeChat identity to the current account. Status "0000", compared
     * case-insensitively, is success, after which the identity is stored in UserSession and the
     * follow guide opens; on failure the server message is shown.
     */
    private void bindWechatImpl(final String openId, final String unionId, final String nick) {
        ApiCallback<RespBase> apiCallback = new ApiCallback<RespBase>() {

            @Override
            public void finish(RespBase respBase) {
                handleBindWechatResponse(respBase);
            }

            public void handleBindWechatResponse(RespBase respBase) {
                if ("0000".equalsIgnoreCase(respBase.getStatus())) {
                    /* 绑定成功 */
                    UserSession.getInstance().saveWeixinInfo(openId, unionId, nick);
                    toWechatStrategy();
                } else {
                    showToast(respBase.getMessage());
                }
                hideLoadingView(true);
            }
        };
        apiCallback.setCount(1);
        ApiClient.bindThirdParty("weixin", openId, unionId, nick, apiCallback, this.hashCode());
    }


    /**
     * Builds the registration from the base request plus the WeChat profile and the location
     * fields set by setLocationInfo. If no location update has arrived yet, latitude and longitude
     * are still 0 and city and country code still null.
     */
    private void registerWechatImpl(final AuthModel authModel) {
        ReqReg reqReg = AppInitializer.buildReqReg();
        reqReg.setUnionid(authModel.getUnionId());
        reqReg.setOpenid(authModel.getOpenId());
        reqReg.setNick(authModel.getName());
        reqReg.setHeadfile(authModel.getAvator());
        reqReg.setSex(authModel.getSex());
        reqReg.setLng(mLng);
        reqReg.setLat(mLat);
        reqReg.setLocation(mCity);
        reqReg.setCountry_code(mCountryCode);
        reqReg.setOauth("weixin");
        ApiCallback<RespTBase<HpUser>> apiCallback = new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> hpUserRespTBase) {
                handleRegisterWechatResponse(hpUserRespTBase);
            }

            public void handleRegisterWechatResponse(RespTBase<HpUser> respTBase) {
                // On status "0000" the new user is saved, login type set to 2 and the WeChat
                // identity stored, then AppState is told the user changed and the guide opens. Any
                // other status shows the server message and logs a failure event.
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    EventTracker.onEvent(mContext, "reg_success");
                    UserSession.getInstance().saveUser(respTBase.getData(), false);
                    UserSession.getInstance().setLoginType(2);
                    UserSession.getInstance().saveWeixinInfo(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                    AppState.getInstance().setUserChanged(true);
                    toWechatStrategy();
                } else {
                    showToast(respTBase.getMessage());
                    EventTracker.onEvent(mContext, "weixin_reg_fail");
                }
                hideLoadingView(true);
            }
        };
        ApiClient.register(reqReg, apiCallback, this.hashCode());
    }


    /**
     * Disables both switches and hides the overlays that receive taps, so the rows cannot be
     * toggled.
     */
    private void disableSwitch() {
        sw_system_notice.setEnabled(false);
        sw_sms.setEnabled(false);
        view_overlay_sms.setVisibility(View.GONE);
        view_overlay_push.setVisibility(View.GONE);
    }

    /**
     * Only ever sets entries to true, so channels absent from the list keep the false from
     * initConfMap. For "push,weixin", push and weixin become true and sms stays false. A name not
     * in the map, or the empty piece in "push,,sms", is skipped, and a null or empty string
     * changes nothing.
     */
    private void applyConf(String confStr) {
        if (!TextUtils.isEmpty(confStr)) {
            if (!confStr.contains(",")) {
                if (mConfMap.containsKey(confStr))
                    mConfMap.put(confStr, true);
            } else {
                String[] confsStrArr = confStr.split(",");
                for (int i = 0; i < confsStrArr.length; i++) {
                    if (mConfMap.containsKey(confsStrArr[i]))
                        mConfMap.put(confsStrArr[i], true);
                }
            }
        }
    }

    /**
     * Each switch shows its saved flag only when the device side also allows it: push needs system
     * notifications enabled and SMS needs a bound phone, so a saved sms with no phone still shows
     * unchecked. The weixin flag has no switch here.
     */
    private void updateNoticeStatus() {
        boolean isPushOn = mConfMap.get(CONF_PUSH);
        boolean isSmsOn = mConfMap.get(CONF_SMS);

        // The overlays are made visible so they receive the row taps handled in onClick.
        view_overlay_sms.setVisibility(View.VISIBLE);
        view_overlay_push.setVisibility(View.VISIBLE);

        boolean enabled = NotificationUtils.isNotificationEnabled(this);
        if (isPushOn) {
            if (enabled) {
                sw_system_notice.setChecked(true);
            } else {
                sw_system_notice.setChecked(false);
            }
        } else {
            sw_system_notice.setChecked(false);
        }

        boolean userBindPhone = isUserBindPhone();
        if (isSmsOn) {
            if (userBindPhone) {
                sw_sms.setChecked(true);
            } else {
                sw_sms.setChecked(false);
            }
        } else {
            sw_sms.setChecked(false);
        }

    }

    /**
     * Writes both new flags into mConfMap first, then joins every true entry, weixin included,
     * with commas. Example: push true, sms false, weixin true gives "push,weixin" or
     * "weixin,push", since HashMap decides the order; no true entry gives "". The switches change
     * only in uiCallback, after the server accepts, while mConfMap already holds the new flags.
     */
    private void saveNewStatus(boolean isNewPushOn, boolean isNewSmsOn) {
        ReqSaveAlertway reqSaveAlertway = new ReqSaveAlertway();
        mConfMap.put(CONF_SMS, isNewSmsOn);
        mConfMap.put(CONF_PUSH, isNewPushOn);

        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, Boolean>> it = mConfMap.entrySet().iterator();
        int indexUpdate = 0;
        while (it.hasNext()) {
            Map.Entry<String, Boolean> entry = it.next();
            if (entry.getValue()) {
                // The comma goes before each appended entry except the first, so there is no
                // leading or trailing comma.
                if (indexUpdate != 0)
                    sb.append(",");

                sb.append(entry.getKey());
                indexUpdate++;
            }
        }
        reqSaveAlertway.ways = sb.toString();
        ActionCallback uiCallback = () -> {
            sw_system_notice.setChecked(isNewPushOn);
            sw_sms.setChecked(isNewSmsOn);
        };
        startSaveAlertWay(reqSaveAlertway, uiCallback);
    }

    /**
     * Success is code "0", and only then does action run; a failed save leaves the switches as
     * they were and shows a toast. The loading view is hidden first in both cases.
     */
    private void startSaveAlertWay(ReqSaveAlertway reqSaveAlertway, final ActionCallback action) {
        showLoadingView(false);
        ApiCallback<BaseResponse<String>> apiCallback = new ApiCallback<BaseResponse<String>>() {
            @Override
            public void finish(BaseResponse<String> baseResponse) {
                handleAlertWayResponse(baseResponse);
            }

            public void handleAlertWayResponse(BaseResponse<String> baseResponse) {
                hideLoadingView(true);
                if (TextUtils.equals("0", baseResponse.getCode())) {
                    if (action != null) {
                        action.onAction();
                    }
                } else {
                    showToast("保存失败");
                }
            }
        };
        ApiClient.saveAlertWay(reqSaveAlertway, apiCallback, this.hashCode());
    }

    /**
     * True only when a passport exists and its phone is non-empty.
     */
    public boolean isUserBindPhone() {
        UserPassport passport = UserSession.getInstance().getUserPassport();
        if (passport != null && !TextUtils.isEmpty(passport.getPhone()))
            return true;
        return false;
    }

    /**
     * The dialog is built on first use and reused on later taps; it can be cancelled with back or
     * by tapping outside.
     */
    private void showBindPhoneDialog() {

        if (mBindPhoneDialog == null) {
            mBindPhoneDialog = new ConfirmDialog(getContext(),
                    R.string.title_sms_notice, "需要绑定手机号，才能收到短信提醒",
                    R.string.cancel, R.string.sure,
                    new ConfirmDialog.ConfirmDialogCallback() {

                        @Override
                        public void onBindDialogButtonClick(int which) {
                            // Only the positive button opens phone binding. Any other value just
                            // closes the dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                UserPassport passport = UserSession.getInstance().getUserPassport();
                                // is_show_pwd is true when there is no passport or its email is
                                // empty.
                                boolean isShowPwd = passport == null
                                        || TextUtils.isEmpty(passport.getEmail());
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("is_bind", true);
                                params.put("is_show_pwd", isShowPwd);
                                ActivityNavigator.startActivityForResult(BillNoticeSettingsActivity.this, BindPhoneActivity.class,
                                        REQUEST_CODE_BIND_PHONE, params);
                            }
                        }

                    });
            mBindPhoneDialog.setCanceledOnTouchOutside(true);
            mBindPhoneDialog.setCancelable(true);
        }
        mBindPhoneDialog.show();

        // The dim behind the dialog is reapplied at 0.4 after each show.
        dimDialog(mBindPhoneDialog.getDialog(), 0.4f);
    }

    /**
     * Built once and reused; the positive button sends an empty message to mHandler, which starts
     * WeChat authorization.
     */
    private void showBindWechatDialog() {
        if (mBindWechatDialog == null) {
            mBindWechatDialog = new ConfirmDialog(getContext(), R.string.title_wechat_notice,
                    "需要绑定微信，才能收到微信通知", R.string.cancel, R.string.sure,
                    new ConfirmDialog.ConfirmDialogCallback() {

                        @Override
                        public void onBindDialogButtonClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE)
                                mHandler.sendEmptyMessage(0);
                        }
                    });
            mBindWechatDialog.setCancelable(true);
            mBindWechatDialog.setCanceledOnTouchOutside(true);
        }
        mBindWechatDialog.show();

        dimDialog(mBindWechatDialog.getDialog(), 0.4f);
    }

    /**
     * Adds the dim-behind flag and sets its amount on the dialog's window; a null dialog or window
     * leaves everything unchanged.
     */
    private void dimDialog(Dialog dialog, float dim) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = dim;
                window.setAttributes(layoutParams);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_overlay_push:
                if (!NotificationUtils.isNotificationEnabled(mContext)) {
                    // With system notifications off the user is sent to settings instead of
                    // saving, and onResume finishes the change when they come back.
                    isOpenNotification = true;
                    NotificationUtils.openNotificationSettings(mContext);// 去设置界面
                } else {
                    saveNewStatus(!sw_system_notice.isChecked(), sw_sms.isChecked());
                }
                break;
            case R.id.ly_wechat:
                handleWechatClick();
                break;
            // Without a bound phone the bind dialog opens, and a successful bind then saves SMS as
            // on through onActivityResult.
            case R.id.view_overlay_sms:
                if (!isUserBindPhone())
                    showBindPhoneDialog();
                else {
                    saveNewStatus(sw_system_notice.isChecked(), !sw_sms.isChecked());
                }
                break;
        }
    }

    /**
     * An empty stored union id opens the bind dialog; otherwise the follow guide opens directly.
     */
    private void handleWechatClick() {
        String wxUnionId = UserSession.getInstance().getWxUnionId();
        if (TextUtils.isEmpty(wxUnionId)) {
            showBindWechatDialog();
        } else {
            toWechatStrategy();
        }
    }

    private void toWechatStrategy() {
        Intent intent = new Intent(this, BindWechatStrategyActivity.class);
        startActivity(intent);
    }

    @Override
    public void update(Object o, int arg) {
        setLocationInfo();
    }

    /**
     * Caches latitude, longitude, city and country code for registerWechatImpl; a coordinate equal
     * to Double.MIN_VALUE is stored as 0.
     */
    public void setLocationInfo() {
        BDLocation bdLocation = LocationHelper.getInstance().getLocation();
        mLat = bdLocation.getLatitude();
        mLng = bdLocation.getLongitude();
        mLat = mLat == Double.MIN_VALUE ? 0 : mLat;
        mLng = mLng == Double.MIN_VALUE ? 0 : mLng;
        mCity = LocationHelper.getInstance().getCity();

        String country = LocationHelper.getInstance().getCountry();
        // An empty country name falls back to "中国" before the country code lookup; if no row
        // matches, mCountryCode keeps its previous value.
        if (StringUtils.isEmpty(country)) {
            country = "中国";
        }
        CountryExchangeDb countryExchangeDb = CountryExchangeDbHelper.getInstance().findByCountryName(country);
        if (countryExchangeDb != null)
            mCountryCode = countryExchangeDb.getCountry_code();
    }
}
