/*
 * Keeps state and address in fields and draws them in showState, both when setState is called and
 * when the view is created. A main-thread handler carries the delayed close, and every redraw and
 * onDestroyView clear it first.
 */
package com.galviren.weather.forecast.ui.adress.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.my.weather.forecast.R

/**
 * The locating dialog. State 1 locating (the default), 2 located (with the address when one is
 * given), 3 failed. States 2 and 3 close it after CLOSE_DELAY ms. setState may come before the view
 * exists; the view then shows the last state.
 */
class BKLocationDialog : DialogFragment() {

    companion object {
        const val STATE_LOCATING = 1
        const val STATE_SUCCESS = 2
        const val STATE_FAILED = 3
        private const val CLOSE_DELAY = 1500L
    }

    private var state = STATE_LOCATING
    private var address: String? = null
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.bk_dialog_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps cannot close it.
        isCancelable = false
        showState()
    }

    fun setState(state: Int) {
        setState(state, null)
    }

    fun setState(state: Int, address: String?) {
        this.state = state
        this.address = address
        showState()
    }

    private fun showState() {
        // With no view yet the state is only stored, and onViewCreated shows it.
        val view = view ?: return
        val tvStatus = view.findViewById<TextView>(R.id.tv_location_status)
        view.findViewById<ProgressBar>(R.id.pb_location).visibility =
            if (state == STATE_LOCATING) View.VISIBLE else View.GONE
        tvStatus.text = when (state) {
            STATE_SUCCESS -> if (address.isNullOrEmpty()) "定位成功" else "定位成功：$address"
            STATE_FAILED -> "定位失败，请手动选择城市"
            else -> "正在定位..."
        }
        // Clears any pending close so the timer restarts: failed and then success within 1500 ms
        // closes 1500 ms after the success, and a return to locating cancels the close.
        mHandler.removeCallbacksAndMessages(null)
        // Any value other than 1 also hides the spinner and schedules the close, while an unknown
        // value shows the locating text.
        if (state != STATE_LOCATING) {
            // isAdded skips a fragment that has already been removed, and dismissAllowingStateLoss
            // does not throw after the state is saved.
            mHandler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, CLOSE_DELAY)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
    }
}
