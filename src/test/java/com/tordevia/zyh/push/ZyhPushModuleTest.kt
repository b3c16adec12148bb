/*
 * Tests ZyhPushModule's async functions and its notification-open path. Modules are built with no
 * activity, so permission calls go through ContextPermissions, which answers from what the app
 * holds. An open goes through openNotificationAsJPush to the manifest's JPush receiver. That
 * receiver is expected to relaunch MainActivity and store a JSON payload that
 * consumePendingNotificationOpen or ZyhPushNotificationOpenStore.consume hands out once.
 * JPushInterface keeps the registration id in shared preferences, which is what the tests read
 * back after initialize.
 */
package com.tordevia.zyh.push

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.tordevia.zyh.MainActivity
import com.tordevia.zyh.call
import com.tordevia.zyh.openNotificationAsJPush
import expo.modules.kotlin.AppContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZyhPushModuleTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * The permissions service defaults from the context, so a null context leaves the module without
   * one as well.
   */
  private fun push(context: Context? = app) = ZyhPushModule().apply { appContext = AppContext(context, null) }

  private fun openNotification(extras: String) {
    val message = NotificationMessage().apply {
      msgId = "msg-7"
      notificationId = 7
      notificationTitle = "Order"
      notificationContent = "Your order shipped"
      notificationExtras = extras
    }
    openNotificationAsJPush(app, message)
  }

  @Test
  fun initializeRegistersWithJPushInTheAppsDebugMode() {
    assertEquals(true, push().call("initialize").value)
    assertTrue(JPushInterface.getRegistrationID(app).isNotBlank())
    assertFalse(JPushInterface.debugMode)

    // After the app is marked debuggable, a second initialize must turn debug mode on, so the
    // module reads the flag on each initialize.
    app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
    push().call("initialize")
    assertTrue(JPushInterface.debugMode)
  }

  @Test
  fun getTokenGivesTheRegistrationIdOnlyAfterInitialize() {
    // Before initialize the registration id is "", and getToken resolves null instead of an empty
    // token.
    assertNull(push().call("getToken").value)

    push().call("initialize")
    val token = push().call("getToken").value as Map<*, *>
    assertEquals(mapOf("provider" to "jpush", "pushToken" to JPushInterface.getRegistrationID(app)), token)
  }

  @Test
  fun requestPermissionResolvesTheGrantOrTheAnswer() {
    // Not granted: asked, and refused.
    assertEquals(false, push().call("requestPermission").value)

    // Once the app holds POST_NOTIFICATIONS, ContextPermissions answers GRANTED, and
    // requestPermission resolves true.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    assertEquals(true, push().call("requestPermission").value)

    // permissions = null overrides the default, so even with the grant held the module has no
    // service to ask and resolves false.
    val noPermissions = ZyhPushModule().apply { appContext = AppContext(app, null, permissions = null) }
    assertEquals(false, noPermissions.call("requestPermission").value)
  }

  @Test
  fun pushDisabledOrWithoutContextResolvesFalseOrNull() {
    // This bundle holds the manifest's meta-data, and it is edited in place so the module reads
    // the changed value.
    val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
    // Both a missing key and the text "yes" must leave push disabled: nothing registers, asks or
    // gives a token.
    for (setEnabled in listOf({ metaData.remove("ZYH_JPUSH_ENABLED") }, { metaData.putString("ZYH_JPUSH_ENABLED", "yes") })) {
      setEnabled()
      assertEquals(false, push().call("initialize").value)
      assertEquals(false, push().call("requestPermission").value)
      assertNull(push().call("getToken").value)
    }
    // The id staying "" shows that JPushInterface.init never ran while push was disabled.
    assertEquals("", JPushInterface.getRegistrationID(app))

    // Without a context every function resolves false or null; none rejects.
    assertEquals(false, push(context = null).call("initialize").value)
    assertNull(push(context = null).call("getToken").value)
    assertNull(push(context = null).call("consumePendingNotificationOpen").value)
  }

  @Test
  fun consumePendingNotificationOpenGivesTheOpenOnce() {
    assertNull(push().call("consumePendingNotificationOpen").value)

    openNotification("""{"orderId":"42"}""")
    val payload = JSONObject(push().call("consumePendingNotificationOpen").value as String)
    assertEquals("42", payload.getJSONObject("extras").getString("orderId"))
    // The first consume took the stored open, so a second one finds nothing.
    assertNull(push().call("consumePendingNotificationOpen").value)
  }

  @Test
  fun openedNotificationIsStoredAndRelaunchesTheApp() {
    openNotification("""{"orderId":"42"}""")

    val relaunch = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, relaunch.component?.className)
    val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
    // Masking with flags lets the intent carry other flags as long as these three are set.
    assertEquals(flags, relaunch.flags and flags)
    val payload = JSONObject(ZyhPushNotificationOpenStore.consume(app)!!)
    assertEquals("Your order shipped", payload.getString("content"))
    assertEquals("msg-7", payload.getString("messageId"))
    // notificationId is stored as a JSON number, not text.
    assertEquals(7, payload.getInt("notificationId"))
    assertEquals("Order", payload.getString("title"))
  }

  @Test
  fun malformedExtrasAreStoredAsAnEmptyObject() {
    openNotification("not json")

    // "not json" can't be parsed, and the payload still carries extras as an empty object.
    assertEquals(0, JSONObject(ZyhPushNotificationOpenStore.consume(app)!!).getJSONObject("extras").length())
  }
}
