// Stand-in for lib.utils.base.ext.datetime: date parsing and formatting with SimpleDateFormat.
package lib.utils.base.ext.datetime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

fun parseDate(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!

fun String.toDate(input_format: String = "yyyy-MM-dd"): Date = parseDate(this, input_format)

fun Date.toDateString(output_format: String = "yyyy-MM-dd"): String = formatDate(this, output_format)

/** "2024-03-09" gives "周六". */
fun String.toWeekday(input_format: String = "yyyy-MM-dd"): String {
    val c = Calendar.getInstance()
    c.time = toDate(input_format)
    return "周" + "日一二三四五六"[c.get(Calendar.DAY_OF_WEEK) - 1]
}
