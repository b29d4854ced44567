// Stand-in for lib.round.view.delegate.RoundDelegate: gives its view a rounded background
// (GradientDrawable) from the rv_* attributes (res/values/attrs.xml, styleable RoundDelegate).
package lib.round.view.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.my.weather.forecast.R;

public class RoundDelegate {

    private final View view;
    private final int backgroundColor;
    private int cornerRadius;
    private final boolean radiusHalfHeight;
    private final boolean widthHeightEqual;

    public RoundDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundDelegate);
        backgroundColor = ta.getColor(R.styleable.RoundDelegate_rv_backgroundColor, Color.TRANSPARENT);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundDelegate_rv_cornerRadius, 0);
        radiusHalfHeight = ta.getBoolean(R.styleable.RoundDelegate_rv_isRadiusHalfHeight, false);
        widthHeightEqual = ta.getBoolean(R.styleable.RoundDelegate_rv_isWidthHeightEqual, false);
        ta.recycle();
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    public void updateBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(cornerRadius);
        view.setBackground(bg);
    }
}
