/*
 * Keeps consent as one boolean in sp; isAgree reads false until setAgree(true) has been saved,
 * which initJLConfig does.
 */
package com.galviren.weather.forecast.config

import com.galviren.weather.forecast.ext.sp

object BKAppConfig {

    /**
     * Set by the consent-gated initialisation after 同意, so the agreement dialog shows only on the
     * first run.
     */
    private const val KEY_AGREE = "is_agree"

    fun isAgree(): Boolean = sp.readBoolean(KEY_AGREE, false)

    fun setAgree(agree: Boolean) {
        sp.saveBoolean(KEY_AGREE, agree)
    }
}
