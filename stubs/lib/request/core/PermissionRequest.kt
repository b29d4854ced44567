// Stand-in for lib.request.core.PermissionRequest: asks for the permissions and emits the answer
// as an RxJava 1 Observable, one Permission for each permission asked, then completes.
package lib.request.core

import android.app.Activity
import androidx.core.app.ActivityCompat
import lib.permission.core.askPermissions
import lib.reactive.core.Permission
import rx.Observable

class PermissionRequest(private val activity: Activity) {

    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.unsafeCreate { subscriber ->
        askPermissions(activity, arrayOf(*permissions)) { granted, _, _ ->
            permissions.forEach {
                subscriber.onNext(Permission(it, it in granted,
                    it !in granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, it)))
            }
            subscriber.onCompleted()
        }
    }
}
