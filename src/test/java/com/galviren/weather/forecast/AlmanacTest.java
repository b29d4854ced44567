/*
 * Drives the almanac screens under Robolectric and checks each one against the lunar calendar
 * library, which the test queries on its own. The screens are the perpetual calendar's date and
 * lunar text, its twelve two-hour periods, the 宜忌 search grid, and the detail list of coming days
 * for a term. Activities are built with setup(), then idle() runs the main looper so posted
 * loading finishes. RecyclerViews are laid out at a fixed 1080×1920 so that holders exist, or rows
 * are bound directly through bind(). expectedDays and currentBranch recompute from the device
 * clock what should appear, so results follow today's date and hour rather than fixed data.
 */
package com.galviren.weather.forecast;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galviren.weather.forecast.adapter.BKHourAdapter;
import com.galviren.weather.forecast.adapter.BKHourYJAdapter;
import com.galviren.weather.forecast.adapter.BKYJAdapter;
import com.galviren.weather.forecast.bean.BKTimeParameterBean;
import com.galviren.weather.forecast.ui.calendar.PerpetualCalendarActivity;
import com.galviren.weather.forecast.ui.home.BKYJDetailActivity;
import com.galviren.weather.forecast.ui.home.BKYJSearchActivity;
import com.my.weather.forecast.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {

    /** The current two-hour period's branch, counted independently: 23:00-00:59 子, 01:00-02:59 丑 ... */
    private static String currentBranch() {
        // Worked mapping: hour 23 gives (24/2)%12 = 0, which is 子, and so does hour 0, since 1/2 =
        // 0. Hour 1 gives 1, which is 丑. Hour 14 gives 15/2 = 7, which is 未.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return String.valueOf("子丑寅卯辰巳午未申酉戌亥".charAt(((hour + 1) / 2) % 12));
    }

    private static LocalDate day(Date date) {
        // Uses the system zone so the LocalDate is the same local day the app computes from the
        // same Date.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void idle() {
        // Runs every message already queued on the main thread, such as work an activity posts
        // while loading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView rv) {
        // Exact measure specs followed by layout make the RecyclerView create holders for its
        // visible rows. Without this, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static BaseViewHolder bind(RecyclerView rv, int position) {
        RecyclerView.Adapter<BaseViewHolder> adapter = (RecyclerView.Adapter<BaseViewHolder>) rv.getAdapter();
        // Creates a fresh holder outside layout, so any position can be checked even if it would
        // be off screen.
        BaseViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static List<Date> detailDays(int type, String term) {
        // The same "type" and "content" extras that the search screen's tap puts on its intent, as
        // the second test shows.
        Intent intent = new Intent().putExtra("type", type).putExtra("content", term);
        intent.setClassName("com.my.weather.forecast", BKYJDetailActivity.class.getName());
        BKYJDetailActivity activity = Robolectric.buildActivity(BKYJDetailActivity.class, intent).setup().get();
        idle();
        // The adapter's data is the list of Dates the detail screen chose to show.
        return ((BKYJAdapter) ((RecyclerView) activity.findViewById(R.id.rv_yj_detail)).getAdapter()).getData();
    }

    /** The days of the coming 30 (today first) whose 宜 (type 1) or 忌 (type 2) holds the term. */
    private static List<LocalDate> expectedDays(int type, String term) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        // A 30-day window starting with today at i = 0.
        for (int i = 0; i < 30; i++) {
            LocalDate d = today.plusDays(i);
            Lunar lunar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            // Type 2 checks 忌 and any other type checks 宜, so type 1 selects 宜.
            if ((type == 2 ? lunar.getDayJi() : lunar.getDayYi()).contains(term)) days.add(d);
        }
        return days;
    }

    private static List<LocalDate> localDays(List<Date> dates) {
        List<LocalDate> days = new ArrayList<>();
        for (Date d : dates) days.add(day(d));
        return days;
    }

    // The calendar shows today's date, its lunar facts, the twelve periods with the current one
    // marked, and opens the 宜忌 search.
    @Test
    public void calendarShowsTodayAndItsTwelvePeriods() {
        PerpetualCalendarActivity activity = Robolectric.buildActivity(PerpetualCalendarActivity.class).setup().get();
        idle();
        Solar solar = Solar.fromDate(new Date());
        Lunar lunar = solar.getLunar();
        assertEquals(solar.getYear() + "年" + solar.getMonth() + "月" + solar.getDay() + "日 周" + solar.getWeekInChinese(),
                ((TextView) activity.findViewById(R.id.tv_calendar_date)).getText().toString());
        String lunarText = ((TextView) activity.findViewById(R.id.tv_calendar_lunar)).getText().toString();
        // The lunar month and day lead the text. The day's ganzhi only has to appear somewhere
        // after them.
        assertTrue(lunarText, lunarText.startsWith(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()));
        assertTrue(lunarText, lunarText.contains(lunar.getDayInGanZhi() + "日"));

        RecyclerView rv = activity.findViewById(R.id.rv_hour_yj);
        List<BKTimeParameterBean> hours = ((BKHourYJAdapter) rv.getAdapter()).getData();
        assertEquals(12, hours.size());
        int current = -1;
        for (int i = 0; i < 12; i++) {
            LunarTime t = lunar.getTimes().get(i);
            BKTimeParameterBean bean = hours.get(i);
            // The screen splits each period's ganzhi into getGan and getHour, and getHour holds
            // the branch that currentBranch is compared with.
            assertEquals(t.getGan() + t.getZhi(), bean.getGan() + bean.getHour());
            assertEquals(t.getTianShenLuck(), bean.getType());
            assertEquals(t.getYi(), bean.getYi());
            assertEquals(t.getJi(), bean.getJi());
            // Finds the row whose branch matches the current two-hour period, for the colour check
            // below.
            if (bean.getHour().equals(currentBranch())) current = i;
        }
        // Scrolls first so that row gets a laid-out holder even when it lies beyond the first
        // screenful.
        rv.scrollToPosition(current);
        layout(rv);
        TextView tvHour = rv.findViewHolderForAdapterPosition(current).itemView.findViewById(R.id.tv_hour);
        // The current period's row uses this highlight colour. The other rows are checked in
        // hourAdaptersMarkTheCurrentPeriod.
        assertEquals(Color.parseColor("#C04945"), tvHour.getCurrentTextColor());

        activity.findViewById(R.id.tv_yj_search).performClick();
        // The tap is checked only through the intent it started. The search activity is not
        // launched here.
        assertEquals(BKYJSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // 忌 tab, then 嫁娶: the detail lists the coming days whose 忌 holds it, labelled by distance.
    @Test
    public void searchTermUnderJiListsItsDays() {
        BKYJSearchActivity search = Robolectric.buildActivity(BKYJSearchActivity.class).setup().get();
        // Switches the grid to the 忌 terms before they are read.
        search.findViewById(R.id.ll_title_ji).performClick();
        RecyclerView grid = search.findViewById(R.id.rv_yj);
        // The grid must be laid out before its holders can be looked up by position.
        layout(grid);
        // The test expects 嫁娶 at position 1 of the 忌 grid.
        TextView term = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name);
        assertEquals("嫁娶", term.getText().toString());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Type 2 means 忌, the same convention expectedDays uses.
        assertEquals(2, intent.getIntExtra("type", 0));

        // Launching with the intent the tap produced means the detail screen sees exactly the
        // extras the search screen sent.
        BKYJDetailActivity detail = Robolectric.buildActivity(BKYJDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("忌·嫁娶", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = detail.findViewById(R.id.rv_yj_detail);
        List<Date> days = ((BKYJAdapter) rv.getAdapter()).getData();
        // Both sides are compared as local days, so the time of day inside each Date does not
        // matter.
        assertEquals(expectedDays(2, "嫁娶"), localDays(days));
        for (int i = 0; i < days.size(); i++) {
            BaseViewHolder row = bind(rv, i);
            long n = ChronoUnit.DAYS.between(LocalDate.now(), day(days.get(i)));
            // Distance labels: 0 gives 今天, 1 gives 明天, 2 gives 后天, and larger distances give the
            // number, e.g. 5 gives "5天后".
            String label = n == 0 ? "今天" : n == 1 ? "明天" : n == 2 ? "后天" : n + "天后";
            assertEquals(label, ((TextView) row.getView(R.id.tv_item_days)).getText().toString());
            Lunar lunar = Lunar.fromDate(days.get(i));
            assertEquals(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(),
                    ((TextView) row.getView(R.id.tv_item_month_day)).getText().toString());
        }
    }

    // The same term under 宜 and under 忌 gives different days, each agreeing with the library;
    // a term no coming day has gives an empty list.
    @Test
    public void typeSelectsYiOrJiAndUnknownTermListsNothing() {
        List<LocalDate> yi = localDays(detailDays(1, "嫁娶"));
        List<LocalDate> ji = localDays(detailDays(2, "嫁娶"));
        assertEquals(expectedDays(1, "嫁娶"), yi);
        assertEquals(expectedDays(2, "嫁娶"), ji);
        // Keeps the comparison from passing trivially on two empty lists, since 宜 must have at
        // least one day in the window.
        assertFalse(yi.isEmpty());
        // Shows that the type extra really switches between 宜 and 忌 rather than being ignored.
        assertNotEquals(yi, ji);
        // A term no coming day has produces an empty list rather than an error.
        assertTrue(detailDays(1, "无此事").isEmpty());
    }

    // Both hour adapters mark exactly the row of the current two-hour period.
    @Test
    public void hourAdaptersMarkTheCurrentPeriod() {
        PerpetualCalendarActivity activity = Robolectric.buildActivity(PerpetualCalendarActivity.class).setup().get();
        idle();
        RecyclerView yjList = activity.findViewById(R.id.rv_hour_yj);
        List<BKTimeParameterBean> hours = ((BKHourYJAdapter) yjList.getAdapter()).getData();
        // BKHourAdapter is hosted in a RecyclerView the test builds itself, with its own layout
        // manager, and given its own copy of the calendar's twelve periods.
        RecyclerView hourList = new RecyclerView(activity);
        hourList.setLayoutManager(new LinearLayoutManager(activity));
        BKHourAdapter hourAdapter = new BKHourAdapter();
        hourList.setAdapter(hourAdapter);
        hourAdapter.setNewInstance(new ArrayList<>(hours));
        int marked = 0;
        for (int i = 0; i < 12; i++) {
            boolean current = hours.get(i).getHour().equals(currentBranch());
            int yjColor = ((TextView) bind(yjList, i).getView(R.id.tv_hour)).getCurrentTextColor();
            int hourColor = ((TextView) bind(hourList, i).getView(R.id.tv_hour)).getCurrentTextColor();
            // The branch is passed as the failure message, so a wrong colour names its row. The
            // two adapters use different highlight colours but the same plain colour.
            assertEquals(hours.get(i).getHour(), current ? Color.parseColor("#C04945") : Color.parseColor("#282828"), yjColor);
            assertEquals(hours.get(i).getHour(), current ? Color.parseColor("#be4943") : Color.parseColor("#282828"), hourColor);
            if (current) marked++;
        }
        // Exactly one of the twelve periods counts as current, and both adapters marked it.
        assertEquals(1, marked);
    }
}
