/*
 * Loading indicator dialog that neither the back key nor an outside touch can close, so whoever
 * shows it must dismiss it.
 */
package com.galviren.weather.forecast.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.my.weather.forecast.R

class BKLoadingDialog(context: Context) : Dialog(context, R.style.Dialog3) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bk_common_dialog_loading)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
