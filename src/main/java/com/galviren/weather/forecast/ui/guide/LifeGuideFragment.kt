/*
 * Shows one page of life-index advice for the current city. When the view is created it fetches
 * the weather through BKWeatherRepository and takes that data's life indexes through
 * BKWeatherTools. It keeps those whose name falls in this page's group and that have advice text,
 * and hands them to BKAdviceAdapter. The page number travels only through the fragment arguments.
 */
package com.galviren.weather.forecast.ui.guide

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.BKAdviceAdapter
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.repository.BKWeatherRepository
import com.galviren.weather.forecast.ui.base.BaseFragment
import com.galviren.weather.forecast.util.BKWeatherTools

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * One page of the life guide: 0 clothes, 1 outside, 2 body health. The index is kept in the
 * arguments, so a page re-created by the system keeps it. It lists the current city's life indexes
 * of its page's group.
 */
class LifeGuideFragment(index: Int = 0) : BaseFragment() {

    /**
     * All constructor parameters have defaults, so Kotlin also emits a no-argument constructor.
     * The system uses it when re-creating the page and then puts back the saved arguments, which
     * replace the 0 written here.
     */
    init {
        arguments = bundleOf("index" to index)
    }

    val index: Int
        get() = arguments?.getInt("index") ?: 0

    private val weatherRepository: BKWeatherRepository by inject()
    private val adviceAdapter = BKAdviceAdapter(emptyList())

    override fun setLayoutResId(): Int = R.layout.life_guide_fragment

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adviceAdapter
        }
    }

    override fun initData() {
        val city = BKWeatherTools.getCurrentCity() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val result = weatherRepository.getWeatherInfo(emptyMap(), BKWeatherTools.getWeatherForm(city))
            // A failed call, or a response without Moji data, leaves the list as it was.
            val data = (result as? BKResultData.Success)?.data?.mojiData ?: return@launch
            adviceAdapter.setNewInstance(BKWeatherTools.getLiveIndexes(data)
                .filter { BKWeatherTools.getLiveIndexGroup(it.name) == index && it.info != null }.toMutableList())
        }
    }
}
