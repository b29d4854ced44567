// Part of the permission-requester stand-ins (lib.permission(s).core, lib.reactive.core,
// lib.request.core): asks the activity for runtime permissions through its ActivityResultRegistry
// and reports what Android answers.
package lib.permission.core

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

private val requestKeys = AtomicInteger()

/**
 * Calls [onResult] once with the granted and the denied permissions, and whether a denial is final
 * (denied with no rationale to show, i.e. "don't ask again"). Already granted permissions answer at
 * once, without asking.
 */
fun askPermissions(
    activity: Activity,
    permissions: Array<String>,
    onResult: (granted: MutableList<String>, denied: MutableList<String>, never: Boolean) -> Unit,
) {
    fun report(answer: Map<String, Boolean>) {
        val granted = permissions.filter { answer[it] == true }.toMutableList()
        val denied = permissions.filter { answer[it] != true }.toMutableList()
        val never = denied.isNotEmpty() &&
                denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        onResult(granted, denied, never)
    }

    val current = permissions.associateWith {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
    if (current.values.all { it }) {
        report(current)
        return
    }
    val registry = (activity as ComponentActivity).activityResultRegistry
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = registry.register(
        "permission#" + requestKeys.incrementAndGet(),
        ActivityResultContracts.RequestMultiplePermissions()
    ) { answer ->
        launcher?.unregister()
        report(permissions.associateWith { answer[it] ?: current.getValue(it) })
    }
    launcher.launch(permissions)
}
