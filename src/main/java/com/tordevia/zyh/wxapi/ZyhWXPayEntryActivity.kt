/*
 * Receives the WeChat payment callback, passes its intent to the WeChat SDK, and reports the
 * outcome to ZyhWechatPaymentCallback before closing. A first launch and a redelivery through
 * onNewIntent both go through handleWechatIntent. When the SDK handles the intent, it calls
 * onResp; otherwise the payment is resolved as failed at once.
 */
package com.tordevia.zyh.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.tordevia.zyh.payment.ZyhWechatPaymentCallback
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class ZyhWXPayEntryActivity : Activity(), IWXAPIEventHandler {
  companion object {
    private const val TAG = "ZyhPayment"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handleWechatIntent(intent)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // setIntent makes getIntent return this newest callback.
    setIntent(intent)
    handleWechatIntent(intent)
  }

  override fun onReq(req: BaseReq?) {}

  override fun onResp(resp: BaseResp?) {
    ZyhWechatPaymentCallback.resolveWechatResponse(resp)
    finish()
  }

  private fun handleWechatIntent(intent: Intent?) {
    val appId = ZyhWechatPaymentCallback.currentAppId()
    val handled =
      intent?.let {
        // A null intent counts as unhandled.
        WXAPIFactory.createWXAPI(this, appId, false)
          .handleIntent(it, this)
      } ?: false

    Log.i(TAG, "wechat callback intent handled=$handled")
    if (!handled) {
      ZyhWechatPaymentCallback.resolveImmediate("failed", "callback intent unhandled")
      finish()
    }
  }
}
