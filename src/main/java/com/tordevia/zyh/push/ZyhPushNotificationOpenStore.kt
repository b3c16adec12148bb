/*
 * Keeps the last opened push notification as one JSON string in private shared preferences and
 * hands it out once. save writes the content, parsed extras, message id, notification id and
 * title, replacing any earlier entry. consume returns that string and removes it, so later calls
 * return null until the next save.
 */
package com.tordevia.zyh.push

import android.content.Context

import cn.jpush.android.api.NotificationMessage

import org.json.JSONException
import org.json.JSONObject

object ZyhPushNotificationOpenStore {
  private const val PREFS_NAME = "zyh_push_notification_open"
  private const val KEY_PENDING_OPEN = "pending_open"

  @Throws(JSONException::class)
  fun save(context: Context, message: NotificationMessage) {
    val payload = JSONObject()
    payload.put("content", message.notificationContent)
    payload.put("extras", parseExtras(message.notificationExtras))
    payload.put("messageId", message.msgId)
    payload.put("notificationId", message.notificationId)
    payload.put("title", message.notificationTitle)

    context.applicationContext
      .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      .edit()
      .putString(KEY_PENDING_OPEN, payload.toString())
      .commit()
  }

  fun consume(context: Context): String? {
    val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val payload = prefs.getString(KEY_PENDING_OPEN, null)
    if (payload != null) {
      prefs.edit().remove(KEY_PENDING_OPEN).commit()
    }
    return payload
  }

  private fun parseExtras(rawExtras: String?): JSONObject {
    // Blank or malformed extras become an empty object, so a bad extras string never makes save
    // fail.
    if (rawExtras.isNullOrBlank()) {
      return JSONObject()
    }

    return try {
      JSONObject(rawExtras)
    } catch (error: Exception) {
      JSONObject()
    }
  }
}
