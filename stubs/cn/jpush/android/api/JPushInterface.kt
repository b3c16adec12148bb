// Stand-in for the JPush SDK, which no registry here serves and which needs JPush's push server:
// init gives the app a registration id of its own and keeps it, as registering with the server does.
package cn.jpush.android.api

import android.content.Context
import java.util.UUID

object JPushInterface {
  private const val PREFS_NAME = "jpush_registration"
  private const val KEY_REGISTRATION_ID = "registration_id"

  var debugMode = false
    private set

  @JvmStatic
  fun setDebugMode(debug: Boolean) {
    debugMode = debug
  }

  @JvmStatic
  fun init(context: Context) {
    val prefs = prefs(context)
    if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
      val registrationId = UUID.randomUUID().toString().replace("-", "").take(19)
      prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit()
    }
  }

  /** The id that init kept, or "" before init. */
  @JvmStatic
  fun getRegistrationID(context: Context): String = prefs(context).getString(KEY_REGISTRATION_ID, "")!!

  private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
