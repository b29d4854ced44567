/*
 * Supplies three guide pages to a ViewPager2. Each page is a LifeGuideFragment built with its
 * position as the page index.
 */
package com.galviren.weather.forecast.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galviren.weather.forecast.ui.guide.LifeGuideFragment

class GuideViewPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0->{
                LifeGuideFragment(0)
            }
            1->{
                LifeGuideFragment(1)
            }
            2->{
                LifeGuideFragment(2)
            }

             else -> LifeGuideFragment(0)
        }
    }


}
