// Stand-in for the JPush SDK, which no registry here serves: the service that JPush binds.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

open class JCommonService : Service() {
  override fun onBind(intent: Intent?): IBinder = Binder()
}
