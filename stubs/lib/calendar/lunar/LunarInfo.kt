// Stand-in for lib.calendar.lunar.LunarInfo: a day's lunar almanac facts, from cn.6tail:lunar.
package lib.calendar.lunar

import com.nlf.calendar.Lunar
import java.util.Date

class LunarInfo(
    /** 正, 二, ... 腊 */
    val lunarMonthName: String,
    /** 初一 ... 三十 */
    val lunarDayName: String,
    val ganzhiYear: String,
    /** month and day in 干支 */
    val ganzhiMonth: String,
    val ganzhiDay: String,
    val zodiac: String,
    /** 值神 */
    val tianShen: String,
    /** 建除十二值星 */
    val shierShen: String,
    /** the lunar mansion (宿), its 七政 and its animal: 角 木 蛟 */
    val xingxiuName: String,
    val xingxiuGroup: String,
    val xingxiuAnimal: String,
) {
    companion object {
        fun of(date: Date): LunarInfo {
            val lunar = Lunar.fromDate(date)
            return LunarInfo(
                lunar.monthInChinese, lunar.dayInChinese, lunar.yearInGanZhi, lunar.monthInGanZhi,
                lunar.dayInGanZhi, lunar.yearShengXiao, lunar.dayTianShen, lunar.zhiXing, lunar.xiu,
                lunar.zheng, lunar.animal,
            )
        }
    }
}
