// Stand-in for Expo's permissions interfaces (expo-modules-core), which can't run here.
package expo.modules.interfaces.permissions

enum class PermissionsStatus { GRANTED, DENIED }

class PermissionsResponse(val status: PermissionsStatus)

fun interface PermissionsResponseListener {
  fun onResult(result: Map<String, PermissionsResponse>)
}

interface Permissions {
  fun hasGrantedPermissions(vararg permissions: String): Boolean

  fun askForPermissions(responseListener: PermissionsResponseListener, vararg permissions: String)
}
