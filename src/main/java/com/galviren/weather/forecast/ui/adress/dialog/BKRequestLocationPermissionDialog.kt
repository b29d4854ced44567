/*
 * Shows the prompt on a transparent window that back and outside taps cannot close, so only the
 * two buttons end it.
 */
package com.galviren.weather.forecast.ui.adress.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.my.weather.forecast.R

/**
 * Asks to use the location: 去开启 calls onLocationDialogConfirm, 取消 onLocationDialogCancel; both
 * close the dialog first.
 */
class BKRequestLocationPermissionDialog : DialogFragment() {

    interface OnLocationDialogClickListener {
        fun onLocationDialogConfirm()
        fun onLocationDialogCancel()
    }

    /**
     * A plain field, so with none set, or after the system recreates the fragment, the buttons
     * only close the dialog.
     */
    private var listener: OnLocationDialogClickListener? = null

    fun setOnLocationDialogClickListener(l: OnLocationDialogClickListener) {
        listener = l
    }

    /**
     * The window's background is made transparent so only the inflated layout is drawn.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.bk_dialog_request_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        view.findViewById<TextView>(R.id.tv_location_confirm).setOnClickListener {
            dismiss()
            listener?.onLocationDialogConfirm()
        }
        view.findViewById<TextView>(R.id.tv_location_cancel).setOnClickListener {
            dismiss()
            listener?.onLocationDialogCancel()
        }
    }
}
