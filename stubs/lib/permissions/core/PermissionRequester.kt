// Stand-in for the permission requester lib.permissions.core (PermissionRequester,
// PermissionCallback, PermissionNames), as ApplyPermissionActivity calls it: permissions are
// collected, and setCallback asks for them.
package lib.permissions.core

import android.app.Activity
import android.content.Context

/** The same callback as lib.permission.core's. */
typealias PermissionCallback = lib.permission.core.PermissionCallback

object PermissionNames {
    object Group {
        @JvmField
        val STORAGE = lib.permission.core.StoragePermissions.Groups.STORAGE
    }
}

class PermissionRequester private constructor(private val activity: Activity) {

    private val permissions = mutableListOf<String>()

    fun requestPermissions(vararg groups: Array<String>) = apply { groups.forEach { permissions += it } }

    fun addPermission(permission: String) = apply { permissions += permission }

    /** Asks as lib.permission.core's requester does. */
    private fun requester() = lib.permission.core.PermissionRequester.from(activity).permission(*permissions.toTypedArray())

    fun setCallback(callback: PermissionCallback) = requester().request(callback)

    fun setCallback(callback: (permissions: MutableList<String>, allGranted: Boolean) -> Unit) = requester().request(callback)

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
