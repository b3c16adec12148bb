/*
 * Bridges a face-verification SDK to JavaScript as an Expo module without compiling against it.
 * Every SDK class is looked up by name at runtime, trying three package layouts in order.
 * getMetaInfo installs the SDK and returns its environment info as a string. verify starts a
 * session on the UI thread, and the promise is settled from the SDK callback. Reflection failures
 * map to fixed error codes, and a missing SDK is reported apart from other failures.
 */
package com.tordevia.zyh.faceverify

import android.content.Context
import android.util.Log

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.lang.reflect.Proxy

import org.json.JSONObject

class ZyhFaceVerifyModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ZyhFaceVerify")

    AsyncFunction("getMetaInfo") { promise: Promise -> getMetaInfo(promise) }
    AsyncFunction("verify") { certifyId: String, promise: Promise -> verify(certifyId, promise) }
  }

  private fun getMetaInfo(promise: Promise) {
    try {
      val context = appContext.reactContext
        ?: return promise.reject(
          "ERR_FACE_VERIFY_CONTEXT",
          "当前设备环境暂不可用，请稍后重试",
          null,
        )
      val facadeClass = loadClass(
        "com.alipay.face.api.ZIMFacade",
        "com.alipay.mobile.security.zim.api.ZIMFacade",
        "com.alipay.mobile.security.zim.biz.ZIMFacade",
      )
      // install runs before getMetaInfos on every call; both are invoked as static methods (null
      // receiver) with the React context.
      facadeClass.getMethod("install", Context::class.java).invoke(null, context)
      val metaInfo = facadeClass.getMethod("getMetaInfos", Context::class.java).invoke(null, context)
      // A String passes through unchanged, and a Map becomes a JSON object string. Any other value
      // goes through JSONObject.wrap, falling back to its toString if wrap yields null.
      when (metaInfo) {
        is String -> promise.resolve(metaInfo)
        is Map<*, *> -> promise.resolve(JSONObject(metaInfo).toString())
        null -> promise.reject(
          "ERR_FACE_VERIFY_META_INFO",
          "获取人脸识别环境信息失败，请稍后重试",
          null,
        )
        else -> promise.resolve(JSONObject.wrap(metaInfo)?.toString() ?: metaInfo.toString())
      }
    } catch (error: ClassNotFoundException) {
      // Only a failed class lookup lands here. Exceptions thrown inside SDK methods arrive wrapped
      // in InvocationTargetException and fall to the generic branch.
      promise.reject("ERR_FACE_VERIFY_SDK_MISSING", "当前版本不支持 App 内人脸识别，请更新 App", error)
    } catch (error: Throwable) {
      Log.w(TAG, "getMetaInfo failed", error)
      promise.reject("ERR_FACE_VERIFY_META_INFO", "获取人脸识别环境信息失败，请稍后重试", error)
    }
  }

  private fun verify(certifyId: String, promise: Promise) {
    val activity = appContext.currentActivity
      ?: return promise.reject("ERR_FACE_VERIFY_ACTIVITY", "当前页面暂不可用，请稍后重试", null)
    // Checked after the activity but before any reflection, so a blank ID never touches the SDK.
    if (certifyId.isBlank()) {
      promise.reject("ERR_FACE_VERIFY_CERTIFY_ID", "人脸识别认证参数缺失，请稍后重试", null)
      return
    }
    try {
      val facadeClass = loadClass(
        "com.alipay.face.api.ZIMFacade",
        "com.alipay.mobile.security.zim.api.ZIMFacade",
        "com.alipay.mobile.security.zim.biz.ZIMFacade",
      )
      val builderClass = loadClass(
        "com.alipay.face.api.ZIMFacadeBuilder",
        "com.alipay.mobile.security.zim.api.ZIMFacadeBuilder",
        "com.alipay.mobile.security.zim.biz.ZIMFacadeBuilder",
      )
      val callbackClass = loadClass(
        "com.alipay.face.api.ZIMCallback",
        "com.alipay.mobile.security.zim.api.ZIMCallback",
        "com.alipay.mobile.security.zim.biz.ZIMCallback",
      )
      val builder = builderClass.getMethod("create", Context::class.java).invoke(null, activity)
      // Passed as the third verify argument and left empty.
      val customSetting = HashMap<Any?, Any?>()
      // Dynamic implementation of the SDK callback: resolves with the first argument's fields
      val callback = Proxy.newProxyInstance(
        callbackClass.classLoader,
        arrayOf(callbackClass),
      ) { _, _, args ->
        promise.resolve(responseToMap(args?.firstOrNull()))
        // The handler returns true for whichever callback method is invoked.
        true
      }
      // Picks the first public method named verify with four parameters, so overloads are told
      // apart only by parameter count.
      val verifyMethod = facadeClass.methods.firstOrNull {
        it.name == "verify" && it.parameterTypes.size == 4
      } ?: throw NoSuchMethodException("ZIMFacadeBuilder.verify")
      // The invocation runs later on the UI thread, so its errors are caught inside this block
      // rather than by the outer catch.
      activity.runOnUiThread {
        try {
          verifyMethod.invoke(builder, certifyId, true, customSetting, callback)
        } catch (error: Throwable) {
          Log.w(TAG, "verify invoke failed", error)
          promise.reject("ERR_FACE_VERIFY_START", "启动人脸识别失败，请稍后重试", error)
        }
      }
    } catch (error: ClassNotFoundException) {
      promise.reject("ERR_FACE_VERIFY_SDK_MISSING", "当前版本不支持 App 内人脸识别，请更新 App", error)
    } catch (error: Throwable) {
      Log.w(TAG, "verify failed", error)
      promise.reject("ERR_FACE_VERIFY_START", "启动人脸识别失败，请稍后重试", error)
    }
  }

  private fun responseToMap(response: Any?): Map<String, Any?> {
    if (response == null) {
      return mapOf("retCode" to null, "message" to "人脸识别未完成，请稍后重试")
    }
    // Insertion order is kept and every key is written, so members the response lacks appear as
    // null entries rather than missing keys.
    return linkedMapOf<String, Any?>().apply {
      listOf(
        "retCode",
        "code",
        "subCode",
        "subMsg",
        "retCodeSub",
        "retMessageSub",
        "message",
        "reason",
        "msg",
      ).forEach { key ->
        this[key] = readMember(response, key)
      }
    }
  }

  // Reads a public field, falling back to a no-arg getter; null on any failure
  private fun readMember(target: Any, memberName: String): Any? {
    return runCatching {
      val field = target.javaClass.fields.firstOrNull { it.name == memberName }
      // runCatching is inline, so this return leaves readMember directly. A public field takes
      // precedence over a getter of the same name.
      if (field != null) return field.get(target)
      // For example, retCode becomes getRetCode.
      val getterName = "get" + memberName.replaceFirstChar { char -> char.uppercaseChar() }
      target.javaClass.methods.firstOrNull { method ->
        method.name == getterName && method.parameterTypes.isEmpty()
      }?.invoke(target)
    }.getOrNull()
  }

  // Tries each candidate class name in turn, rethrowing the last lookup failure
  private fun loadClass(vararg classNames: String): Class<*> {
    var lastError: ClassNotFoundException? = null
    for (className in classNames) {
      try {
        return Class.forName(className)
      } catch (error: ClassNotFoundException) {
        lastError = error
      }
    }
    // With no names given, no lookup runs and a new exception with an empty message is thrown.
    throw lastError ?: ClassNotFoundException(classNames.joinToString())
  }

  private companion object {
    const val TAG = "ZyhFaceVerify"
  }
}
