// Stand-in for Expo's modules API (expo-modules-core), which needs React Native and can't run here.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  /** Set by the host before any function is called. */
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}
