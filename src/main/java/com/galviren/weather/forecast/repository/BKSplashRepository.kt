/*
 * Fetches an IpRegion from the remote data source and returns it unaltered.
 */
package com.galviren.weather.forecast.repository

import com.galviren.weather.forecast.bean.IpRegion
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource

class BKSplashRepository(private val splashRemoteDataSource: BKRemoteDataSource) {

    suspend fun getIpRegion(map: Map<String, Any>): BKResultData<IpRegion> {
        // The map passes through as given, so its keys must already match what the data source
        // expects.
        return splashRemoteDataSource.getIpRegion(map)
    }

}
