/*
 * Forwards a feedback bean to the remote data source, one call per request, with no caching or
 * retry.
 */
package com.galviren.weather.forecast.repository

import com.galviren.weather.forecast.bean.BKFeedbackBean
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource

class BKFeedbackRepository(private val feedbackRemoteDataSource: BKRemoteDataSource) {
    suspend fun feedback(bean: BKFeedbackBean): BKResultData<String> {
        // The data source's BKResultData comes back unchanged.
        return feedbackRemoteDataSource.feedback(bean)
    }

}
