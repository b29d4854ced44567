/*
 * Lets an activity own one ViewModel of type VM, which the subclass creates in initVM and which is
 * kept in mViewModel.
 */
package com.galviren.weather.forecast.ui.base

import android.os.Bundle

import androidx.lifecycle.ViewModel

/**
 * A BaseActivity with a view model: initVM() gives it before the layout is set up, and
 * startObserve() runs after initView and initData.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that anything the base onCreate runs can already use
        // mViewModel.
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
