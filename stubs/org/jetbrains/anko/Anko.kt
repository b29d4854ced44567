// Stand-in for the three Anko extensions the app uses: startActivity<T>(), TextView.textColor and
// View.backgroundResource (the last one write-only, as in Anko).
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

/**
 * Takes no extras, unlike Anko's Context.startActivity<T>(vararg params).
 */
inline fun <reified T : Activity> Activity.startActivity() {
    startActivity(Intent(this, T::class.java))
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundResource is write-only")
    set(value) = setBackgroundResource(value)
