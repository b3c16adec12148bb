// Stand-in for the JPush SDK, which no registry here serves: a notification as JPush delivers it.
package cn.jpush.android.api

import java.io.Serializable

class NotificationMessage : Serializable {
  var msgId: String? = null
  var notificationId: Int = 0
  var notificationTitle: String? = null
  var notificationContent: String? = null
  var notificationExtras: String? = null
}
