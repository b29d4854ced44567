// Stand-in for widget.dialog.core.builder.ext: dialogBuilder(activity) gives a Dialogx.Builder
// under the scrambled member names MainActivity calls (DialogBuilder).
package widget.dialog.core.builder.ext

import android.app.Activity

fun dialogBuilder(activity: Activity) = DialogBuilder(activity)
