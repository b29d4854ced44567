/*
 * Robolectric tests cover the mine and tools tabs, the settings screen and nearby screens, then
 * the app's view helpers on their own. Screen tests click a view and read the next intent from the
 * application's queue of started activities, so a launch from any activity is seen. mainOnTab
 * builds MainActivity with agreement set, switches to a tab and empties that queue, so launches
 * made during startup are not mistaken for the click's. The helper tests build views in code and
 * check measured positions, click timing and text spans with worked numbers.
 */
package com.galviren.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvonix.ui.fragment.MoreToolsFragment;
import com.galviren.weather.forecast.config.BKAppConfig;
import com.galviren.weather.forecast.ext.OnLazyClickListener;
import com.galviren.weather.forecast.ext.WmExtKt;
import com.galviren.weather.forecast.ui.BKManageSpaceActivity;
import com.galviren.weather.forecast.ui.MainActivity;
import com.galviren.weather.forecast.ui.air.BKPersonalWeatherActivity;
import com.galviren.weather.forecast.ui.calendar.PerpetualCalendarActivity;
import com.galviren.weather.forecast.ui.guide.BKGuideView;
import com.galviren.weather.forecast.ui.guide.LifeGuideActivity;
import com.galviren.weather.forecast.ui.home.ApplyPermissionActivity;
import com.galviren.weather.forecast.ui.home.BKYJSearchActivity;
import com.galviren.weather.forecast.ui.mine.BKAboutUsActivity;
import com.galviren.weather.forecast.ui.mine.BKFeedbackActivity;
import com.galviren.weather.forecast.ui.mine.BKProtectActivity;
import com.galviren.weather.forecast.ui.mine.BKUsageDialogActivity;
import com.galviren.weather.forecast.ui.mine.PersonalFragment;
import com.galviren.weather.forecast.ui.web.BKWebActivity;
import com.galviren.weather.forecast.view.BKFlowLayout;
import com.my.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.settings.core.common.toggle.SwitchSettings;
import weather.app.core.common.utils.MmkvStore;

