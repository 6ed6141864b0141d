/*
 * Receives WeChat SDK callbacks for shares and logins started elsewhere in the app, then closes
 * itself. Both onCreate and onNewIntent hand the incoming intent to the IWXAPI, which calls back
 * onReq or onResp on this activity. Share results show a toast and report to WebShareStatus (0 on
 * success, 1 otherwise). Login results are packed into an Intent bundle and posted on the default
 * EventBus.
 */
package com.lanrovan.wjz.student.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.selravo.wjz.R
import com.selravo.wjz.api.imp.ApiClient
import com.selravo.wjz.mvp.presenter.webview.share.WebShareStatus
import com.selravo.wjz.other.BusEvent
import com.selravo.wjz.ui.view.ToastHelper
import com.selravo.wjz.wxapi.WXBaseEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXEntryActivity : WXBaseEntryActivity(), IWXAPIEventHandler {

    /**
     * Set in onCreate; the non-null assertion in onNewIntent depends on onCreate having run first.
     */
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return this newest one, not the
        // launch intent.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        Log.d("evenlog", "onReq" + req.toString())
    }

    /**
     * Responses of any type other than share or auth match neither branch and do not call
     * finish().
     */
    override fun onResp(resp: BaseResp) {

        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.type) {//分享的回调
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // Invite sends only show a toast; they skip the server report and the
                    // WebShareStatus notification.
                    if ("invite" == resp.transaction) {
                        ToastHelper.getInstance().show("邀请发送成功")
                    } else {
                        ApiClient.reportShare(resp.transaction, ShareCallback(), hashCode())
                        ToastHelper.getInstance().show("分享成功")
                        WebShareStatus.notifyShareResult("wechatShare", 0)
                    }
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("操作取消")
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("分享失败")
                }
                else -> {
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("分享失败")
                }
            }
            // Runs after every share outcome so the entry activity does not remain open.
            finish()
        } else if (ConstantsAPI.COMMAND_SENDAUTH == resp.type) {//微信登录授权的回调

            val intent = Intent()
            val bundle = Bundle()
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The cast is done only on ERR_OK, where the response carries the
                    // authorization code.
                    val response = resp as SendAuth.Resp
                    bundle.putBoolean("outhok", true)
                    bundle.putString("code", response.code)
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> bundle.putBoolean("outhok", false)
                else -> bundle.putBoolean("outhok", false)
            }
            intent.putExtras(bundle)
            // Every auth outcome posts the same event number, so subscribers tell success from
            // failure by the "outhok" flag.
            EventBus.getDefault().post(BusEvent(56, intent))
            finish()
        }
    }
}
