/*
 * Robolectric tests of the date, channel, MMKV and touch helpers in weather.app.core.common.utils.
 * setManifestChannel replaces the app's manifest meta-data through the shadow package manager, so
 * ChannelManager and ChannelMetaReader read UMENG_CHANNEL as if it came from the manifest. Each
 * test sets up only what it reads and depends on no other.
 */
package weather.app.core.common.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

/** The weather.app.core.common.utils helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An Integer is stored with putInt and anything else as a String, so the int case can check
     * that the reader turns digits into text.
     */
    private void setManifestChannel(Object value) {
        Bundle meta = new Bundle();
        if (value instanceof Integer) meta.putInt("UMENG_CHANNEL", (Integer) value);
        else meta.putString("UMENG_CHANNEL", (String) value);
        // Replaces the whole metaData bundle of the installed package, not just one key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @Test
    public void dateFormatUtilRules() {
        Date begin = new Date(0);
        // 47 hours is 1.96 days, and the results are 1 and −1, so the day count drops the fraction
        // toward zero: rounding would give 2, and flooring the negative would give −2.
        assertEquals(1, DateFormatUtil.daysBetween(begin, new Date(47 * 3600_000L)));
        assertEquals(-1, DateFormatUtil.daysBetween(begin, new Date(-47 * 3600_000L)));
        assertEquals("", DateFormatUtil.formatDateOrDefault(null, "yyyy"));
        assertEquals("03/09", DateFormatUtil.reformatDateString("2024-03-09", "MM/dd"));
        // Unparseable input gives an empty string rather than an exception.
        assertEquals("", DateFormatUtil.reformatDateString("bad", "MM/dd"));
    }

    @Test
    public void dateTimeUtilRules() {
        assertEquals(20240309, DateTimeUtil.getDateInt(DateTimeUtil.parseDate("2024-03-09", "yyyy-MM-dd")));
        // Counts Sunday as 1 through Saturday as 7, as Calendar.DAY_OF_WEEK does, with the second
        // argument added as days.
        assertEquals(7, DateTimeUtil.getDayOfWeekIndexOf("2024-03-09", 0)); // a Saturday
        assertEquals(2, DateTimeUtil.getDayOfWeekIndexOf("2024-03-09", 2)); // two days on: a Monday
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateTimeUtil.describeTimeAgo(now - 60_000L));
        // The extra minute keeps the age just past three whole hours, so a little delay between
        // now and the call cannot change the answer.
        assertEquals("3小时前", DateTimeUtil.describeTimeAgo(now - 3 * 3600_000L - 60_000L));
        assertEquals("", DateTimeUtil.describeTimeAgo(null));
    }

    @Test
    public void channelManagerPrefersChannelSourceThenManifest() {
        setManifestChannel("huawei");
        assertEquals("huawei", ChannelManager.getChannel(app));
        // commit writes synchronously, so the next read already sees channel_source's value, which
        // then wins over the manifest.
        app.getSharedPreferences("channel_source", Context.MODE_PRIVATE).edit().putString("channel", "vivo").commit();
        assertEquals("vivo", ChannelManager.getChannel(app));
    }

    @Test
    public void channelMetaReaderReadsDigitsAsText() {
        setManifestChannel(1001);
        assertEquals("1001", ChannelMetaReader.readChannel(app));
        assertEquals("", ChannelMetaReader.readChannel(null));
    }

    @Test
    public void mmkvStoreKeepsSupportedTypesOnly() {
        // MMKV must be initialized with the application before any MmkvStore call.
        MMKV.initialize(app);
        MmkvStore.putValue("count", 5);
        MmkvStore.putValue("agree", true);
        MmkvStore.putValue("list", new ArrayList<String>());
        assertEquals(5, MmkvStore.getInt("count"));
        assertTrue(MmkvStore.getBoolean("agree"));
        // The list is an unsupported type, so nothing is stored under list: getInt falls back to 0
        // and getString to null.
        assertEquals(0, MmkvStore.getInt("list"));
        assertNull(MmkvStore.getString("list"));
    }

    @Test
    public void swipeGuardHelperKeepsMostlyHorizontalDrags() {
        // Null until requestDisallowInterceptTouchEvent is first called.
        Boolean[] disallowed = {null};
        // Records the flag instead of passing the request up the view tree.
        RecyclerView recyclerView = new RecyclerView(app) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        View view = new View(app);
        SwipeGuardHelper.installOn(view, recyclerView);
        // All events share one timestamp; only their positions matter here.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 11, 0));
        assertTrue(disallowed[0]); // 10 * 1.2 > 11
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 24, 0));
        assertFalse(disallowed[0]); // 10 * 1.2 < 13: measured from the previous move
    }
}
