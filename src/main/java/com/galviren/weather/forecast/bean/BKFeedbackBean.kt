package com.galviren.weather.forecast.bean

/**
 * Body of the feedback call: the text and an optional way to reach the user.
 */
class BKFeedbackBean(
    var content: String? = null,
    var contact: String? = null
)
