/*
 * Shows a non-cancellable, full-width consent dialog whose body text carries two tappable links,
 * each opening a protocol page through Helper and BKWebHelper. showAgreementDialog builds the
 * dialog, attaches the AgreementCallBack and owner activity, then calls show, which runs onCreate
 * to set up the window and then initView to fill in the text and wire the buttons. Agree reports
 * onAgree and then dismisses. Cancel only reports onDelay. Back dismisses the dialog and finishes
 * the owner activity.
 */
package com.galviren.weather.forecast.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.gzh.base.ybuts.SpanUtils
import com.galviren.weather.forecast.R
import com.galviren.weather.forecast.ui.web.BKWebHelper

class BKAgreementDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Both button handlers dereference this with !!, so a non-null callback must be set before
     * either button is tapped.
     */
    private var mCallBack: AgreementCallBack? = null


    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requesting the window feature has to happen before setContentView, or the framework
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.my.weather.forecast.R.layout.bk_app_splash_dialog_agreement)
        // Only outside taps are blocked here; the back key is handled separately in onKeyDown.
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own background show, and the layout
        // call makes the dialog span the full width while its height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView()
    }


    companion object {
        /**
         * A null activity shows nothing. The callback and owner are set before show, so the
         * buttons and the back handling can use them.
         */
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) {

            activity?.let {
                BKAgreementDialog(it).apply {
                    setCallBack(callBack)
                    setOwnerActivity(activity!!)
                    show()
                }
            }

        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("欢迎使用${context.getString(R.string.app_name)}")
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        // A transparent highlight keeps a tapped link from flashing a selection background.
        tvAgreement!!.highlightColor = Color.TRANSPARENT
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object :
                ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showPrivacy(context)
                }

                // Redrawing with the link color and an underline makes the clickable text look the
                // same as the other link, not like the default link style.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(Color.parseColor("#48C9E6"))
                    ds.isUnderlineText = true;

                }
            })
            .append("和")
            .append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object :
                ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.showAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(Color.parseColor("#48C9E6"))
                    ds.isUnderlineText = true;

                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Cancel does not dismiss the dialog itself; SplashActivity's onDelay finishes the
            // activity instead.
            mCallBack!!.onDelay()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // onAgree runs before dismiss, so the receiver starts its work while the dialog is
            // still showing.
            mCallBack!!.onAgree()
            dismiss()
        }

    }

    /**
     * Back closes the dialog and finishes the owner activity. Returning true consumes every key, so
     * the dialog is never cancelled by key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            // ownerActivity is only set when the dialog is built through showAgreementDialog;
            // otherwise the safe call skips finishing.
            ownerActivity?.finish()
        }
        return true
    }

    /**
     * The keys passed here match the ones SplashActivity.saveAgreementUrls writes into MmkvStore.
     */
    object Helper {

        fun showPrivacy(context: Context) {
            BKWebHelper.showWeb(context, "privacy_agreement", "隐私政策")

        }


        fun showAgreement(context: Context) {
            BKWebHelper.showWeb(context, "user_agreement", "用户协议")

        }

    }
}
