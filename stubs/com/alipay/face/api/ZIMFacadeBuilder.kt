// Plain stand-in for Alipay's face SDK, which no registry here serves.
package com.alipay.face.api

import android.content.Context

object ZIMFacadeBuilder {
  @JvmStatic
  fun create(context: Context): ZIMFacade = ZIMFacade()
}
