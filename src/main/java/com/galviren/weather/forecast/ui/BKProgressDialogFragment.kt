/*
 * Dialog fragment that shows a message while other work runs. show stores a string resource id and
 * the cancel flag, then adds the fragment under a fixed tag. onViewCreated later writes that
 * string into tvMessage, and uses R.string.loading when no id was stored.
 */
package com.galviren.weather.forecast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.my.weather.forecast.R

class BKProgressDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): BKProgressDialogFragment {
            return BKProgressDialogFragment()
        }
    }

    /**
     * Stays null until show is called, and it is a plain field rather than an argument, so a
     * fragment the system recreates shows the loading text.
     */
    private var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bk_fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvMessage).text =
            getString(messageResId ?: R.string.loading)
    }

    fun show(
        fragmentManager: FragmentManager,
        @StringRes messageResId: Int,
        isCancelable: Boolean = false
    ) {
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        // Any exception thrown while adding the dialog is printed and swallowed, so the call
        // returns normally even when no dialog appears.
        try {
            this.show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
