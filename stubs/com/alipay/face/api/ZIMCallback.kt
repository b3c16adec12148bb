// Plain stand-in for Alipay's face SDK, which no registry here serves.
package com.alipay.face.api

interface ZIMCallback {
  fun response(response: ZIMResponse?): Boolean
}

class ZIMResponse(
  @JvmField val retCode: String?,
  @JvmField val code: Int,
  @JvmField val subCode: String?,
  @JvmField val subMsg: String?,
  @JvmField val retCodeSub: String?,
  @JvmField val retMessageSub: String?,
  @JvmField val message: String?,
  @JvmField val reason: String?,
  @JvmField val msg: String?,
)
