/*
 * Wraps TdFinanceSdk. The constructor initialises the SDK with debug mode off and registers this
 * instance on the default EventBus. login hands over the credentials and calls the SDK login, and
 * openFinance starts LanrovanFinanceActivity with the signed-in user's data. A UserLogoutEvent
 * delivered on the bus makes the SDK clear its user.
 */
package com.selravo.wjz.sdk.finance;

import android.content.Context;

import com.jalvotra.tdfinancesdk.TdFinanceSdk;
import com.jalvotra.tdfinancesdk.callback.SdkCallback;
import com.selravo.wjz.activity.LanrovanFinanceActivity;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.UserSession;
import com.lanrovan.wjz.event.EventWrapper;
import com.lanrovan.wjz.util.StrUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LanrovanSdkManager {

    private Context context;


    public static class UserLogoutEvent {
        public static class Builder {
            public EventWrapper buildEvent() {
                UserLogoutEvent logoutEvent = new UserLogoutEvent();
                return new EventWrapper<>(logoutEvent);
            }
        }
    }

    /**
     * Optional callback; resetSdk calls it with null after each login.
     */
    private SdkCallback sdk;

    public void setSdk(SdkCallback sdk) {
        this.sdk = sdk;
    }


    public LanrovanSdkManager(Context context) {
        this.context = context;
        initSdk();
        EventBus.getDefault().register(this);
    }

    public void resetSdk() {
        if (sdk != null) {
            sdk.onCallback(null);
        }
    }

    public void initSdk() {
        TdFinanceSdk.init(context, new SdkInitListener(this));
        TdFinanceSdk.setDebugMode(false);
    }

    public void setMobilePhone(String phone) {
        TdFinanceSdk.putParam("mobilePhone", phone);
    }

    /**
     * The token and user name are set before TdFinanceSdk.login is called. Afterwards any
     * registered callback receives null.
     */
    public void login(String userName, String token) {
        TdFinanceSdk.setToken(token);
        TdFinanceSdk.setUserName(userName);
        TdFinanceSdk.login(context);
        resetSdk();
    }

    /**
     * The loading message and uid are always sent; phone_num is added only when a passport exists,
     * and code only when it is non-empty.
     */
    public void openFinance(String code) {
        HashMap<String, Object> intentParams = new HashMap<>();
        intentParams.put("message", "正在获取数据，请稍后...");
        intentParams.put("uid", UserSession.getInstance().getUid());
        UserPassport userPassport = UserSession.getInstance().getUserPassport();
        if(null != userPassport){
            intentParams.put("phone_num", userPassport.getPhone());
        }
        if(!StrUtils.isEmpty((CharSequence) code)){
            intentParams.put("code", code);
        }

        ActivityNavigator.startActivityWithParams(context, LanrovanFinanceActivity.class, intentParams);
    }

    /**
     * Delivered because the constructor registers this instance on the default bus.
     */
    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent event) {
        TdFinanceSdk.clearUser();
    }

}
