/*
 * Exercises the app's entry flows under Robolectric: the splash consent dialog and its delayed
 * hand-off to MainActivity, the bottom tabs and double-back exit, and how a notification intent's
 * payload reaches MainActivity's intent. It also checks what WeatherNotifier posts. Consent is
 * kept in the shared BKAppConfig.INSTANCE flag, so tests that open MainActivity directly set it
 * first. idle advances the main looper's clock by a given amount, letting a test check delayed
 * work just before and just after it is due.
 */
package com.galviren.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galviren.weather.forecast.config.BKAppConfig;
import com.galviren.weather.forecast.ui.MainActivity;
import com.galviren.weather.forecast.ui.home.BKHomeFragment;
import com.galviren.weather.forecast.ui.mine.PersonalFragment;
import com.galviren.weather.forecast.ui.splash.BKAgreementDialog;
import com.galviren.weather.forecast.ui.splash.SplashActivity;
import com.galviren.weather.forecast.ui.web.BKWebActivity;
import com.galviren.weather.forecast.util.NotificationMonitorService;
import com.my.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import weather.app.core.common.utils.WeatherNotifier;

/** Launch and consent, the main tabs, notification-open handling, the notifier. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    private static void idle(long ms) {
        // Runs main-looper messages due within the next ms milliseconds of looper time, advancing
        // its clock by that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void consentOpensMainAfterTwoSecondsAndIsRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BKAgreementDialog && dialog.isShowing());
        // While the dialog shows, the back key is consumed (onKeyDown returns true) and the splash
        // does not finish.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing sets the consent flag at once, before any screen change.
        assertTrue(BKAppConfig.INSTANCE.isAgree());
        idle(1900);
        // At 1.9 s nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        // By 2.1 s MainActivity has been started, which places the delay between those two points.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clears the recorded dialogs so the check below sees only what the second splash shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With consent already stored, a new splash shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineClosesAndLinksOpenTheWebScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_agreement)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds two clickable links, and the first one is tapped.
        assertEquals(2, links.length);
        links[0].onClick(dialog.findViewById(R.id.tv_agreement));
        // The start is read from the application's shadow, not from the splash's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BKWebActivity.class.getName(), web.getComponent().getClassName());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash and leaves consent unset.
        assertFalse(BKAppConfig.INSTANCE.isAgree());
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        // Stores consent up front, as agreeing on the splash would.
        BKAppConfig.INSTANCE.setAgree(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(100);
        assertTrue(main.findViewById(R.id.ll_five).isSelected());
        // On start, ll_five is the selected tab, labelled 天气, and ll_three is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_three).getVisibility());
        assertEquals("天气", ((TextView) main.findViewById(R.id.tv_five)).getText().toString());

        main.findViewById(R.id.ll_four).performClick();
        idle(100);
        assertTrue(main.findViewById(R.id.ll_four).isSelected());
        assertFalse(main.findViewById(R.id.ll_five).isSelected());
        // After the tap, PersonalFragment is the visible fragment.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PersonalFragment && f.isVisible()));

        // recreated with its saved state, it shows the weather tab alone again
        main = controller.recreate().get();
        idle(100);
        // After recreation only BKHomeFragment is visible. The personal tab does not stay
        // selected.
        assertEquals(List.of(BKHomeFragment.class), main.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));

        main.onBackPressed();
        // The first back press only shows this toast and leaves the activity running.
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // A second press right after the first finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationOpenPutsItsExtrasOnTheIntent() {
        BKAppConfig.INSTANCE.setAgree(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, MainActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"1\",\"n_extras\":\"{\\\"haotudata\\\":\\\"h1\\\"}\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("h1", main.getIntent().getStringExtra("haotudata"));

        Intent byUri = new Intent(app, MainActivity.class)
                .setData(Uri.parse("{\"n_extras\":\"{\\\"url\\\":\\\"home\\\"}\"}"));
        main = Robolectric.buildActivity(MainActivity.class, byUri).setup().get();
        // No "intent" extra is added for this payload, and the data URI is kept as it came.
        assertNull(main.getIntent().getStringExtra("intent"));
        assertEquals(byUri.getData(), main.getIntent().getData());
    }

    @Test
    public void notifierPostsTheWeatherNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        WeatherNotifier.showNotification(app, "北京", "25°", "", "优", 0);
        // With an empty third argument nothing is posted.
        assertEquals(0, shadowOf(nm).size());
        WeatherNotifier.showNotification(app, "北京", "25°", "18~27°", "优", 0);
        // With all values given, the notification is posted under this fixed id.
        Notification n = shadowOf(nm).getNotification(1539853);
        // The ongoing flag means the user cannot swipe the notification away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Notifa", n.getChannelId());
        // Also checks that the manifest protects NotificationMonitorService with the
        // notification-listener binding permission.
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
                app.getPackageManager().getServiceInfo(new ComponentName(app, NotificationMonitorService.class), 0).permission);
    }
}
