/*
 * Handles a tap on a push notification by first storing the message for later one-time reading,
 * then starting the app's launch activity. If the package has no launch intent, the message stays
 * stored, a warning is logged and nothing starts.
 */
package com.tordevia.zyh.push

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import org.json.JSONException

class ZyhPushNotificationReceiver : JPushMessageReceiver() {
  companion object {
    private const val TAG = "ZyhPush"
  }

  @Throws(JSONException::class)
  override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
    ZyhPushNotificationOpenStore.save(context, message)

    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    if (launchIntent == null) {
      Log.w(TAG, "notification open launch skipped: launchIntentMissing=true")
      return
    }

    // 不去假设应用是否已经运行，始终用保留单实例语义的 launch flags 重新拉起应用。
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // NEW_TASK is needed to start an activity from a receiver context.
    context.startActivity(launchIntent)
  }
}
