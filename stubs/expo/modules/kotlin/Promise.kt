// Stand-in for Expo's modules API (expo-modules-core), which needs React Native and can't run here.
package expo.modules.kotlin

/** The answer to one JavaScript call; the host hands it in. */
interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
