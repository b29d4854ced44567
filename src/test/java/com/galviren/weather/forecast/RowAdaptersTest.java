/*
 * Robolectric tests bind each row adapter's beans into a RecyclerView and check what the rows
 * show, with BKPagerAdapter tested in a ViewPager. show lays the list out 100000 px tall, so every
 * row has a bound view holder, and row and text read views by id from those holders. The checks
 * cover field-to-text mapping, checked and divider states, AQI hours with the last shown as now,
 * the current hour marker, search-match colouring and the pager's pages.
 */
package com.galviren.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galviren.weather.forecast.adapter.BKAqi24HourAdapter;
import com.galviren.weather.forecast.adapter.BKHealthParameterAdapter;
import com.galviren.weather.forecast.adapter.BKHourAdapter;
import com.galviren.weather.forecast.adapter.BKMortgageMonthAdapter;
import com.galviren.weather.forecast.adapter.BKPagerAdapter;
import com.galviren.weather.forecast.adapter.BKSpecialItemAdapter;
import com.galviren.weather.forecast.adapter.BKUnitAdapter;
import com.galviren.weather.forecast.bean.BKAdressManagerBean;
import com.galviren.weather.forecast.bean.BKHealthBean;
import com.galviren.weather.forecast.bean.BKMortgageMonth;
import com.galviren.weather.forecast.bean.BKSpecialItem;
import com.galviren.weather.forecast.bean.BKTimeParameterBean;
import com.galviren.weather.forecast.bean.BKUnitBean;
import com.galviren.weather.forecast.bean.weather.BKHFAirquality1dayBean;
import com.galviren.weather.forecast.ui.adress.BKSearchCityAdapter;
import com.my.weather.forecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The row adapters that no named screen uses, in a RecyclerView (BKPagerAdapter in a ViewPager). */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    /** Lays the rows out in a RecyclerView tall enough to bind every row. */
    private static <T> RecyclerView show(BaseQuickAdapter<T, ?> adapter, List<T> rows) {
        // A bare RecyclerView is used instead of a screen, so the adapter is tested alone.
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        // Hands the adapter its own copy of the rows.
        adapter.setNewInstance(new ArrayList<>(rows));
        // The 100000 px exact height makes every row lay out, so findViewHolderForAdapterPosition
        // finds each one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Returns null for a position that was not laid out, and the call then fails.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirBeansFields() {
        RecyclerView months = show(new BKMortgageMonthAdapter(), Arrays.asList(
                new BKMortgageMonth(0.35, 0.25, 0.1, 99.75), new BKMortgageMonth(0.35, 0.26, 0.09, 99.49)));
        // Row numbers start at 1: the row at position 1 shows period 2.
        assertEquals("第2期", text(row(months, 1), R.id.tv_num));
        // The expected text is built with the same %.2f format, so it matches under the runner's
        // default locale.
        assertEquals(String.format("%.2f", 900.0), text(row(months, 1), R.id.tv_extra_pay));

        View unit = row(show(new BKUnitAdapter(), Arrays.asList(new BKUnitBean(1, "气压", "hPa"))), 0);
        assertEquals("气压", text(unit, R.id.tv_name));
        assertEquals("hPa", text(unit, R.id.tv_unit));

        View health = row(show(new BKHealthParameterAdapter(),
                Arrays.asList(new BKHealthBean("感冒", "易发", R.drawable.jytq_shape_bg_air2))), 0);
        assertEquals("感冒", text(health, R.id.tv_name));
        assertEquals("易发", text(health, R.id.tv_status));
        // The bean's drawable is set as the icon's background.
        assertNotNull(health.findViewById(R.id.iv_health_icon).getBackground());
    }

    @Test
    public void specialItemsMarkCheckedAndHideTheSixthDivider() {
        List<BKSpecialItem> items = new ArrayList<>();
        // Six rows with amounts 1000 × index; only the first is checked.
        for (int i = 0; i < 6; i++) items.add(new BKSpecialItem("房贷", 1000.0 * i, i == 0));
        RecyclerView rv = show(new BKSpecialItemAdapter(), items);
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.cb_selected)).isChecked());
        // A checked row gives its amount field a background.
        assertNotNull(row(rv, 0).findViewById(R.id.et_account).getBackground());
        View plain = row(rv, 4);
        // The amount is shown with Double's default text, so 4000.0 keeps its ".0".
        assertEquals("4000.0", text(plain, R.id.et_account));
        // An unchecked row has no background on the field.
        assertNull(plain.findViewById(R.id.et_account).getBackground());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.view_line).getVisibility());
        // The sixth row hides its divider while the rows before it keep theirs.
        assertEquals(View.GONE, row(rv, 5).findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void aqiHoursShowTheirGradeAndTheLastAsNow() {
        List<BKHFAirquality1dayBean> hours = new ArrayList<>();
        // 24 hourly beans from midnight in the system zone, written with their offset so the
        // adapter reads back the same local hours.
        ZonedDateTime start = ZonedDateTime.of(2024, 5, 1, 0, 0, 0, 0, ZoneId.systemDefault());
        for (int i = 0; i < 24; i++) {
            BKHFAirquality1dayBean b = new BKHFAirquality1dayBean();
            b.setDate(start.plusHours(i).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            // Only hour 14 has index 120; all others have 40.
            b.setIndex(i == 14 ? 120 : 40);
            hours.add(b);
        }
        RecyclerView rv = show(new BKAqi24HourAdapter(), hours);
        View past = row(rv, 14);
        // The hour label is the bean's local hour followed by "时".
        assertEquals("14时", text(past, R.id.tv_hour));
        // Index 120 is shown under the grade text "轻度".
        assertEquals("轻度", text(past, R.id.tv_type));
        // Past hours are drawn at half opacity.
        assertEquals(0.5f, past.getAlpha(), 0f);
        // The last row is labelled as now and is fully opaque.
        assertEquals("现在", text(row(rv, 23), R.id.tv_hour));
        assertEquals(1f, row(rv, 23).getAlpha(), 0f);
    }

    @Test
    public void hourRowsMarkOnlyTheCurrentHour() {
        // Twelve two-hour branch names; the adapter picks the current one from the clock.
        String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        List<BKTimeParameterBean> rows = new ArrayList<>();
        for (String b : branches) {
            BKTimeParameterBean bean = new BKTimeParameterBean();
            bean.setHour(b);
            rows.add(bean);
        }
        RecyclerView rv = show(new BKHourAdapter(), rows);
        int marked = 0;
        for (int i = 0; i < branches.length; i++) {
            int colour = ((TextView) row(rv, i).findViewById(R.id.tv_hour)).getCurrentTextColor();
            // Whatever the time, exactly one row has the marked colour and every other row has
            // #282828.
            if (colour == Color.parseColor("#be4943")) marked++;
            else assertEquals(Color.parseColor("#282828"), colour);
        }
        assertEquals(1, marked);
    }

    @Test
    public void searchCityRowsColourTheMatch() {
        BKAdressManagerBean district = new BKAdressManagerBean("杭州市", "330106");
        district.setProvince("浙江省");
        district.setDistrict("西湖区");
        BKAdressManagerBean city = new BKAdressManagerBean("杭州市", "330100");
        city.setProvince("浙江省");
        // The adapter is given the hot city row layout, whose text view has the id textView.
        BKSearchCityAdapter adapter = new BKSearchCityAdapter(R.layout.bk_item_hot_city);
        adapter.setSearchText("杭州");
        // The search text is set before binding, so both rows are coloured against it.
        RecyclerView rv = show(adapter, Arrays.asList(district, city));

        Spanned first = (Spanned) ((TextView) row(rv, 0).findViewById(R.id.textView)).getText();
        // A row with a district shows district, city and province joined with "·".
        assertEquals("西湖区·杭州市·浙江省", first.toString());
        ForegroundColorSpan[] spans = first.getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(Color.BLACK, spans[0].getForegroundColor());
        // The second span, in the match colour, starts at 4: the three district characters and the
        // "·" come before "杭州".
        assertEquals(Color.parseColor("#4F9AFF"), spans[1].getForegroundColor());
        assertEquals(4, first.getSpanStart(spans[1]));
        // Without a district, the row starts at the city.
        assertEquals("杭州市·浙江省", text(row(rv, 1), R.id.textView));
    }

    @Test
    public void pagerPagesAreTheGivenFragments() {
        // The pager needs an attached activity and its own id for the fragment manager to add its
        // pages.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        pager.setAdapter(new BKPagerAdapter(host.getSupportFragmentManager(), Arrays.asList(first, second)));
        // Fragment transactions from the adapter run on the main looper, so it is idled before
        // checking.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(first.isAdded() && second.isAdded());
        // getItem returns the given fragment instance itself, not a new one.
        assertSame(second, ((BKPagerAdapter) pager.getAdapter()).getItem(1));
    }
}
