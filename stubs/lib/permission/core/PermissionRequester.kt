// Stand-in for the permission requester lib.permission.core (PermissionRequester,
// PermissionCallback, StoragePermissions), as MainActivity calls it.
package lib.permission.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)
    fun onDenied(permissions: MutableList<String>, never: Boolean)
}

object StoragePermissions {
    object Groups {
        @JvmField
        val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

class PermissionRequester private constructor(private val activity: Activity) {

    private val permissions = mutableListOf<String>()

    fun permissionGroups(vararg groups: Array<String>) = apply { groups.forEach { permissions += it } }

    fun permission(vararg names: String) = apply { permissions += names }

    /** onGranted gets the granted ones (all = none denied), onDenied the denied ones. */
    fun request(callback: PermissionCallback) {
        askPermissions(activity, permissions.toTypedArray()) { granted, denied, never ->
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(denied, never)
        }
    }

    /** Called once with the granted permissions and whether all were granted. */
    fun request(callback: (permissions: MutableList<String>, allGranted: Boolean) -> Unit) {
        askPermissions(activity, permissions.toTypedArray()) { granted, denied, _ ->
            callback(granted, denied.isEmpty())
        }
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = PermissionRequester(activity)

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun isGrantedGroups(context: Context, vararg groups: Array<String>) = groups.all { isGranted(context, *it) }
    }
}
