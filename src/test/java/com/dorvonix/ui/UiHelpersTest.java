/*
 * Checks three UI helpers under Robolectric: the round layout's corner radius, which comes from
 * its laid-out height, and the two click throttles from BKRxUtils and RxUtilsSR. The throttles
 * time their windows on RxJava's computation scheduler. clockedView swaps that scheduler for a
 * TestScheduler before a helper is wired, so advanceTimeBy moves their clock exactly. tearDown
 * undoes the swap after each test.
 */
package com.dorvonix.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.dorvonix.ui.utils.BKRxUtils;
import com.dorvonix.ui.utils.RxUtilsSR;
import com.dorvonix.ui.view.BKRoundConstraintLayout;
import com.my.weather.forecast.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The com.dorvonix.ui helpers. */
@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Virtual clock: time only passes when a test calls advanceTimeBy, so clicks made in a row
     * happen at the same instant.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        // Without the reset, the hook would keep handing this frozen clock to every later test in
        // the same JVM.
        RxJavaHooks.reset();
    }

    private View clockedView() {
        // Installed before the test wires its helper, so the throttle that helper builds reads
        // this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        return new View(app);
    }

    @Test
    public void roundLayoutTakesHalfItsHeightAsRadius() {
        BKRoundConstraintLayout layout = new BKRoundConstraintLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_isRadiusHalfHeight, "true")
                .addAttribute(R.attr.rv_backgroundColor, "#ff0000").build());
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 90);
        // With rv_isRadiusHalfHeight the radius follows the laid-out height: 90 px high gives 90 /
        // 2 = 45, whatever the 200 px width.
        assertEquals(45f, ((GradientDrawable) layout.getBackground()).getCornerRadius(), 0f);
    }

    @Test
    public void bkRxUtilsDropsClicksWithinOneSecond() {
        View view = clockedView();
        int[] count = {0};
        BKRxUtils.INSTANCE.doubleClick(view, () -> count[0]++);
        view.performClick();
        view.performClick();
        // The second click comes at the same virtual instant, inside the window, so it is dropped.
        assertEquals(1, count[0]);
        // After one full second the window has closed and the next click counts again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
        assertEquals(2, count[0]);
    }

    @Test
    public void rxUtilsSRDropsClicksWithinTwoSeconds() {
        View view = clockedView();
        int[] count = {0};
        RxUtilsSR.INSTANCE.doubleClick(view, () -> count[0]++);
        view.performClick();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
        // One second after the first click is still inside the two-second window, so this click is
        // dropped.
        assertEquals(1, count[0]);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        view.performClick();
        // Two seconds after the counted click, the window is over and the third click is
        // delivered.
        assertEquals(2, count[0]);
    }
}
