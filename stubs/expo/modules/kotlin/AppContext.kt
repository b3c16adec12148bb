// Stand-in for Expo's modules API (expo-modules-core), which needs React Native and can't run here.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import expo.modules.interfaces.permissions.Permissions
import expo.modules.interfaces.permissions.PermissionsResponse
import expo.modules.interfaces.permissions.PermissionsResponseListener
import expo.modules.interfaces.permissions.PermissionsStatus

/** What the host hands a module: the app's context, the current activity and its permissions service. */
class AppContext(
  val reactContext: Context?,
  val currentActivity: Activity?,
  val permissions: Permissions? = reactContext?.let { ContextPermissions(it) },
)

/** Answers from the permissions that the app holds; a grant stands for the person saying yes. */
private class ContextPermissions(private val context: Context) : Permissions {
  override fun hasGrantedPermissions(vararg permissions: String) =
    permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

  override fun askForPermissions(responseListener: PermissionsResponseListener, vararg permissions: String) {
    responseListener.onResult(
      permissions.associateWith {
        PermissionsResponse(if (hasGrantedPermissions(it)) PermissionsStatus.GRANTED else PermissionsStatus.DENIED)
      }
    )
  }
}
