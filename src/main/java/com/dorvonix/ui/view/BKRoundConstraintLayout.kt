/*
 * A ConstraintLayout whose rounded background is driven by a RoundDelegate built from the same XML
 * attributes. Measuring can force a square shape. Each layout pass either sets the corner radius
 * to half the height or asks the delegate to refresh the background.
 */
package com.dorvonix.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import lib.round.view.delegate.RoundDelegate

class BKRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val delegate: RoundDelegate = RoundDelegate(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the current size, so the first measure, while width and height are still 0, passes
        // through unchanged. After that, for example, 120x80 is remeasured as exactly 120x120.
        if (delegate.isWidthHeightEqual() && width > 0 && height > 0) {
            val max = width.coerceAtLeast(height)
            val widthSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRadiusHalfHeight() ) {
            delegate.setCornerRadius(height / 2)
        } else {
            delegate.updateBackground()
        }
    }
}
