// Stand-in for lib.calendar.lunar.DateInfo: a day's solar date facts, from cn.6tail:lunar.
package lib.calendar.lunar

import com.nlf.calendar.I18n
import com.nlf.calendar.Solar
import java.util.Date

class DateInfo(
    val year: Int,
    val month: Int,
    val day: Int,
    /** 0 is Sunday, 6 is Saturday. */
    val dayOfWeek: Int,
    /** 日, 一, ... 六 */
    val weekdayName: String,
) {
    companion object {
        init {
            // Solar's week names stay "{w.wed}" placeholders until the library's I18n has loaded.
            I18n.init()
        }

        fun of(date: Date): DateInfo {
            val solar = Solar.fromDate(date)
            return DateInfo(solar.year, solar.month, solar.day, solar.week, solar.weekInChinese)
        }
    }
}
