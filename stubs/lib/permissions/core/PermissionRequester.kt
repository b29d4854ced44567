// Stand-in for the permission requester lib.permissions.core (PermissionRequester,
// PermissionCallback, PermissionNames), as ApplyPermissionActivity calls it: permissions are
// collected, and setCallback asks for them.
package lib.permissions.core

import android.Manifest
import android.app.Activity
import android.content.Context
import lib.permission.core.askPermissions

interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)
    fun onDenied(permissions: MutableList<String>, never: Boolean)
}

object PermissionNames {
    object Group {
        @JvmField
        val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

class PermissionRequester private constructor(private val activity: Activity) {

    private val permissions = mutableListOf<String>()

    fun requestPermissions(vararg groups: Array<String>) = apply { groups.forEach { permissions += it } }

    fun addPermission(permission: String) = apply { permissions += permission }

    fun setCallback(callback: PermissionCallback) {
        askPermissions(activity, permissions.toTypedArray()) { granted, denied, never ->
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback.onDenied(denied, never)
        }
    }

    fun setCallback(callback: (permissions: MutableList<String>, allGranted: Boolean) -> Unit) {
        askPermissions(activity, permissions.toTypedArray()) { granted, denied, _ ->
            callback(granted, denied.isEmpty())
        }
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = PermissionRequester(activity)

        @JvmStatic
        fun hasPermission(context: Context, permission: String) =
            lib.permission.core.PermissionRequester.isGranted(context, permission)

        @JvmStatic
        fun hasPermissions(context: Context, group: Array<String>) =
            lib.permission.core.PermissionRequester.isGranted(context, *group)
    }
}
