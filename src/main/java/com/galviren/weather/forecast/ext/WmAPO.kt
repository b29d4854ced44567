/*
 * Groups the ad slot identifiers as compile-time string constants: the home native ad, the middle
 * and bottom information-flow ads, the function and photo unlock interstitials, the photo
 * information-flow ad and the splash screen. Callers pass one of these strings to pick the slot,
 * and showXN uses IN_BOTTOM_INFORMATION_FLOW as its default.
 */
package com.galviren.weather.forecast.ext

object WmAPO {
    /**
     * 首页原生广告
     */
    const val HOME_NATIVE_AD = "CPCgCVgbPITVSrVO42BHZA=="

    /**
     * 信息流广告（中间）
     */
    const val IN_TEMPLATE_INFORMATION_FLOW = "HnMlXKQu2v8X4zXXkWa17w=="

    /**
     * 信息流广告（底部）
     */
    const val IN_BOTTOM_INFORMATION_FLOW = "yAjfg0Gh9PLCTxW7CLS9Fg=="

    /**
     * 解锁功能jb插屏广告
     */
    const val IN_UNLOCK_FUNCTION_FULL = "FkAr7HtmW+iBD+q0cVx/EQ=="

    /**
     * 解锁图片插屏广告
     */
    const val IN_UNLOCK_PHOTO_FULL = "/2YT+9AhYX4bBBPvC0q84A=="
    /**
     * 解锁图片信息流广告广告
     */
    const val IN_PHOTO_INFORMATION_FLOW = "lqOVL7SkMR0F2TIXql6Suw=="
    /**
     * 开屏
     */
    const val IN_SPLASH = "0Zy30LtDI/XdM3NAaOo4og=="

}
