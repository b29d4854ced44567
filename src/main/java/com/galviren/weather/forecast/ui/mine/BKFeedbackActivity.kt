/*
 * Collects feedback text and an optional contact, and checks the text locally. It then posts a
 * BKFeedbackBean through BKFeedbackRepository on the activity's lifecycle scope and reports the
 * outcome with a toast.
 */
package com.galviren.weather.forecast.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.gzh.base.ybuts.ToastUtils
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKFeedbackBean
import com.galviren.weather.forecast.bean.base.BKResultData
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.repository.BKFeedbackRepository
import com.galviren.weather.forecast.ui.base.BaseActivity
import com.galviren.weather.forecast.util.BKStatusBarUtil

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * The feedback form: the text, an optional contact, and a submit button that sends them through
 * BKFeedbackRepository and says whether the backend stored them (closing the form when it did).
 */
class BKFeedbackActivity : BaseActivity() {

    private val feedbackRepository: BKFeedbackRepository by inject()

    override fun setLayoutId(): Int = R.layout.bk_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        BKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<TextView>(R.id.tv_submit).click { submit() }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
        // Whitespace-only input counts as empty, so no request is made for it.
        if (content.isEmpty()) {
            ToastUtils.showShort("请输入您的意见或建议")
            return
        }
        val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
        // The request is cancelled if the activity is destroyed first, and in that case neither
        // toast appears.
        lifecycleScope.launch {
            // A blank contact is sent as null rather than an empty string. On Error the form stays
            // open with its text, so the user can submit again.
            when (val result = feedbackRepository.feedback(BKFeedbackBean(content, contact.ifEmpty { null }))) {
                is BKResultData.Success -> {
                    ToastUtils.showShort("反馈已提交，感谢您的建议")
                    finish()
                }
                is BKResultData.Error -> ToastUtils.showShort("提交失败：" + result.message)
            }
        }
    }

    /**
     * Nothing to load; the form starts empty.
     */
    override fun initData() {
    }
}
