/*
 * Drives the app end to end in one Robolectric run. It builds MainActivity from the package's
 * launch intent and gives each Expo module an AppContext that holds the app and that activity. It
 * then calls module functions by name through call and prints each RecordingPromise with show. The
 * order matters in two places. The notification is opened before consumePendingNotificationOpen is
 * called again, and beginPayment registers its promise before sendWechatResponse delivers the
 * PayResp that settles it.
 */
package com.tordevia.zyh.example

import cn.jpush.android.api.NotificationMessage
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tordevia.zyh.MainActivity
import com.tordevia.zyh.RecordingPromise
import com.tordevia.zyh.call
import com.tordevia.zyh.faceverify.ZyhFaceVerifyModule
import com.tordevia.zyh.openNotificationAsJPush
import com.tordevia.zyh.payment.ZyhWechatPaymentCallback
import com.tordevia.zyh.push.ZyhPushModule
import com.tordevia.zyh.sendWechatResponse
import expo.modules.kotlin.AppContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: plays the hosts' part under Robolectric (Android launches the app, Expo calls the
 * modules' functions by name, JPush opens a notification, WeChat sends a payment result) and prints
 * what the app's code gives back. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class ZyhExample {
  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    // setup runs the activity through create, start and resume, so the modules get a live current
    // activity.
    val activity = Robolectric.buildActivity(MainActivity::class.java, launchIntent).setup().get()
    println("Android launched ${activity.componentName.className}")

    val push = ZyhPushModule().apply { appContext = AppContext(app, activity) }
    val faceVerify = ZyhFaceVerifyModule().apply { appContext = AppContext(app, activity) }
    // initialize comes before getToken because the module tests expect getToken to resolve null
    // until initialize has run; the first consumePendingNotificationOpen runs before any open, so
    // it resolves null.
    for (name in listOf("initialize", "requestPermission", "getToken", "consumePendingNotificationOpen")) {
      show("ZyhPush.$name", push.call(name))
    }
    show("ZyhFaceVerify.getMetaInfo", faceVerify.call("getMetaInfo"))
    show("ZyhFaceVerify.verify(\"certify-1\")", faceVerify.call("verify", "certify-1"))
    // An empty certify id takes the reject path, so show prints the error code instead of a value.
    show("ZyhFaceVerify.verify(\"\")", faceVerify.call("verify", ""))

    openNotificationAsJPush(
      app,
      NotificationMessage().apply {
        msgId = "msg-1"
        notificationId = 1
        notificationTitle = "Order"
        notificationContent = "Your order shipped"
        // Extras are JSON text; the push tests expect them back as an object under "extras" in the
        // consumed payload.
        notificationExtras = """{"orderId":"42"}"""
      },
    )
    // nextStartedActivity takes the intent the receiver started; the push tests expect it to name
    // MainActivity.
    println("JPush notification opened; the app relaunched with ${shadowOf(app).nextStartedActivity}")
    // The open is consumed once, so the first call prints its JSON text and the second prints
    // null.
    repeat(2) { show("ZyhPush.consumePendingNotificationOpen", push.call("consumePendingNotificationOpen")) }

    val payment = RecordingPromise()
    ZyhWechatPaymentCallback.beginPayment("wx-app-id", payment)
    sendWechatResponse(app, PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
    show("WeChat payment result", payment)
  }

  private fun show(what: String, promise: RecordingPromise) {
    // Only reject sets errorCode, so a non-null code means rejected; a call that resolved null
    // prints "null".
    println("$what -> " + (promise.errorCode?.let { "rejected $it" } ?: promise.value))
  }
}
