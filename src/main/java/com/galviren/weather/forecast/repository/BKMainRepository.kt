/*
 * Asks the remote data source for update status and hands back the update bean wrapped in
 * BKResultData.
 */
package com.galviren.weather.forecast.repository

import com.galviren.weather.forecast.bean.BKUpdateBean
import com.galviren.weather.forecast.bean.BKUpdateRequest
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.repository.datasource.BKRemoteDataSource

class BKMainRepository(private val mainDatasource: BKRemoteDataSource) {

    suspend fun getUpdate(body: BKUpdateRequest):BKResultData<BKUpdateBean>{
        // The request body goes to getUpdateStatu untouched, and the function suspends until that
        // call finishes.
        return mainDatasource.getUpdateStatu(body)
    }

}
