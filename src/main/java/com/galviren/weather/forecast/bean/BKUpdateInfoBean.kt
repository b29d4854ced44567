/*
 * Carries a version id, version text, download URL and forced-update flag.
 */
package com.galviren.weather.forecast.bean

class BKUpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: String? = null //是否强制更新
}
