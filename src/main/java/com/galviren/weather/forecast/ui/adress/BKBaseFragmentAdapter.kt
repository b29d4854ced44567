/*
 * Gives ViewPager2 a fixed list of fragment instances by position. The three-argument constructor
 * only stores the list. The four-argument one also keeps the titles and goes through setFragments,
 * which removes the fragments the adapter held from the given manager, swaps in the new list and
 * refreshes the pager.
 */
package com.galviren.weather.forecast.ui.adress

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter

class BKBaseFragmentAdapter: FragmentStateAdapter {

    private var fragmentList: List<Fragment> = mutableListOf()

    private var mTitles: List<String>? = null

    constructor(
        activity: FragmentActivity,
        fm: FragmentManager,
        fragmentList: List<Fragment>
    ): super(activity) {
        this.fragmentList = fragmentList
    }

    constructor(
        activity: FragmentActivity,
        fm: FragmentManager,
        fragmentList: List<Fragment>,
        mTitles: List<String>
    ): super(activity) {
        this.mTitles = mTitles
        // At this call fragmentList is still the empty initial list, so the remove transaction has
        // nothing in it.
        setFragments(fm, fragmentList, mTitles)
    }

    /**
     * Removes the fragments currently held from the manager, then swaps in the new list.
     */
    @SuppressLint("CommitTransaction")
    private fun setFragments(
        fm: androidx.fragment.app.FragmentManager,
        fragments: List<Fragment>,
        mTitles: List<String>
    ) {
        this.mTitles = mTitles
        val ft: FragmentTransaction = fm.beginTransaction()
        run {
            fragmentList.forEach {
                ft.remove(it)
            }
        }
        // The commit allows state loss and is then run at once, so the removals take effect before
        // the list is replaced and notifyDataSetChanged runs.
        ft.commitAllowingStateLoss()
        fm.executePendingTransactions()
        this.fragmentList = fragments
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself, so position must lie in 0 until getItemCount.
        return fragmentList[position]
    }

}
