// Stand-in for the JPush SDK, which no registry here serves: JPush broadcasts ACTION to the app's
// receiver with the opened notification, and the receiver hands it to onNotifyMessageOpened.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    @Suppress("DEPRECATION")
    val opened = intent.getSerializableExtra(EXTRA_NOTIFICATION_OPENED) as? NotificationMessage ?: return
    onNotifyMessageOpened(context, opened)
  }

  open fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {}

  companion object {
    const val ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE"
    const val EXTRA_NOTIFICATION_OPENED = "cn.jpush.android.NOTIFICATION_OPENED"
  }
}
