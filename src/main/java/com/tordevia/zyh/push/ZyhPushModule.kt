/*
 * Exposes an Expo native module named ZyhPush to JavaScript, with four async functions: JPush
 * setup, the notification permission request, registration ID lookup and reading a stored
 * notification-open record. Each function first needs the React context. All but the last also
 * need ZyhPushConfig to report push as enabled. If a check fails, the promise resolves to false or
 * null instead of rejecting.
 */
package com.tordevia.zyh.push

import android.Manifest
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import cn.jpush.android.api.JPushInterface
import expo.modules.interfaces.permissions.PermissionsStatus
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ZyhPushModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ZyhPush")

    AsyncFunction("initialize") { promise: Promise ->
      initialize(promise)
    }

    AsyncFunction("requestPermission") { promise: Promise ->
      requestPermission(promise)
    }

    AsyncFunction("getToken") { promise: Promise ->
      getToken(promise)
    }

    AsyncFunction("consumePendingNotificationOpen") { promise: Promise ->
      consumePendingNotificationOpen(promise)
    }
  }

  private fun initialize(promise: Promise) {
    val context = appContext.reactContext
    if (context == null) {
      promise.resolve(false)
      return
    }
    if (!ZyhPushConfig.isEnabled(context)) {
      Log.i(TAG, "jpush init skipped: enabled=false")
      promise.resolve(false)
      return
    }

    // JPush debug mode follows the app's debuggable flag, so debug builds get verbose SDK logging
    // and release builds do not.
    val debug = (context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    JPushInterface.setDebugMode(debug)
    JPushInterface.init(context.applicationContext)
    Log.i(TAG, "jpush init finished after privacy consent: debugMode=$debug")
    promise.resolve(true)
  }

  private fun requestPermission(promise: Promise) {
    val context = appContext.reactContext
    if (context == null) {
      promise.resolve(false)
      return
    }
    if (!ZyhPushConfig.isEnabled(context)) {
      promise.resolve(false)
      return
    }
    // The POST_NOTIFICATIONS runtime permission exists only from Android 13 (API 33), so older
    // versions resolve true without prompting.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      promise.resolve(true)
      return
    }

    val permissions = appContext.permissions
    if (permissions == null) {
      promise.resolve(false)
      return
    }

    // An existing grant resolves at once, so the system dialog is shown only when the permission
    // is missing.
    if (permissions.hasGrantedPermissions(Manifest.permission.POST_NOTIFICATIONS)) {
      promise.resolve(true)
      return
    }

    permissions.askForPermissions(
      { result ->
        val status = result[Manifest.permission.POST_NOTIFICATIONS]
        // If the result map has no entry for the permission, the status is null and the promise
        // resolves false.
        promise.resolve(status?.status == PermissionsStatus.GRANTED)
      },
      Manifest.permission.POST_NOTIFICATIONS
    )
  }

  private fun getToken(promise: Promise) {
    val context = appContext.reactContext
    if (context == null) {
      promise.resolve(null)
      return
    }
    if (!ZyhPushConfig.isEnabled(context)) {
      promise.resolve(null)
      return
    }

    // A null or whitespace-only ID resolves null, so JavaScript receives either null or a map
    // holding both provider and pushToken.
    val pushToken = JPushInterface.getRegistrationID(context.applicationContext)?.trim()
    if (pushToken.isNullOrBlank()) {
      Log.i(TAG, "jpush registration id unavailable")
      promise.resolve(null)
      return
    }

    promise.resolve(
      mapOf(
        "provider" to ZyhPushConfig.provider(context),
        "pushToken" to pushToken
      )
    )
  }

  private fun consumePendingNotificationOpen(promise: Promise) {
    val context = appContext.reactContext
    if (context == null) {
      promise.resolve(null)
      return
    }
    // Unlike the other functions, this one skips the enabled check and returns whatever the store
    // yields for this context.
    promise.resolve(ZyhPushNotificationOpenStore.consume(context))
  }

  companion object {
    private const val TAG = "ZyhPush"
  }
}
