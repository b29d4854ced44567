/*
 * Builds the about screen, with a back button, a title and the app version prefixed with V.
 * initView also sends one fixed JSON array of 22 entries through StringHelper.transform and passes
 * the result to LogUtils.e. Nothing on the screen uses that value. initData applies status bar
 * padding and dark mode to the top bar and fills the two text views. Both methods look views up by
 * id, so they depend on the layout from setLayoutId already being set.
 */
package com.galviren.weather.forecast.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gzh.base.ybuts.AppUtils
import com.gzh.base.ybuts.LogUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

import weather.app.core.common.utils.StringHelper

class BKAboutUsActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        // This layout must provide iv_back, rl_top, tv_title and tv_version. Each one is fetched
        // by id and used right away, so a missing id fails at the point where that view is used.
        return R.layout.jy_activity_about_us
    }

    /**
     * Unlike the search screen, this class does its status bar and text setup in initData. That
     * leaves initView with only the back button and the config logging.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Transforms the ad position config and logs the result
        val str = StringHelper.transform(
            "[{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_1\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":55,\"positionId\":0,\"positionName\":\"开屏广告\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_2\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":1,\"positionName\":\"首页内嵌信息流1\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":2,\"positionName\":\"首页内嵌信息流2\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_2\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":3,\"positionName\":\"城市底部信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_2\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":4,\"positionName\":\"空气质量信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_2\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":5,\"positionName\":\"日历页底部信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_2\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":6,\"positionName\":\"黄历页底部信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_4\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":7,\"positionName\":\"插电信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":8,\"positionName\":\"拔电信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":9,\"positionName\":\"WiFi连接信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":10,\"positionName\":\"主功能结果页信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":11,\"positionName\":\"WiFi断开信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":12,\"positionName\":\"安装信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":13,\"positionName\":\"卸载信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":57,\"positionId\":14,\"positionName\":\"Home键信息流\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":58,\"positionId\":15,\"positionName\":\"主要功能信息流1\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":58,\"positionId\":16,\"positionName\":\"主要功能信息流2\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":58,\"positionId\":17,\"positionName\":\"主要功能信息流3\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_3\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":58,\"positionId\":18,\"positionName\":\"主要功能信息流4\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_5\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":56,\"positionId\":19,\"positionName\":\"主功能全屏视频\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_1\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":55,\"positionId\":20,\"positionName\":\"主功能开屏\",\"weight\":100},{\"appVersion\":311,\"ext1\":\"\",\"ext2\":\"\",\"ext3\":\"\",\"luckId\":\"YOUR_PLACEMENT_ID_6\",\"luckSize\":\"无\",\"luckSource\":6,\"luckTypeId\":56,\"positionId\":21,\"positionName\":\"主功能插屏\",\"weight\":100}]"
        )

        // The array passed above has 22 entries. Every entry has the same appVersion, luckSource
        // and weight, and empty ext1 to ext3 values. They differ in positionId, which runs from 0
        // to 21 in order, and in luckId, luckTypeId and positionName, with several entries sharing
        // one luckId. Within this class, str is only logged and is never stored or shown, so
        // editing the array changes only what reaches the log here.
        LogUtils.e(str)
    }

    override fun initData() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        BKStatusBarUtil.setPaddingSmart(this, rlTop)
        // Passes true to BKStatusBarUtil.darkMode for this activity, right after the top bar
        // padding is applied.
        BKStatusBarUtil.darkMode(this, true)
        // The title is set in code, so the layout's own text for tv_title is replaced each time
        // initData runs.
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name is read fresh on each initData call and joined with the V prefix by
        // string concatenation. If the call returned null, Kotlin's + would show Vnull.
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName()
    }

}
