package com.dorvonix.ui.base

/**
 * The app's BaseFragment under the package that PersonalFragment imports it from.
 */
abstract class BaseFragment : com.galviren.weather.forecast.ui.base.BaseFragment()
