/*
 * Builds the personal tab. The title card and the pull-to-refresh header are pushed below the
 * status bar, and click handlers are attached to the cards and rows. Three cards open activities
 * through ActivityStarter, and two rows open web pages through BKWebHelper. initView applies the
 * margins first, then calls refresh, which does nothing, and then attaches the listeners.
 */
package com.galviren.weather.forecast.ui.mine

import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.navigation.core.common.ActivityStarter

import com.gyf.immersionbar.ktx.statusBarHeight
import com.gzh.luck.ext.setTitleCardMarginTop
import com.dorvonix.ui.base.BaseFragment
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.ui.air.BKPersonalWeatherActivity
import com.galviren.weather.forecast.ui.guide.LifeGuideActivity
import com.galviren.weather.forecast.ui.calendar.PerpetualCalendarActivity
import com.galviren.weather.forecast.ui.web.BKWebHelper
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class PersonalFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return com.my.weather.forecast.R.layout.personal_fragment
    }

    override fun initView() {
        // Both views get the status bar height as their top margin, so neither is drawn under the
        // status bar.
        setTitleCardMarginTop(statusBarHeight, requireView().findViewById<ConstraintLayout>(R.id.cstl_message))
        setTitleCardMarginTop(statusBarHeight, requireView().findViewById<ClassicsHeader>(R.id.personal_smart_header))
        refresh()
        setClickListener()
    }

    override fun initData() {

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }


    private fun setClickListener() {
        // Each card starts its activity by class alone through ActivityStarter, with no extras.
        requireView().findViewById<ConstraintLayout>(R.id.cstl_fifteen_weather).click {
            ActivityStarter.startActivity(BKPersonalWeatherActivity::class.java)
        }
        requireView().findViewById<ConstraintLayout>(R.id.cstl_life_guide).click {
            ActivityStarter.startActivity(LifeGuideActivity::class.java)
        }

        requireView().findViewById<ConstraintLayout>(R.id.cstl_perpetual_calendar).click {
            ActivityStarter.startActivity(PerpetualCalendarActivity::class.java)
        }
        // These are the same "privacy_agreement" and "user_agreement" keys and titles that
        // BKProtectActivity passes to BKWebHelper.showWeb, so both entry points open the same
        // pages.
        requireView().findViewById<RelativeLayout>(R.id.rl_ys).click {

            BKWebHelper.showWeb(requireContext(), "privacy_agreement", "隐私政策")
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_user).click {

            // This row passes the nullable context, while the privacy row passes requireContext().
            BKWebHelper.showWeb(context, "user_agreement", "用户协议")
        }

    }

    private fun refresh() {
    }

}
