/*
 * Checks ZyhFaceVerifyModule through calls by name, with meta info and verify answers as ZIMFacade
 * gives them here. Each call gets a fresh module; nulling context or activity reaches the reject
 * paths.
 */
package com.tordevia.zyh.faceverify

import android.app.Activity
import android.content.Context
import android.os.Build
import com.tordevia.zyh.MainActivity
import com.tordevia.zyh.call
import expo.modules.kotlin.AppContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZyhFaceVerifyModuleTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Default arguments are evaluated on each call, so every module gets a newly built MainActivity.
   */
  private fun faceVerify(
    context: Context? = app,
    activity: Activity? = Robolectric.buildActivity(MainActivity::class.java).setup().get(),
  ) = ZyhFaceVerifyModule().apply { appContext = AppContext(context, activity) }

  @Test
  fun getMetaInfoResolvesTheSdkMetaInfoText() {
    val metaInfo = JSONObject(faceVerify().call("getMetaInfo").value as String)

    assertEquals(app.packageName, metaInfo.getString("appName"))
    assertEquals("1.0.8", metaInfo.getString("appVersion"))
    assertEquals(Build.MODEL, metaInfo.getString("deviceModel"))
  }

  @Test
  fun verifyResolvesTheSdkResponseAsAMap() {
    val response = faceVerify().call("verify", "certify-1").value as Map<*, *>

    // The keys must also come in ZIMResponse's field order, so the returned map has to keep
    // insertion order.
    assertEquals(
      listOf("retCode", "code", "subCode", "subMsg", "retCodeSub", "retMessageSub", "message", "reason", "msg"),
      response.keys.toList(),
    )
    assertEquals(1000, response["code"])
    // ZIMFacade.verify answers code 1000 and "face check passed: " followed by the id.
    assertEquals("face check passed: certify-1", response["msg"])
  }

  @Test
  fun missingCertifyIdActivityOrContextRejects() {
    assertEquals("ERR_FACE_VERIFY_CERTIFY_ID", faceVerify().call("verify", " ").errorCode)
    // A blank id with no activity rejects on the activity, so the module checks the activity
    // before the id.
    assertEquals("ERR_FACE_VERIFY_ACTIVITY", faceVerify(activity = null).call("verify", " ").errorCode)
    // getMetaInfo needs only the context, so a null context rejects it.
    assertEquals("ERR_FACE_VERIFY_CONTEXT", faceVerify(context = null).call("getMetaInfo").errorCode)
  }
}
