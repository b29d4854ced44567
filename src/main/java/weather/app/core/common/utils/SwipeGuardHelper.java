/*
 * Installs a touch listener that, on every move of a drag, tells the RecyclerView's parents
 * whether they may intercept the gesture, based on the direction of the latest movement.
 */
package weather.app.core.common.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeGuardHelper {
    /**
     * Stops recyclerView's parents from taking over a drag that is mostly horizontal.
     */
    public static void installOn(View view, final RecyclerView recyclerView) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // A move counts as horizontal when dx × 1.2 > dy: dx 10 with dy 11 keeps the parents
            // out (12 > 11), while dy 13 lets them intercept.
            public float ratio = 1.2f;
            public float lastX = 0, lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent e) {

                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = e.getX();
                        lastY = e.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event, not the touch-down point,
                        // so the decision is made again on each move.
                        float dx = Math.abs(e.getX() - lastX);
                        float dy = Math.abs(e.getY() - lastY);
                        lastX = e.getX();
                        lastY = e.getY();
                        // 横向滑动为主时，禁止父容器拦截触摸事件
                        recyclerView.requestDisallowInterceptTouchEvent(dx * ratio > dy);
                        break;
                }
                // Returning false leaves the event to the view's own handling, so this listener
                // only observes.
                return false;
            }

        });

    }
}
