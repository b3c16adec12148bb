package com.tordevia.zyh

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tordevia.zyh.wxapi.WXPayEntryActivity
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Keeps what one call settled with, and fails when a promise is settled twice. */
class RecordingPromise : Promise {
  var settled = false
    private set
  var value: Any? = null
    private set
  var errorCode: String? = null
    private set

  override fun resolve(value: Any?) {
    check(!settled) { "settled twice" }
    settled = true
    this.value = value
  }

  override fun reject(code: String, message: String?, cause: Throwable?) {
    check(!settled) { "settled twice" }
    settled = true
    errorCode = code
  }
}

/** Calls the module's async function [name] by name, as Expo does for the app's JavaScript. */
fun Module.call(name: String, vararg args: Any?) = RecordingPromise().also { definition().callAsync(name, it, *args) }

/** Opens [message] as JPush does: through the receiver that the manifest declares for its messages. */
fun openNotificationAsJPush(context: Context, message: NotificationMessage) {
  val intent = Intent(JPushMessageReceiver.ACTION).setPackage(context.packageName).addCategory(context.packageName)
    .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_OPENED, message)
  val receiver = context.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name
  (Class.forName(receiver).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(context, intent)
}

/** Sends [resp] back as WeChat does: the SDK's own message to WXPayEntryActivity, which then runs. */
fun sendWechatResponse(context: Context, resp: BaseResp) {
  val args = MMessageActV2.Args().apply {
    targetPkgName = context.packageName
    targetClassName = WXPayEntryActivity::class.java.name
    content = "weixin://sendresp?appid=wx-app-id"
    bundle = Bundle().also { resp.toBundle(it) }.apply { putString("wx_token_key", "com.tencent.mm.openapi.token") }
  }
  MMessageActV2.send(context, args)
  val intent = shadowOf(context as Application).nextStartedActivity
  Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create()
}
