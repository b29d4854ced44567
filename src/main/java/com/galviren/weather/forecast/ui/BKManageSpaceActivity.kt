/*
 * Screen that only inflates bk_activity_manage_space through BaseActivity, with empty view and
 * data setup steps.
 */
package com.galviren.weather.forecast.ui

import android.os.Bundle
import com.my.weather.forecast.R
import com.galviren.weather.forecast.ui.base.BaseActivity

class BKManageSpaceActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.bk_activity_manage_space
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

}
