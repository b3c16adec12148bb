// Plain stand-in for Alipay's face SDK, which no registry here serves and which needs the device's
// camera and Alipay's servers: the person is taken to complete every face check.
package com.alipay.face.api

import android.content.Context
import android.os.Build
import org.json.JSONObject

class ZIMFacade internal constructor() {
  fun verify(certifyId: String, useMsgBox: Boolean, extParams: Map<String, String>?, callback: ZIMCallback) {
    val message = "face check passed: $certifyId"
    callback.response(
      ZIMResponse(
        retCode = "1000", code = 1000, subCode = "Z1000", subMsg = message, retCodeSub = "Z1000",
        retMessageSub = message, message = message, reason = message, msg = message,
      )
    )
  }

  companion object {
    @JvmStatic
    fun install(context: Context) {}

    /** The app and device facts that the server needs to start a face check, as JSON text. */
    @JvmStatic
    fun getMetaInfos(context: Context): String {
      val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
      return JSONObject()
        .put("appName", context.packageName)
        .put("appVersion", packageInfo.versionName)
        .put("deviceModel", Build.MODEL)
        .put("deviceType", "android")
        .put("osVersion", Build.VERSION.RELEASE)
        .toString()
    }
  }
}
