/*
 * Robolectric tests drive location, the city picker and the permission screen end to end, then
 * check the city rules in BKCityUtils directly. A test sets the reported position as "location.*"
 * system properties, builds an activity, clicks through the dialogs and answers permission
 * requests by hand-delivering the framework's result intent. It then reads the location dialog's
 * status text, the cities stored in BKCityUtils and the CitySelectEvents that EventBus delivered
 * to this instance. setUp and tearDown bracket every test: EventBus registration, removal of
 * BKLocationUtils observers and clearing of the position properties keep one test's state out of
 * the next. Most steps advance the paused main looper with idle, because dialogs, results and
 * events are handled by posted work.
 */
package com.galviren.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galviren.weather.forecast.bean.BKAdressManagerBean;
import com.galviren.weather.forecast.bean.BKCityBean;
import com.galviren.weather.forecast.ui.MainActivity;
import com.galviren.weather.forecast.ui.adress.BKCityLevelQueryFragment;
import com.galviren.weather.forecast.ui.adress.BKCitySelectActivity;
import com.galviren.weather.forecast.ui.adress.BKHotCityFragment;
import com.galviren.weather.forecast.ui.adress.dialog.BKLocationDialog;
import com.galviren.weather.forecast.ui.adress.dialog.BKRequestLocationPermissionDialog;
import com.galviren.weather.forecast.ui.home.ApplyPermissionActivity;
import com.galviren.weather.forecast.util.BKCityUtils;
import com.galviren.weather.forecast.util.BKLocationUtils;
import com.my.weather.forecast.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.event.core.common.bus.CitySelectEvent;

/** Location, the city picker, the permissions screen, and the city rules under them. */
@RunWith(RobolectricTestRunner.class)
public class CityLocationTest {

    /**
     * The Kotlin object's single INSTANCE, through which every test reads and writes stored cities
     * and the located city.
     */
    private static final BKCityUtils CITY = BKCityUtils.INSTANCE;
    /**
     * Order matters: setPosition maps its arguments to these keys by index, and tearDown clears
     * each key with the same "location." prefix.
     */
    private static final String[] KEYS = {"province", "city", "district", "adcode"};
    /**
     * Filled only by onEvent while this instance is registered; JUnit makes a new instance per
     * test, so the list starts empty in each test.
     */
    private final List<CitySelectEvent> events = new ArrayList<>();

    /**
     * EventBus calls this for every CitySelectEvent posted between register and unregister, on the
     * posting thread by default, so a test idles the looper before reading events.
     */
    @Subscribe
    public void onEvent(CitySelectEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        // Removes observers left on the BKLocationUtils singleton, such as the lambda from the IP
        // test, so none records into another test's list.
        BKLocationUtils.Companion.getInstance().deleteObservers();
        // Registration must come before any screen is built, or events posted during startup would
        // be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        BKLocationUtils.Companion.getInstance().deleteObservers();
        // Unregistering matters because EventBus.getDefault() is process-wide and would otherwise
        // keep posting to instances of finished tests.
        EventBus.getDefault().unregister(this);
        // Clears every position key, so a later test that sets none, such as failurePaths, gets a
        // failed location instead of the previous place.
        for (String k : KEYS) System.clearProperty("location." + k);
    }