/** The mine tab, settings and the screens around it; the app's view helpers. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Advances the paused main looper by the given time, running tasks that fall due in it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes and removes the oldest recorded launch; returns null when none is left, so the caller
     * fails with a NullPointerException.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Passes only if the click's first launch targets the given class.
     */
    private static void assertOpens(View clicked, Class<?> screen) {
        clicked.performClick();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static MainActivity mainOnTab(int tab) {
        // Set before the activity is built, so MainActivity starts with the agreement already
        // given.
        BKAppConfig.INSTANCE.setAgree(true);
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.findViewById(tab).performClick();
        idle(100);
        // Drops launches made during startup and the tab switch, so nextStarted sees only the
        // tested click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Picks the first visible fragment of the class; get() throws NoSuchElementException when the
     * tab's fragment is not showing.
     */
    private static View shown(MainActivity main, Class<?> fragment) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> fragment.isInstance(f) && f.isVisible()).findFirst().get().requireView();
    }

    @Test
    public void mineTabCardsAndLinksOpenTheirScreens() {
        View mine = shown(mainOnTab(R.id.ll_four), PersonalFragment.class);
        assertOpens(mine.findViewById(R.id.cstl_fifteen_weather), BKPersonalWeatherActivity.class);
        assertOpens(mine.findViewById(R.id.cstl_life_guide), LifeGuideActivity.class);
        assertOpens(mine.findViewById(R.id.cstl_perpetual_calendar), PerpetualCalendarActivity.class);
        mine.findViewById(R.id.rl_ys).performClick();
        // The privacy link opens BKWebActivity, identified by its title extra.
        assertEquals("隐私政策", nextStarted().getStringExtra(BKWebActivity.EXTRA_TITLE));
    }

    @Test
    public void settingsRowsAndPersistedSwitch() {
        // Stores the URL under the key that the SDK row reads.
        MmkvStore.putValue("sdk_list_agreement", "https://example.com/sdk.html");
        BKProtectActivity protect = buildActivity(BKProtectActivity.class).setup().get();
        assertEquals("V 1.0", text(protect.findViewById(R.id.tv_version)));

        assertOpens(protect.findViewById(R.id.rl_about), BKAboutUsActivity.class);
        assertOpens(protect.findViewById(R.id.rl_feedback), BKFeedbackActivity.class);
        protect.findViewById(R.id.rl_update).performClick();
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast());

        protect.findViewById(R.id.rl_sdk).performClick();
        // The SDK row passes the stored URL through as the page's URL extra.
        assertEquals("https://example.com/sdk.html", nextStarted().getStringExtra(BKWebActivity.EXTRA_URL));
        // A key with nothing stored: the title over an empty page.
        protect.findViewById(R.id.rl_detailed).performClick();
        // Builds the page from the intent the row started, so the title and the URL come from its
        // extras.
        BKWebActivity page = buildActivity(BKWebActivity.class, nextStarted()).setup().get();
        assertEquals("收集个人信息明示清单", text(page.findViewById(R.id.tv_title)));
        // No URL is stored under this row's key, so nothing is loaded into the WebView.
        assertNull(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        View check = protect.findViewById(R.id.iv_check);
        // The start state is read first, so the test holds whichever way the switch was stored.
        boolean was = check.isSelected();
        check.performClick();
        assertEquals(!was, SwitchSettings.getInstance().isEnabled());
        // A new settings screen reads the stored value back, so the flip persists beyond the first
        // screen.
        assertEquals(!was, buildActivity(BKProtectActivity.class).setup().get().findViewById(R.id.iv_check).isSelected());
    }

    @Test
    public void deregistrationClosesEveryScreenAfter3s() {
        MainActivity main = mainOnTab(R.id.ll_four);
        BKProtectActivity protect = buildActivity(BKProtectActivity.class).setup().get();
        protect.findViewById(R.id.rl_delete).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("注销提示", text(first.findViewById(R.id.tv_title)));
        first.findViewById(R.id.tv_sure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("确认注销", text(second.findViewById(R.id.tv_title)));
        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());

        // At 2900 ms neither screen is finishing yet.
        idle(2900);
        assertFalse(protect.isFinishing() || main.isFinishing());
        // At 3100 ms both are, so the delay ends between the two checks.
        idle(200);
        assertTrue(protect.isFinishing() && main.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersionAndGoesBack() {
        BKAboutUsActivity about = buildActivity(BKAboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(about.findViewById(R.id.tv_title)));
        // This screen shows the version without a space, unlike the settings screen's "V 1.0".
        assertEquals("V1.0", text(about.findViewById(R.id.tv_version)));
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void usageGuideAnimatesAtTheBottom() {
        ActivityController<BKUsageDialogActivity> c = buildActivity(BKUsageDialogActivity.class).setup();
        // The activity puts its window at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, c.get().getWindow().getAttributes().gravity);
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) c.get().findViewById(R.id.iv_usage_anim)).getDrawable();
        assertTrue(anim.isRunning());
        idle(300);
        // After 300 ms of looper time the animation has moved to its second frame.
        assertSame(anim.getFrame(1), anim.getCurrent());
        // Pausing, stopping and destroying the activity stops the animation.
        c.pause().stop().destroy();
        assertFalse(anim.isRunning());
    }

    @Test
    public void manageSpaceIsTheManifestsScreenAndOpens() {
        // The manifest names this class as the app's manage-space activity, and it opens without
        // finishing at once.
        assertEquals(BKManageSpaceActivity.class.getName(),
                RuntimeEnvironment.getApplication().getApplicationInfo().manageSpaceActivityName);
        assertFalse(buildActivity(BKManageSpaceActivity.class).setup().get().isFinishing());
    }

    @Test
    public void toolsTabOpensItsScreens() {
        // The tools tab is a fragment from another package, found the same way as the mine tab.
        View tools = shown(mainOnTab(R.id.ll_two), MoreToolsFragment.class);
        assertOpens(tools.findViewById(R.id.rl_tool_yj), BKYJSearchActivity.class);
        assertOpens(tools.findViewById(R.id.rl_tool_protect), BKProtectActivity.class);
        assertOpens(tools.findViewById(R.id.rl_tool_permission), ApplyPermissionActivity.class);
    }

    @Test
    public void flowLayoutWraps() {
        BKFlowLayout flow = new BKFlowLayout(RuntimeEnvironment.getApplication());
        // Spacing is added after every child and after every line; the numbers below depend on
        // that.
        flow.horizontalSpacing = 16;
        flow.verticalSpacing = 4;
        for (int w : new int[]{120, 120, 50, 218}) {
            View child = new View(flow.getContext());
            child.setLayoutParams(new android.view.ViewGroup.LayoutParams(w, 30));
            flow.addView(child);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());
        // 272 used: the third child wraps; the fourth needs exactly 300 and stays on its line.
        assertEquals(2, flow.lines.get(1).size());
        // Height is two lines of 30 plus 4 of spacing each: 2 × 34 = 68.
        assertEquals(68, flow.getMeasuredHeight());
        // Second child starts after 120 + 16 = 136.
        assertEquals(136, flow.getChildAt(1).getLeft());
        // Third child starts the second line at 30 + 4 = 34.
        assertEquals(34, flow.getChildAt(2).getTop());

        // inside a padding of 10 the fourth wraps too, and its line is laid out though the last child is GONE
        flow.setPadding(10, 10, 10, 10);
        View gone = new View(flow.getContext());
        gone.setVisibility(View.GONE);
        // A GONE child is skipped in measuring and opens no line of its own.
        flow.addView(gone);
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 300, flow.getMeasuredHeight());
        assertEquals(3, flow.lines.size());
        // 10 + 3 × 34 + 10 = 122.
        assertEquals(122, flow.getMeasuredHeight());
        // Fourth child is on line three: 10 + 2 × 34 = 78.
        assertEquals(78, flow.getChildAt(3).getTop());
    }

    @Test
    public void guideViewStepsThenDismisses() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BKGuideView guide = new BKGuideView(parent.getContext());
        View hidden = new View(parent.getContext());
        hidden.setVisibility(View.GONE);
        // Targets are keyed by step number; step 2's target is hidden.
        guide.targetViews.put(1, parent);
        guide.targetViews.put(2, hidden);
        int[] dismissed = {0};
        guide.setOnDismissListener(() -> dismissed[0]++);
        parent.addView(guide);

        // The first click advances to step 1.
        guide.onClick(guide);
        assertEquals(1, guide.step);
        guide.onClick(guide); // target 2 is hidden: the guide ends
        assertNull(guide.getParent());
        // The dismiss listener fires exactly once.
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void lazyClickDropsRepeats() throws InterruptedException {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        // The listener ignores a click that follows the last accepted one within a short real-time
        // window.
        view.setOnClickListener((OnLazyClickListener) v -> clicks[0]++);
        view.performClick();
        view.performClick();
        // The immediate second click is dropped.
        assertEquals(1, clicks[0]);
        // 550 ms of real time is past the window, so the third click counts.
        Thread.sleep(550);
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void renderTextColorColoursTheValue() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // The value "25" is put into the %s of the template; the whole text gets the base colour,
        // and the value alone gets the highlight colour.
        WmExtKt.renderTextColor("25", "今日气温%s度", text, 0xFFFF0000, 0xFF333333, 14);
        assertEquals("今日气温25度", text.getText().toString());
        assertEquals(0xFF333333, text.getCurrentTextColor());
        Spanned s = (Spanned) text.getText();
        ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, span.getForegroundColor());
        // The span ends at 4 + 2 = 6: four characters before "%s" plus the two-character value.
        assertEquals(6, s.getSpanEnd(span));
    }
}
