// Stand-in for base.common.util.ext: a colour resource id read as a colour.
package base.common.util.ext

import androidx.core.content.ContextCompat
import com.gzh.base.ybuts.Utils

fun Int.resColor(): Int = ContextCompat.getColor(Utils.getApp(), this)