    /**
     * Advances Robolectric's paused main looper by the given time, running every task that falls
     * due within it, delayed posts included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches only the activity's top-level support fragments, not child fragments, and returns
     * the first of the class; fails with an AssertionError naming the class when none is attached.
     */
    private static <T extends Fragment> T page(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the row of the fragment's list that shows this text. */
    private static void tapRow(Fragment f, String text) throws Exception {
        // Only rows the RecyclerView has laid out (its children) are searched, so the wanted row
        // must already be on screen.
        RecyclerView rv = f.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Matches the row's whole text exactly; a partial match such as a province name
            // without its suffix does not count.
            if (text.equals(((TextView) row.findViewById(R.id.textView)).getText().toString())) {
                row.performClick();
                // Runs the click's posted work, such as list refreshes and navigation, before the
                // real-time wait that follows.
                idle(200);
                Thread.sleep(1000); // the lists take a row tap 1 s after the last one, by the clock
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The position the location stand-in reports: province, city, district, area code. */
    private static void setPosition(String... v) {
        // Expects at least four values in KEYS order; fewer throw ArrayIndexOutOfBoundsException,
        // and extra values are ignored.
        for (int i = 0; i < KEYS.length; i++) System.setProperty("location." + KEYS[i], v[i]);
    }

    /** Answers the activity's last permission request as the user would. */
    private static void answerPermissions(Activity a, boolean grant) {
        // Activity.requestPermissions starts the system's permission request intent for result, so
        // the pending request is the next started-for-result entry; if nothing is pending, ask is
        // null and the next line fails.
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // The names are read back from the request itself, so the answer always covers exactly
        // what the activity asked for.
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every requested permission gets the same answer; a test cannot grant one and deny
        // another through this helper.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // On a grant the application's permission set is also updated, so later
        // checkSelfPermission calls agree with the delivered result; a denial changes nothing
        // there.
        if (grant) shadowOf(a.getApplication()).grantPermissions(names);
        // The framework sends a permission request's result through the activity-result path,
        // which hands the names and results extras to onRequestPermissionsResult.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Lets the work that the permission result posts, such as starting the location or showing
        // a dialog, run before the test asserts.
        idle(100);
    }

    /**
     * Fails the assertion if the dialog fragment exists but is not showing; returns its content
     * view for finding buttons.
     */
    private static View shownDialog(FragmentActivity a, Class<? extends DialogFragment> cls) {
        DialogFragment d = page(a, cls);
        assertTrue(d.getDialog().isShowing());
        return d.requireView();
    }

    private static String status(FragmentActivity a) {
        // The location dialog must be attached and showing; its status line holds the located
        // district or the failure text.
        return ((TextView) shownDialog(a, BKLocationDialog.class).findViewById(R.id.tv_location_status)).getText().toString();
    }

    /**
     * Full happy path: permission rationale, grant, location, stored city, move to MainActivity,
     * and finally the selection event.
     */
    @Test
    public void permissionScreenAsksLocatesAndShowsTheAddress() {
        // The position is set before the activity is built so the location started after the grant
        // reports it.
        setPosition("浙江省", "杭州市", "西湖区", "330106");
        ApplyPermissionActivity a = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        a.findViewById(R.id.btn_position).performClick();
        idle(100);
        // Confirming the rationale dialog is what triggers the permission request that
        // answerPermissions answers next.
        shownDialog(a, BKRequestLocationPermissionDialog.class).findViewById(R.id.tv_location_confirm).performClick();
        answerPermissions(a, true);
        assertEquals("定位成功：西湖区", status(a));
        // The located city is stored under the area code the position carried.
        assertEquals("330106", CITY.queryLocationCity().getCode());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The CitySelectEvent arrives only after more looper time, which is why events is read
        // after this idle and not next to the navigation checks.
        idle(100);
        assertEquals(BKCityUtils.LOCATION_CITY_ID, events.get(0).getCityId());
    }

    @Test
    public void mainActivityLocatesAndSavesTheCityFirst() {
        // MainActivity's own permission path, with one ordinary city already stored before the
        // screen opens.
        setPosition("广东省", "深圳市", "南山区", "440305");
        CITY.insertCity(new BKAdressManagerBean("北京", "110100"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.requestPermission();
        answerPermissions(main, true);
        assertEquals("定位成功：南山区", status(main));
        // Other events may come first during startup, so only the last one is checked to be the
        // location city.
        assertEquals(BKCityUtils.LOCATION_CITY_ID, events.get(events.size() - 1).getCityId());
        List<BKAdressManagerBean> saved = CITY.getSelectCitys();
        // The located city is put first and the earlier city is moved to index 1.
        assertEquals("440305", saved.get(0).getCode());
        assertEquals("110100", saved.get(1).getCode());
    }

    @Test
    public void failurePaths() {
        Context app = RuntimeEnvironment.getApplication();
        // GPS is turned off for the whole test; the final step expects the location settings
        // screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ApplyPermissionActivity a = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        a.findViewById(R.id.btn_position).performClick();
        idle(100);
        // First attempt: cancelling the rationale dialog ends it with a toast and no permission
        // request.
        shownDialog(a, BKRequestLocationPermissionDialog.class).findViewById(R.id.tv_location_cancel).performClick();
        assertEquals("您已取消自动定位，请手动选择城市", ShadowToast.getTextOfLatestToast());

        // Second attempt: a denied permission must not open the location dialog at all.
        a.findViewById(R.id.btn_position).performClick();
        idle(100);
        shownDialog(a, BKRequestLocationPermissionDialog.class).findViewById(R.id.tv_location_confirm).performClick();
        answerPermissions(a, false);
        assertFalse(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BKLocationDialog));

        // Third attempt: permission granted but no position properties are set, so locating fails.
        a.findViewById(R.id.btn_position).performClick();
        idle(100);
        shownDialog(a, BKRequestLocationPermissionDialog.class).findViewById(R.id.tv_location_confirm).performClick();
        answerPermissions(a, true); // no position set: the stand-in answers error 12
        assertEquals("定位失败，请手动选择城市", status(a));
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast()); // Robolectric's network has no internet
        // A failed location stores nothing as the location city.
        assertNull(CITY.queryLocationCity());

        // Gives Robolectric's active network the internet capability, so the failure path takes
        // its networked branch.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Called directly to replay the failure handling with the network up; it shows the
        // rationale dialog again instead of the network toast.
        a.updateLocationFailed();
        idle(100);
        shownDialog(a, BKRequestLocationPermissionDialog.class).findViewById(R.id.tv_location_confirm).performClick();
        ShadowActivity.IntentForResult gps = shadowOf(a).getNextStartedActivityForResult();
        // With GPS off, confirming now opens the system location source settings for result with
        // request code 999.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.intent.getAction());
        assertEquals(999, gps.requestCode);
    }

    /**
     * Each row starts as not enabled, and its button requests only that row's permissions and
     * updates its label after a grant.
     */
    @Test
    public void permissionScreenShowsStatesAndItsButtonsRequest() {
        Context app = RuntimeEnvironment.getApplication();
        ApplyPermissionActivity a = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        TextView storage = a.findViewById(R.id.btn_storage);
        TextView notify = a.findViewById(R.id.btn_notify);
        assertEquals("去开启", storage.getText().toString());
        assertEquals("去开启", notify.getText().toString());
        assertEquals("去开启", ((TextView) a.findViewById(R.id.btn_position)).getText().toString());

        notify.performClick();
        // The request is started from the latest dialog's negativeTextView; the asserted
        // permission list proves that this tap is the one that asks.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeTextView).performClick();
        // Only the notification permission is requested for the notify row.
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        answerPermissions(a, true);
        assertEquals("已开启", notify.getText().toString());

        storage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeTextView).performClick();
        // The storage row asks for read and write together, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        answerPermissions(a, true);
        assertEquals("已开启", storage.getText().toString());
        // Once granted, the storage button is disabled as well as relabelled.
        assertFalse(storage.isEnabled());

        // The remaining button opens this app's details page in system settings, addressed by a
        // "package:" URI.
        a.findViewById(R.id.btn_firing).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    /**
     * Walks province, city and district on the level tab, then adds a hot city from a second
     * picker.
     */
    @Test
    public void pickerAddsADistrictThroughProvinceAndCityAndAHotCity() throws Exception {
        BKCitySelectActivity picker = Robolectric.buildActivity(BKCitySelectActivity.class).setup().get();
        // The picker does not open on the level tab, so it is selected first and given 500 ms to
        // attach its fragment.
        picker.findViewById(R.id.tv_tab_level).performClick();
        idle(500);
        BKCityLevelQueryFragment level = page(picker, BKCityLevelQueryFragment.class);
        tapRow(level, "浙江");
        tapRow(level, "杭州");
        // The header joins the chosen province and city names with "、".
        assertEquals("浙江省、杭州市", ((TextView) level.requireView().findViewById(R.id.tvAddressInfo)).getText().toString());
        // Tapping a district saves it and closes the picker; there is no separate confirm step.
        tapRow(level, "西湖区");
        // The store was empty, so the new city is at index 0.
        BKAdressManagerBean saved = CITY.getSelectCitys().get(0);
        assertEquals("330106", saved.getCode());
        assertEquals("杭州市", saved.getCity());
        assertEquals("西湖区", saved.getDistrict());
        // Exactly one event is posted, carrying the saved city's id.
        assertEquals(1, events.size());
        assertEquals(saved.getCityId(), events.get(0).getCityId());
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // A fresh picker opens on the hot city page, so no tab tap is needed here.
        picker = Robolectric.buildActivity(BKCitySelectActivity.class).setup().get();
        idle(500);
        tapRow(page(picker, BKHotCityFragment.class), "深圳");
        // The hot city is appended after the district saved before, at index 1.
        assertEquals("440300", CITY.getSelectCitys().get(1).getCode());
        assertEquals(2, events.size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickersRefuseADuplicateAndAnEleventhAndGoBackOneLevel() throws Exception {
        // Nine distinct codes fill the store to one below the limit of ten; each insert returns
        // true.
        for (String code : new String[]{"110101", "110102", "110105", "110106", "110108", "310101", "310104", "310106", "310115"}) {
            assertTrue(CITY.insertCity(new BKAdressManagerBean("x", code)));
        }
        // insertCity returns false for a code that is already stored.
        assertFalse(CITY.insertCity(new BKAdressManagerBean("x", "110101")));
        BKCitySelectActivity picker = Robolectric.buildActivity(BKCitySelectActivity.class).setup().get();
        picker.findViewById(R.id.tv_tab_level).performClick();
        idle(500);
        BKCityLevelQueryFragment level = page(picker, BKCityLevelQueryFragment.class);
        // Province and city share the same display text here, so the same text is tapped twice,
        // once per level.
        tapRow(level, "北京");
        tapRow(level, "北京");
        tapRow(level, "东城区");
        // Choosing a stored district shows a toast and keeps the picker open instead of finishing.
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        View back = level.requireView().findViewById(R.id.tvGoBackUpOneLevel);
        TextView info = level.requireView().findViewById(R.id.tvAddressInfo);
        back.performClick();
        idle(200);
        // One level back from the district list leaves only the province in the header, still
        // ending with "、".
        assertEquals("北京市、", info.getText().toString());
        // Waits a second before the next back press, as tapRow does between row taps.
        Thread.sleep(1000);
        back.performClick();
        idle(200);
        // At the top level the back control is hidden.
        assertEquals(View.GONE, back.getVisibility());
        tapRow(level, "广东");
        assertEquals("广东省、", info.getText().toString());

        // This hot city is the tenth, which still fits.
        tapRow(page(picker, BKHotCityFragment.class), "深圳");
        assertEquals(10, CITY.getSelectCitys().size());
        picker = Robolectric.buildActivity(BKCitySelectActivity.class).setup().get();
        idle(500);
        // An eleventh city from a fresh picker is refused with a toast and the picker stays open.
        tapRow(page(picker, BKHotCityFragment.class), "广州");
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // The direct insert is refused at the limit too, so the cap is kept by BKCityUtils and not
        // only by the screen.
        assertFalse(CITY.insertCity(new BKAdressManagerBean("x", "440100")));
    }

    /**
     * updateLocation returns 0 for a failed fix, 1 for a new place and 2 when the place repeats.
     */
    @Test
    public void updateLocationTellsFailureNewAndSamePlace() {
        // An ordinary city with the same code as the first fix is stored beforehand.
        CITY.insertCity(new BKAdressManagerBean("西湖区", "330106"));
        BKCityBean c = new BKCityBean();
        c.setState(0);
        c.setCode("330106");
        // State 0 counts as failure even though a code is present.
        assertEquals(0, CITY.updateLocation(c));
        c.setState(1);
        c.setCode(null);
        // State 1 with a null code also returns 0, and no location city is stored.
        assertEquals(0, CITY.updateLocation(c));
        assertNull(CITY.queryLocationCity());

        c.setCode("330106");
        c.setCity("杭州市");
        c.setDistrict("西湖区");
        assertEquals(1, CITY.updateLocation(c));
        // The same code again returns 2.
        assertEquals(2, CITY.updateLocation(c));
        c.setCode("440305");
        c.setCity("深圳市");
        c.setDistrict("南山区");
        // A different code returns 1 again.
        assertEquals(1, CITY.updateLocation(c));
        List<BKAdressManagerBean> saved = CITY.getSelectCitys();
        // Only the new place remains: the earlier 330106 entry is no longer in the list, and the
        // remaining entry carries LOCATION_CITY_ID.
        assertEquals(1, saved.size());
        assertEquals("440305", saved.get(0).getCode());
        assertEquals(BKCityUtils.LOCATION_CITY_ID, saved.get(0).getCityId());
        // findCityManagerById returns the stored district name for a code.
        assertEquals("南山区", CITY.findCityManagerById("440305"));
    }

    /**
     * A position in either region is reported with the region's fixed code instead of the district
     * code, and that fixed code resolves to the region's name.
     */
    @Test
    public void hongKongAndMacauGetTheirFixedCodes() {
        BKLocationUtils u = BKLocationUtils.Companion.getInstance();
        setPosition("香港特别行政区", "香港特别行政区", "油尖旺区", "810105");
        // startLocation answers through the main looper, so the result is read after idling.
        u.startLocation();
        idle(100);
        assertEquals(Integer.valueOf(1), u.getCity().getState());
        assertEquals("810000", u.getCity().getCode());
        assertEquals("香港特别行政区", CITY.findCityById(u.getCity().getCode()));
        setPosition("澳门特别行政区", "澳门特别行政区", "大堂区", "820104");
        u.startLocation();
        idle(100);
        assertEquals("820000", u.getCity().getCode());
    }

    @Test
    public void ipLocationReadsTheAnswerFromTheSetUrl() throws Exception {
        // Held in a one-element array so the test can change what the server answers between the
        // two requests.
        String[] answer = {"var returnCitySN = {\"cip\": \"1.2.3.4\", \"cid\": \"440300\"};"};
        // Port 0 lets the system choose a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cityjson", ex -> {
            byte[] b = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        // Points the IP lookup at the local server.
        System.setProperty("location.ip.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/cityjson");
        List<Integer> states = new ArrayList<>();
        BKLocationUtils u = BKLocationUtils.Companion.getInstance();
        // Records the city state each time BKLocationUtils notifies, which tells the test when an
        // answer was handled.
        u.setObserver((o, arg) -> states.add(u.getCity().getState()));
        try {
            // The lookup finishes asynchronously, so waitFor polls until the observer has fired.
            u.getIpLocation();
            waitFor(states, 1);
            assertEquals(Integer.valueOf(1), states.get(0));
            // The city name is resolved from the "cid" field of the answer.
            assertEquals("深圳市", u.getCity().getCity());
            answer[0] = "<html></html>";
            u.getIpLocation();
            waitFor(states, 2);
            // A body that is not the expected script sets state 0.
            assertEquals(Integer.valueOf(0), states.get(1));
        } finally {
            // Runs even when an assertion fails, so the server and the property never outlive the
            // test.
            server.stop(0);
            System.clearProperty("location.ip.url");
        }
    }

    /**
     * Up to 250 rounds of 10 ms looper time plus 20 ms of real sleep, about 5 s of wall time, for
     * work finishing off the main thread; it then requires the exact size, so extra entries fail
     * as well.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 250 && list.size() < size; i++) {
            idle(10);
            Thread.sleep(20);
        }
        assertEquals(size, list.size());
    }
}
