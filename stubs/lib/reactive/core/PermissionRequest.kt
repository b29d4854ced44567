// Stand-in for the reactive permission request lib.reactive.core (PermissionRequest, Permission):
// asks for the permissions and hands one combined answer to the consumer.
package lib.reactive.core

import android.app.Activity
import lib.permission.core.askPermissions
import vendor.reactive.functions.PermissionConsumer

/** granted: all were granted; shouldShowRationale: a denied one may be asked again. */
class Permission(val name: String, val granted: Boolean, val shouldShowRationale: Boolean)

class PermissionRequest(private val activity: Activity) {

    private var names: Array<out String> = emptyArray()

    fun permissions(vararg permissions: String) = apply { names = permissions }

    fun subscribe(consumer: PermissionConsumer<Permission>) {
        askPermissions(activity, arrayOf(*names)) { _, denied, never ->
            consumer.accept(Permission(names.joinToString(), denied.isEmpty(), denied.isNotEmpty() && !never))
        }
    }
}
