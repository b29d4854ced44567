// Stand-in for the almanac hour text tool (lib.almanac.core.util.HourTextTool): "HH:mm" to its
// earthly-branch hour (子, 丑, ...), through cn.6tail:lunar.
package lib.almanac.core.util;

import com.nlf.calendar.I18n;
import com.nlf.calendar.util.LunarUtil;

public class HourTextTool {

    static {
        // LunarUtil's names stay "{dz.wu}" placeholders until the library's I18n has loaded.
        I18n.init();
    }

    public static String formatHour(String hm) {
        return LunarUtil.convertTime(hm);
    }
}
