/*
 * Tracks one pending WeChat Pay promise under a lock. beginPayment stores the promise with its app
 * id. resolveWechatResponse maps a pay callback to "success", "cancel" or "failed" and passes that
 * to resolveImmediate, which takes and clears the pending state and then settles the promise
 * outside the lock.
 */
package com.tordevia.zyh.payment

import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import expo.modules.kotlin.Promise

object ZyhWechatPaymentCallback {
  private const val TAG = "ZyhPayment"
  private val lock = Any()
  private var pendingPromise: Promise? = null
  private var pendingAppId: String? = null

  fun beginPayment(appId: String, promise: Promise) {
    val previousPromise: Promise?
    synchronized(lock) {
      previousPromise = pendingPromise
      pendingPromise = promise
      pendingAppId = appId
    }
    // A superseded payment never gets a WeChat callback, so settle it here.
    previousPromise?.resolve("unknown")
  }

  fun currentAppId(): String? {
    synchronized(lock) {
      return pendingAppId
    }
  }

  fun resolveWechatResponse(resp: BaseResp?) {
    // Non-pay responses return early, so they never use up the pending payment promise.
    if (resp == null || resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
      Log.i(TAG, "wechat callback ignored: type=${resp?.type}")
      return
    }

    val result = mapWechatResult(resp.errCode)
    Log.i(TAG, "wechat callback received: errCode=${resp.errCode}, errStr=${resp.errStr}, mapped=$result")
    resolveImmediate(result, "callback")
  }

  fun resolveImmediate(result: String, reason: String) {
    val promiseToResolve: Promise?
    synchronized(lock) {
      promiseToResolve = pendingPromise
      pendingPromise = null
      pendingAppId = null
    }

    if (promiseToResolve != null) {
      Log.i(TAG, "wechat payment result resolved: reason=$reason, result=$result")
      promiseToResolve.resolve(result)
    } else {
      Log.i(TAG, "wechat payment result dropped: reason=$reason, result=$result, pending=false")
    }
  }

  /**
   * Any code other than OK or user cancel maps to "failed".
   */
  private fun mapWechatResult(errCode: Int): String {
    return when (errCode) {
      BaseResp.ErrCode.ERR_OK -> "success"
      BaseResp.ErrCode.ERR_USER_CANCEL -> "cancel"
      else -> "failed"
    }
  }
}
