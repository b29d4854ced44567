// Stand-in for com.gzh.base.ybuts.StringUtils.
package com.gzh.base.ybuts;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
