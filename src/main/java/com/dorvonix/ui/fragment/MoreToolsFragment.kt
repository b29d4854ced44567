/*
 * Inflates the tools layout and binds three rows, each opening its own activity through the
 * debounced click extension, so a repeat tap on one row within the interval starts nothing.
 */
package com.dorvonix.ui.fragment

import android.content.Intent
import android.widget.RelativeLayout

import com.dorvonix.ui.base.BaseFragment
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.ui.home.ApplyPermissionActivity
import com.galviren.weather.forecast.ui.home.BKYJSearchActivity
import com.galviren.weather.forecast.ui.mine.BKProtectActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil
import com.my.weather.forecast.R

/**
 * The tools tab: entries for the 宜忌 search, the settings and the permission screen.
 */
class MoreToolsFragment : BaseFragment() {

    override fun setLayoutResId(): Int = R.layout.bk_fragment_more_tools

    override fun initView() {
        // requireView throws when the view does not exist yet, so initView must run after the
        // layout is inflated.
        val view = requireView()
        BKStatusBarUtil.setPaddingSmart(requireActivity(), view)
        view.findViewById<RelativeLayout>(R.id.rl_tool_yj).click {
            startActivity(Intent(requireContext(), BKYJSearchActivity::class.java))
        }
        view.findViewById<RelativeLayout>(R.id.rl_tool_protect).click {
            startActivity(Intent(requireContext(), BKProtectActivity::class.java))
        }
        view.findViewById<RelativeLayout>(R.id.rl_tool_permission).click {
            startActivity(Intent(requireContext(), ApplyPermissionActivity::class.java))
        }
    }

    /**
     * Empty because the rows are fixed and nothing is loaded.
     */
    override fun initData() {
    }
}
