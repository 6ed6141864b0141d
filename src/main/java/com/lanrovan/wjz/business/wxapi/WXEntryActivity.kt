/*
 * Handles WeChat's callbacks after a share or login, then closes itself. onCreate and onNewIntent
 * pass the incoming intent to the WeChat API, which calls onReq or onResp. onResp branches on
 * response type, then on error code. A share result gives a toast and a status notification, plus
 * a server report for non-invite successes. A login result goes into an Intent posted on EventBus.
 */
package com.lanrovan.wjz.business.wxapi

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
     * Set in onCreate, which Android runs before onNewIntent, so the !! there holds.
     */
    private var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // true checks WeChat's app signature; handleIntent reads the WeChat callback from the
        // intent and calls onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true)
        wxApi!!.handleIntent(intent, this)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return this newer callback when the running instance is reused.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }
    override fun onReq(req: BaseReq) {
        Log.d("evenlog", "onReq" + req.toString())
    }

    override fun onResp(resp: BaseResp) {
        // Only share and login responses are handled; a response of any other type leaves the
        // activity open.
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.type) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // An "invite" success only shows a toast: there is no server report and no
                    // WebShareStatus call.
                    if ("invite" == resp.transaction) {
                        ToastHelper.getInstance().show("邀请发送成功")
                    } else {
                        ApiClient.reportShare(resp.transaction, ShareCallback(), hashCode())
                        ToastHelper.getInstance().show("分享成功")
                        // 0 marks success; every failure branch below passes 1.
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
            this.finish()
        } else if (ConstantsAPI.COMMAND_SENDAUTH == resp.type) {
            val intent = Intent()
            val bundle = Bundle()

            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The cast runs only on ERR_OK of a login response, and "code" is put only
                    // here, so "code" is present only when "outhok" is true.
                    val authResp = resp as SendAuth.Resp
                    bundle.putBoolean("outhok", true)
                    bundle.putString("code", authResp.code)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> bundle.putBoolean("outhok", false)
                BaseResp.ErrCode.ERR_AUTH_DENIED -> bundle.putBoolean("outhok", false)
                else -> bundle.putBoolean("outhok", false)
            }
            intent.putExtras(bundle)
            // The activity finishes right after, so subscribers to BusEvent 56 get the login
            // result only through this event.
            EventBus.getDefault().post(BusEvent(56, intent))
            finish()
        }
    }
}
