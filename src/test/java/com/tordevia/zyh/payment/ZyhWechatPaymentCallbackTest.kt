/*
 * Tests how ZyhWechatPaymentCallback turns WeChat's reply into a result. beginPayment keeps a
 * promise, then sendWechatResponse has MMessageActV2 start WXPayEntryActivity, whose handling of
 * the reply settles that promise. pay runs those steps for one PayResp error code. The other tests
 * cover a second payment starting while one is pending, an intent the SDK can't read, and a reply
 * that isn't a payment.
 */
package com.tordevia.zyh.payment

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tordevia.zyh.RecordingPromise
import com.tordevia.zyh.sendWechatResponse
import com.tordevia.zyh.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZyhWechatPaymentCallbackTest {
  private val app = RuntimeEnvironment.getApplication()

  private fun pay(errCode: Int): RecordingPromise {
    val promise = RecordingPromise()
    ZyhWechatPaymentCallback.beginPayment("wx-app-id", promise)
    // Inside apply a bare errCode names PayResp's own property, so this. is needed to assign the
    // parameter to it.
    sendWechatResponse(app, PayResp().apply { this.errCode = errCode })
    return promise
  }

  @Test
  fun paymentThatWechatReportsDoneResolvesSuccess() {
    assertEquals("success", pay(BaseResp.ErrCode.ERR_OK).value)
  }

  @Test
  fun cancelAndOtherErrorCodesMapToCancelAndFailed() {
    assertEquals("cancel", pay(BaseResp.ErrCode.ERR_USER_CANCEL).value)
    // ERR_COMM stands for any code other than ERR_OK and ERR_USER_CANCEL, which both have their
    // own answers.
    assertEquals("failed", pay(BaseResp.ErrCode.ERR_COMM).value)
  }

  @Test
  fun secondPaymentResolvesTheFirstUnknown() {
    val first = RecordingPromise()
    ZyhWechatPaymentCallback.beginPayment("wx-app-id", first)

    // The first payment is still pending when the second begins; it is expected to resolve
    // "unknown", and only the second gets WeChat's reply.
    val second = pay(BaseResp.ErrCode.ERR_OK)
    assertEquals("unknown", first.value)
    assertEquals("success", second.value)
  }

  @Test
  fun intentTheSdkCannotHandleResolvesFailedAndFinishes() {
    val promise = RecordingPromise()
    ZyhWechatPaymentCallback.beginPayment("wx-app-id", promise)

    // A bare Intent carries no WeChat message, so the activity has nothing to hand the SDK and is
    // expected to fail the payment and finish.
    val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).create().get()
    assertEquals("failed", promise.value)
    assertTrue(activity.isFinishing)
  }

  @Test
  fun responseThatIsNoPaymentLeavesThePaymentPending() {
    val promise = RecordingPromise()
    ZyhWechatPaymentCallback.beginPayment("wx-app-id", promise)

    sendWechatResponse(app, SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
    // settled is checked because value is also null while unsettled; a share reply must not end a
    // payment.
    assertFalse(promise.settled)
  }
}
