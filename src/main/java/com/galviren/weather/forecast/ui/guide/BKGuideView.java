/*
 * A full-window overlay that dims what lies under it and draws one guide image per step next to a
 * registered target view. Callers put target views into targetViews under keys 0, 1 and 2 and set
 * the bitmaps before the overlay is drawn. onDraw reads step and the current target's window
 * position to place the images. Each click either advances step to the next visible target and
 * calls invalidate so onDraw repaints, or detaches the overlay and calls the dismiss listener.
 * Step moves only forward, from 0 to 1 to 2.
 */
package com.galviren.weather.forecast.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class BKGuideView extends FrameLayout implements View.OnClickListener {

    /**
     * Current guide stage, 0 to 2; onDraw picks what to draw from it and onClick is its only
     * writer here.
     */
    public int step = 0;
    public Bitmap referenceBitmap, tipBitmap, arrowBitmap, highlightBitmap, secondTipBitmap;

    public Paint bitmapPaint, fillPaint, textPaint;
    public int maskColor;
    /**
     * Keyed by step number; onClick reads keys 1 and 2, so both must be registered before the
     * first click.
     */
    public Map<Integer, View> targetViews;
    public DismissListener dismissListener;

    public BKGuideView(@NonNull Context context) {
        this(context, null);
    }

    public BKGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BKGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * This is an int overload, not View.setAlpha(float), so it changes only the mask alpha, 0 to
     * 255, and leaves the view's own opacity alone; the default 170 gives 0xAA000000.
     */
    public void setAlpha(int alpha) {
        this.maskColor = Color.argb(alpha, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask covers the background and the views behind this overlay; children of the
        // overlay are drawn after onDraw and stay undimmed.
        canvas.drawColor(maskColor);
        if (step == 0&&targetViews.get(0)!=null) {
            int[] location = new int[2];
            // Window coordinates line up with this canvas only while the overlay's top-left corner
            // sits at the window's top-left corner.
            targetViews.get(0).getLocationInWindow(location);
            int targetWidth = targetViews.get(0).getMeasuredWidth();
            // Reference bitmap height scaled to the target width; a 400x200 bitmap on a 1080-wide
            // target gives 540, and centerOffset is half the gap between that and the target's
            // height.
            int scaledHeight = referenceBitmap.getHeight() * targetWidth / referenceBitmap.getWidth();
            int centerOffset=(scaledHeight - targetViews.get(0).getMeasuredHeight())/2;

            Log.i("GuideView","meH:"+scaledHeight+"="+centerOffset+getMeasuredHeight()+location[1]);
            // The tip spans the target width minus 94.5dp on each side, from 74.5dp to 263dp below
            // the target's top edge.
            RectF rectBottom = new RectF(dpToPx(94.5f), location[1] + dpToPx(74.5f), targetViews.get(0).getMeasuredWidth() - dpToPx(94.5f), location[1] + dpToPx(263.0f));
            Log.i("GuideView2",rectBottom.toString());
            canvas.drawBitmap(tipBitmap, null, rectBottom, bitmapPaint);
        }else {
            if (step == 1&&targetViews.get(1)!=null) {
                int[] location = new int[2];
                targetViews.get(1).getLocationInWindow(location);
                RectF rectRight = new RectF(dpToPx(186.0f), location[1] + dpToPx(92.0f),dpToPx(322.5f) , location[1] +dpToPx(270.0f));
                Log.i("GuideView3",rectRight.toString());
                canvas.drawBitmap(secondTipBitmap,null,rectRight,bitmapPaint);
            }else {
                // Step 2 draws only while its target is visible; otherwise the mask alone is
                // drawn.
                if (step == 2 && targetViews.get(2) != null && targetViews.get(2).getVisibility() == View.VISIBLE) {
                    int[] location = new int[2];
                    targetViews.get(2).getLocationInWindow(location);
                    RectF highlightRect = new RectF(location[0], location[1],
                            targetViews.get(2).getMeasuredWidth() + location[0],
                            targetViews.get(2).getMeasuredHeight()+ location[1]);
                    // The arrow band ends 8dp above the target and starts 131.5dp above it, inset
                    // 58dp from both sides of the overlay.
                    RectF arrowRect = new RectF(dpToPx(58.0f), location[1] - dpToPx(131.5f),
                            getMeasuredWidth()-dpToPx(58.0f), location[1] - dpToPx(8.0f));
                    canvas.drawBitmap(highlightBitmap, null, highlightRect, bitmapPaint);
                    canvas.drawBitmap(arrowBitmap, null, arrowRect, bitmapPaint);
                }
            }
        }
    }

    public final void initView() {
        bitmapPaint = new Paint();
        maskColor = Color.argb(170, 0, 0, 0);
        targetViews = new HashMap<>();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(70);
        textPaint.setTextAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF3C7BFF);
        fillPaint.setAntiAlias(true);
        // FrameLayout skips onDraw by default, so this enables the mask and images; setClickable
        // makes the overlay take touches, so the views under it get none.
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Steps are skipped into a dismissal when the next target isn't visible, so the guide can
        // end after one or two stages.
        if (step == 0) {
            if (targetViews.get(1).getVisibility() == VISIBLE) {
                step = 1;
                invalidate();
            } else {
                removeFromParent();
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        } else {
            if (step == 1) {
                if (targetViews.get(2).getVisibility() == VISIBLE) {
                    step = 2;
                    invalidate();
                } else {
                    removeFromParent();
                    if (dismissListener != null) {
                        dismissListener.dismiss();
                    }
                }
            } else {
                removeFromParent();
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        }

    }

    public final void removeFromParent() {
        // The cast requires the overlay to be attached to a ViewGroup parent when it is removed.
        ViewGroup viewGroup = (ViewGroup) getParent();
        viewGroup.removeView(this);
    }

    public interface DismissListener {
        void dismiss();
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 94.5dp at density 3 gives
        // 283.5 + 0.5, which is 284.
        return (int)(dp * density + 0.5f);
    }
}
