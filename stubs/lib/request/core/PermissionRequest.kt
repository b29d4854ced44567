// Stand-in for lib.request.core.PermissionRequest: asks for the permissions and emits the answer
// as an RxJava 1 Observable. The caller starts locating on every emission, so the answer comes as
// one combined Permission.
package lib.request.core

import android.app.Activity
import lib.permission.core.askPermissions
import lib.reactive.core.Permission
import rx.Observable

class PermissionRequest(private val activity: Activity) {

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.unsafeCreate { subscriber ->
        askPermissions(activity, arrayOf(*permissions)) { _, denied, never ->
            subscriber.onNext(Permission(permissions.joinToString(), denied.isEmpty(), denied.isNotEmpty() && !never))
            subscriber.onCompleted()
        }
    }
}
