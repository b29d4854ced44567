// Stand-in for widget.dialog.core.builder.ext: dialogBuilder(activity) gives a Dialogx.Builder.
package widget.dialog.core.builder.ext

import android.app.Activity
import io.github.MisaLix.common.dialogs.Dialogx

fun dialogBuilder(activity: Activity) = Dialogx.Builder(activity)
