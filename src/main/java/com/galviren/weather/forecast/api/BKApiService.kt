package com.galviren.weather.forecast.api

import com.galviren.weather.forecast.bean.BKAgreementConfig
import com.galviren.weather.forecast.bean.BKFeedbackBean
import com.galviren.weather.forecast.bean.BKUpdateBean
import com.galviren.weather.forecast.bean.BKUpdateRequest
import com.galviren.weather.forecast.bean.IpRegion
import com.galviren.weather.forecast.bean.weather.BKWeather
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded

/**
 * Each call returns BKApiResult; callers unwrap it with apiData, which throws on any code other
 * than 200. Map values stay Any in the Java signatures (no wildcard), as Retrofit requires.
 */
@JvmSuppressWildcards
interface BKApiService {
    @FormUrlEncoded
    @POST("gj_app/v1/weather/getWeather.json")
    suspend fun postWeatherInfo(@HeaderMap headers: Map<String, Any>, @FieldMap map: Map<String, Any>): BKApiResult<BKWeather>

    @POST("gj_app/v1/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): BKApiResult<List<BKAgreementConfig>>

    /**
     * Only this call returns a nullable result, so callers must handle null before calling
     * apiData.
     */
    @POST("gj_app/v1/configInfo/list.json")
    suspend fun getUpdate(@Body body: BKUpdateRequest): BKApiResult<BKUpdateBean>?

    @POST("gj_app/v1/feedback/add.json")
    suspend fun getFeedResult(@Body body: BKFeedbackBean): BKApiResult<String>

    /**
     * Unlike the POST calls, this is a GET and sends the map entries as query parameters.
     */
    @GET("app-customer-web/ip-region/view-ip")
    suspend fun getIpRegion(@QueryMap map: Map<String, Any>):BKApiResult<IpRegion>
}
