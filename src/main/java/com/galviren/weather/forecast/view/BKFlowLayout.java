/*
 * Lays out children left to right in rows that wrap when the next child doesn't fit the padded
 * width. onMeasure measures each visible child, groups the children into rows and records each
 * row's tallest height in the parallel lists lines and lineHeights. onLayout reads those lists, so
 * it relies on onMeasure having run for the current set of children. Spacing is fixed in pixels
 * when the layout is created.
 */
package com.galviren.weather.forecast.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BKFlowLayout extends ViewGroup {
    /**
     * applyDimension returns a float that is truncated here; 4dp at density 2.625 gives 10.5,
     * stored as 10.
     */
    public int horizontalSpacing = dpToPx(8);
    public int verticalSpacing = dpToPx(4);
    /**
     * Row i's children are in lines and its height is at index i of lineHeights.
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();

    public BKFlowLayout(Context context) {
        super(context);
    }

    public BKFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BKFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onMeasure can run several times before one layout, so the rows must be cleared each time or
     * they would pile up.
     */
    public final void reset(){
        lines.clear();
        lineHeights.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reset();
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the size may be 0; then every child wraps onto a row of its
        // own.
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);

        List<View> lineViews = new ArrayList<>();
        int lineWidthUsed = 0;
        int lineHeight = 0;

        int parentNeededWidth = 0;
        int parentNeededHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            LayoutParams childLP = childView.getLayoutParams();
            // GONE children are never measured or positioned here and take up no room in any row.
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // Takes padding out of this layout's spec and applies the child's match_parent,
            // wrap_content or exact size.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, childLP.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, childLP.height);
            childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();
            // Each child needs its width plus one spacing inside the padding. For example, with
            // width 300, no padding, spacing 16 and 240 used, a 50-wide child needs 306, so it wraps.
            if (childMeasuredWidth + lineWidthUsed + horizontalSpacing > selfWidth - paddingLeft - paddingRight) {
                // A child too wide even for an empty row still enters this branch, so an empty row
                // of height 0 is recorded and the child starts the next row alone.
                lines.add(lineViews);
                lineHeights.add(lineHeight);
                parentNeededHeight += lineHeight + verticalSpacing;
                // Trace with spacing 12 and children 100 and 50 wide: lineWidthUsed becomes 112,
                // then 174, and this row counts as 186 wide.
                parentNeededWidth = Math.max(parentNeededWidth, lineWidthUsed + horizontalSpacing);

                lineViews = new ArrayList<>();
                lineWidthUsed = 0;
                lineHeight = 0;
            }
            lineViews.add(childView);
            lineWidthUsed = lineWidthUsed + childMeasuredWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childMeasuredHeight);
        }
        // Commits the still-open line once every child has been placed, even when the last is GONE.
        if (!lineViews.isEmpty()) {
            lines.add(lineViews);
            lineHeights.add(lineHeight);
            parentNeededHeight += lineHeight + verticalSpacing;
            parentNeededWidth = Math.max(parentNeededWidth, lineWidthUsed + horizontalSpacing);
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY uses the spec size. Other modes use the content size and padding; the content
        // includes one verticalSpacing after the last line.
        int realWidth = widthMode == MeasureSpec.EXACTLY ? selfWidth : parentNeededWidth + paddingLeft + paddingRight;
        int realHeight = heightMode == MeasureSpec.EXACTLY ? selfHeight : parentNeededHeight + paddingTop + paddingBottom;
        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds l, t, r and b are not used; positions start from this view's padding, and
        // every child in a row is aligned to the row's top.
        int lineCount = lines.size();
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        for (int i = 0; i < lineCount; i++) {
            List<View> lineViews = lines.get(i);
            int lineHeight = lineHeights.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View view = lineViews.get(j);
                int left = curL;
                int top = curT;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
                curL = right + horizontalSpacing;
            }
            // Each row advances by its tallest child plus verticalSpacing, the same amount
            // onMeasure added per row.
            curT += lineHeight + verticalSpacing;
            curL = getPaddingLeft();
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than a Context, so it also works in field
        // initializers and as a static helper.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
