// Stand-in for the in-house com.gzh.base ad switch (YSky). Ads are off in this app: getYIsShow() is
// false, and decode() is no decoder: hidden strings stay hidden, the input comes back unchanged.
package com.gzh.base;

public class YSky {

    public static boolean getYIsShow() {
        return false;
    }

    public static String decode(String text) {
        return text;
    }
}
