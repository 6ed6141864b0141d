/*
 * Acts as the activity the WeChat SDK reports back to, handling share and login outcomes and then
 * closing. onCreate and onNewIntent each give the SDK the current intent, and the SDK dispatches
 * it to onReq or onResp. Share outcomes set the web share status and show a toast. Login outcomes
 * reach listeners through an EventBus post. Responses of other types keep it open.
 */
package com.lanrovan.wjz.relationship.wxapi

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
     * Only onCreate assigns it, so onNewIntent's !! fails if it runs first.
     */
    private var wxApi : IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this,getString(R.string.wechat_app_id),true)
        wxApi!!.handleIntent(intent,this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps intent in step with the latest delivery so later code does not see the original
        // launch intent.
        setIntent(intent)
        wxApi!!.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq) {
        Log.d("evenlog", "onReq" + req.toString())
    }

    override fun onResp(resp: BaseResp) {
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.type ) {
            when(resp.errCode){
                // For "invite" this branch only shows a toast and sends no status. A null or any
                // other transaction is reported to the server with this activity's hashCode.
                BaseResp.ErrCode.ERR_OK-> {
                    //取决于是否需要invite
                    if((resp.transaction == "invite")) {
                        ToastHelper.getInstance().show("邀请发送成功")
                    } else {
                        ApiClient.reportShare(resp.transaction , ShareCallback(),hashCode())
                        ToastHelper.getInstance().show("分享成功")
                        WebShareStatus.notifyShareResult("wechatShare", 0)
                    }
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("分享失败")
                }
                BaseResp.ErrCode.ERR_USER_CANCEL ->{
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("操作取消")
                }
                else ->{
                    // Any code not matched above counts as a failed share (1).
                    WebShareStatus.notifyShareResult("wechatShare", 1)
                    ToastHelper.getInstance().show("分享失败")
                }
            }
            finish()
        }else if(ConstantsAPI.COMMAND_SENDAUTH == resp.type) {
            // A fresh Intent is used only to carry the result bundle through EventBus, not to
            // start anything.
            val bundle: Bundle = Bundle()
            val intent: Intent =  Intent()
            when(resp.errCode ) {

                BaseResp.ErrCode.ERR_OK-> {
                    val authResp: SendAuth.Resp = resp as SendAuth.Resp
                    bundle.putBoolean("outhok", true)
                    // code exists only in the success bundle, so listeners must check outhok
                    // before reading it.
                    bundle.putString("code", authResp.code)
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED ,
                BaseResp.ErrCode.ERR_USER_CANCEL->{
                    bundle.putBoolean("outhok", false)
                }
                else ->{
                    bundle.putBoolean("outhok", false)
                }
            }
            intent.putExtras(bundle);
            EventBus.getDefault().post(BusEvent(56, intent))
            // Called for every auth outcome, so the activity closes once the result is posted.
            finish()
        }
    }

}
