// Stand-in for Expo's package base class (expo-modules-core), which can't run here.
package expo.modules.core

open class BasePackage
