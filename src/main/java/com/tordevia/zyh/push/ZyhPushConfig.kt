/*
 * Reads push settings from the app's manifest meta-data. Both accessors go through metadataValue,
 * which uses the getApplicationInfo call that fits the API level and returns the entry as a
 * trimmed string, or null on any failure.
 */
package com.tordevia.zyh.push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object ZyhPushConfig {
  private const val KEY_ENABLED = "ZYH_JPUSH_ENABLED"
  private const val KEY_PROVIDER = "ZYH_JPUSH_PROVIDER"

  fun isEnabled(context: Context): Boolean {
    // Only a value equal to "true", ignoring case, enables push; a missing entry or any other
    // value gives false.
    return metadataValue(context, KEY_ENABLED)?.equals("true", ignoreCase = true) == true
  }

  fun provider(context: Context): String {
    // A missing, blank or unreadable entry falls back to "jpush".
    return metadataValue(context, KEY_PROVIDER)?.takeIf { it.isNotBlank() } ?: "jpush"
  }

  private fun metadataValue(
    context: Context,
    key: String
  ): String? {
    return runCatching {
      val applicationInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
          )
        } else {
          @Suppress("DEPRECATION")
          context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
          )
        }

      applicationInfo.metaData?.get(key)?.toString()?.trim()
    }.getOrNull()
  }
}
